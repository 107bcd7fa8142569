// Plain stand-in for the host's DomainConstants: schema names resolved from the schema file, and
// the basic select expressions.
package com.matrixone.apps.domain;

import com.matrixone.apps.domain.util.PropertyUtil;

public interface DomainConstants {
    String EMPTY_STRING = "";
    String QUERY_WILDCARD = "*";

    String SELECT_ID = "id";
    String SELECT_PHYSICAL_ID = "physicalid";
    String SELECT_TYPE = "type";
    String SELECT_NAME = "name";
    String SELECT_REVISION = "revision";
    String SELECT_POLICY = "policy";
    String SELECT_CURRENT = "current";
    String SELECT_STATE = "state";
    String SELECT_OWNER = "owner";
    String SELECT_DESCRIPTION = "description";

    String TYPE_PERSON = PropertyUtil.getSchemaProperty("type_Person");
    String TYPE_PROJECT_MANAGEMENT = PropertyUtil.getSchemaProperty("type_ProjectManagement");
    String TYPE_PROJECT_SPACE = PropertyUtil.getSchemaProperty("type_ProjectSpace");
    String TYPE_PROJECT_CONCEPT = PropertyUtil.getSchemaProperty("type_ProjectConcept");
    String TYPE_PROJECT_TEMPLATE = PropertyUtil.getSchemaProperty("type_ProjectTemplate");
    String TYPE_TASK_MANAGEMENT = PropertyUtil.getSchemaProperty("type_TaskManagement");
    String TYPE_TASK = PropertyUtil.getSchemaProperty("type_Task");

    String POLICY_PROJECT_TASK = PropertyUtil.getSchemaProperty("policy_ProjectTask");
    String POLICY_PROJECT_SPACE = PropertyUtil.getSchemaProperty("policy_ProjectSpace");
    String POLICY_BUSINESS_GOAL = PropertyUtil.getSchemaProperty("policy_BusinessGoal");

    String RELATIONSHIP_SUBTASK = PropertyUtil.getSchemaProperty("relationship_Subtask");
    String RELATIONSHIP_DELETED_SUBTASK = PropertyUtil.getSchemaProperty("relationship_DeletedSubtask");
    String RELATIONSHIP_DEPENDENCY = PropertyUtil.getSchemaProperty("relationship_Dependency");
    String RELATIONSHIP_PROJECT_ACCESS_KEY = PropertyUtil.getSchemaProperty("relationship_ProjectAccessKey");
    String RELATIONSHIP_PROJECT_ACCESS_LIST = PropertyUtil.getSchemaProperty("relationship_ProjectAccessList");
    String RELATIONSHIP_ASSIGNED_TASKS = PropertyUtil.getSchemaProperty("relationship_AssignedTasks");
    String RELATIONSHIP_MEMBER = PropertyUtil.getSchemaProperty("relationship_Member");

    String ATTRIBUTE_COMMENTS = PropertyUtil.getSchemaProperty("attribute_Comments");
    String ATTRIBUTE_CRITICAL_TASK = PropertyUtil.getSchemaProperty("attribute_CriticalTask");
    String ATTRIBUTE_SEQUENCE_ORDER = PropertyUtil.getSchemaProperty("attribute_SequenceOrder");
    String ATTRIBUTE_TASK_WBS = PropertyUtil.getSchemaProperty("attribute_TaskWBS");
    String ATTRIBUTE_ESTIMATED_DURATION_KEYWORD = PropertyUtil.getSchemaProperty("attribute_EstimatedDurationKeyword");
    String ATTRIBUTE_PROJECT_ACCESS = PropertyUtil.getSchemaProperty("attribute_ProjectAccess");
    String ATTRIBUTE_PROJECT_ROLE = PropertyUtil.getSchemaProperty("attribute_ProjectRole");

    String SELECT_RELATIONSHIP_ID = "id";
    String SELECT_STATES = "state";
    String SELECT_ATTRIBUTE_TITLE = "attribute[" + PropertyUtil.getSchemaProperty("attribute_Title") + "]";

    String TYPE_PROGRAM = PropertyUtil.getSchemaProperty("type_Program");
    String TYPE_BUSINESS_GOAL = PropertyUtil.getSchemaProperty("type_BusinessGoal");
    String TYPE_RISK = PropertyUtil.getSchemaProperty("type_Risk");
    String TYPE_ROUTE = PropertyUtil.getSchemaProperty("type_Route");
    String TYPE_URL = PropertyUtil.getSchemaProperty("type_URL");
    String TYPE_GROUP = PropertyUtil.getSchemaProperty("type_Group");

