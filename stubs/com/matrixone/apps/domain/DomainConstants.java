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
    String SELECT_ORIGINATED = "originated";
    String SELECT_MODIFIED = "modified";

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
}