    String ROLE_PROJECT_LEAD = PropertyUtil.getSchemaProperty("role_ProjectLead");

    String STATE_PROJECT_SPACE_CREATE = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_SPACE, "state_Create");
    String STATE_PROJECT_SPACE_ASSIGN = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_SPACE, "state_Assign");
    String STATE_PROJECT_SPACE_ACTIVE = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_SPACE, "state_Active");
    String STATE_PROJECT_SPACE_REVIEW = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_SPACE, "state_Review");
    String STATE_PROJECT_SPACE_COMPLETE = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_SPACE, "state_Complete");
    String STATE_PROJECT_SPACE_ARCHIVE = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_SPACE, "state_Archive");
    String STATE_BUSINESS_GOAL_COMPLETE = PropertyUtil.getSchemaProperty("policy", POLICY_BUSINESS_GOAL, "state_Complete");
    String STATE_CONTROLLED_FOLDER_CREATE = PropertyUtil.getSchemaProperty("policy", PropertyUtil.getSchemaProperty("policy_ControlledFolder"), "state_Create");

    String RELATIONSHIP_TASK_DELIVERABLE = PropertyUtil.getSchemaProperty("relationship_TaskDeliverable");
    String RELATIONSHIP_REFERENCE_DOCUMENT = PropertyUtil.getSchemaProperty("relationship_ReferenceDocument");
    String RELATIONSHIP_QUESTION = PropertyUtil.getSchemaProperty("relationship_Question");
    String RELATIONSHIP_HAS_EFFORTS = PropertyUtil.getSchemaProperty("relationship_hasEfforts");
    String RELATIONSHIP_OBJECT_ROUTE = PropertyUtil.getSchemaProperty("relationship_ObjectRoute");
    String RELATIONSHIP_PROJECT_VAULTS = PropertyUtil.getSchemaProperty("relationship_ProjectVaults");
    String RELATIONSHIP_SUB_VAULTS = PropertyUtil.getSchemaProperty("relationship_SubVaults");
    String RELATIONSHIP_VAULTED_OBJECTS_REV2 = PropertyUtil.getSchemaProperty("relationship_VaultedObjectsRev2");

    String ATTRIBUTE_PERCENT_COMPLETE = PropertyUtil.getSchemaProperty("attribute_PercentComplete");
    String ATTRIBUTE_ASSIGNEE_ROLE = PropertyUtil.getSchemaProperty("attribute_AssigneeRole");
    String ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE = PropertyUtil.getSchemaProperty("attribute_DefaultConstraintType");
    String ATTRIBUTE_PROJECT_SCHEDULE_FROM = PropertyUtil.getSchemaProperty("attribute_ScheduleFrom");
    String ATTRIBUTE_ROUTE_BASE_STATE = PropertyUtil.getSchemaProperty("attribute_RouteBaseState");
    String ATTRIBUTE_TASK_ACTUAL_DURATION = PropertyUtil.getSchemaProperty("attribute_TaskActualDuration");
    String ATTRIBUTE_TASK_ACTUAL_START_DATE = PropertyUtil.getSchemaProperty("attribute_TaskActualStartDate");
    String ATTRIBUTE_TASK_ACTUAL_FINISH_DATE = PropertyUtil.getSchemaProperty("attribute_TaskActualFinishDate");
    String ATTRIBUTE_TASK_ESTIMATED_DURATION = PropertyUtil.getSchemaProperty("attribute_TaskEstimatedDuration");
    String ATTRIBUTE_TASK_ESTIMATED_START_DATE = PropertyUtil.getSchemaProperty("attribute_TaskEstimatedStartDate");
    String ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE = PropertyUtil.getSchemaProperty("attribute_TaskEstimatedFinishDate");
    String ATTRIBUTE_TASK_CONSTRAINT_TYPE = PropertyUtil.getSchemaProperty("attribute_TaskConstraintType");
    String ATTRIBUTE_TASK_CONSTRAINT_DATE = PropertyUtil.getSchemaProperty("attribute_TaskConstraintDate");
    String ATTRIBUTE_TASK_REQUIREMENT = PropertyUtil.getSchemaProperty("attribute_TaskRequirement");
}
