// Plain stand-in for the host's ProgramCentralConstants: the application's schema names and
// select expressions.
package com.matrixone.apps.program;

import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.util.PropertyUtil;

public interface ProgramCentralConstants extends DomainConstants {
    /** The licenses that the application's screens check for. */
    String[] PRG_LICENSE_ARRAY = { "ENO_PRG_TP" };
    String[] PGE_PRG_LICENSE_ARRAY = { "ENO_PGE_TP", "ENO_PRG_TP" };

    String TYPE_EXPERIMENT = PropertyUtil.getSchemaProperty("type_Experiment");
    String TYPE_PROJECT_BASELINE = PropertyUtil.getSchemaProperty("type_ProjectBaseline");
    String TYPE_PHASE = PropertyUtil.getSchemaProperty("type_Phase");
    String TYPE_GATE = PropertyUtil.getSchemaProperty("type_Gate");
    String TYPE_MILESTONE = PropertyUtil.getSchemaProperty("type_Milestone");
    String TYPE_BUDGET = PropertyUtil.getSchemaProperty("type_Budget");
    String TYPE_BENEFIT = PropertyUtil.getSchemaProperty("type_Benefit");
    String TYPE_GROUP_PROXY = PropertyUtil.getSchemaProperty("type_GroupProxy");

    String POLICY_PROJECT_REVIEW = PropertyUtil.getSchemaProperty("policy_ProjectReview");
    String POLICY_PROJECT_SPACE_HOLD_CANCEL = PropertyUtil.getSchemaProperty("policy_ProjectSpaceHoldCancel");

    String STATE_PROJECT_TASK_CREATE = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Create");
    String STATE_PROJECT_TASK_ASSIGN = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Assign");
    String STATE_PROJECT_TASK_ACTIVE = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Active");
    String STATE_PROJECT_TASK_REVIEW = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Review");
    String STATE_PROJECT_TASK_COMPLETE = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Complete");
    String STATE_PROJECT_REVIEW_CREATE = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_REVIEW, "state_Create");
    String STATE_PROJECT_REVIEW_REVIEW = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_REVIEW, "state_Review");
    String STATE_PROJECT_REVIEW_COMPLETE = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_REVIEW, "state_Complete");
    String STATE_PROJECT_REVIEW_ARCHIEVE = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_REVIEW, "state_Archive");
    String STATE_PROJECT_SPACE_HOLD_CANCEL_HOLD = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_SPACE_HOLD_CANCEL, "state_Hold");
    String STATE_PROJECT_SPACE_HOLD_CANCEL_CANCEL = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_SPACE_HOLD_CANCEL, "state_Cancel");
    String STATE_PROJECT_CONCEPT_REVIEW = PropertyUtil.getSchemaProperty("policy", PropertyUtil.getSchemaProperty("policy_ProjectConcept"), "state_Review");
    String STATE_EFFORT_SUBMIT = PropertyUtil.getSchemaProperty("policy", PropertyUtil.getSchemaProperty("policy_Effort"), "state_Submit");
    String STATE_EFFORT_APPROVED = PropertyUtil.getSchemaProperty("policy", PropertyUtil.getSchemaProperty("policy_Effort"), "state_Approved");
    String STATE_QUALITY_CONTROLLED = PropertyUtil.getSchemaProperty("policy", PropertyUtil.getSchemaProperty("policy_Quality"), "state_Controlled");

    String RELATIONSHIP_CALENDAR = PropertyUtil.getSchemaProperty("relationship_Calendar");
    String RELATIONSHIP_DEFAULT_CALENDAR = PropertyUtil.getSchemaProperty("relationship_DefaultCalendar");
    String RELATIONSHIP_PASSIVE_SUBTASK = PropertyUtil.getSchemaProperty("relationship_PassiveSubtask");
    String RELATIONSHIP_EXPERIMENT = PropertyUtil.getSchemaProperty("relationship_Experiment");
    String RELATIONSHIP_ASSIGNED_EXPERIMENT_TASKS = PropertyUtil.getSchemaProperty("relationship_AssignedExperimentTasks");
    String RELATIONSHIP_PROJECT_FINANCIAL_ITEM = PropertyUtil.getSchemaProperty("relationship_ProjectFinancialItem");

    String ATTRIBUTE_NEEDS_REVIEW = PropertyUtil.getSchemaProperty("attribute_NeedsReview");
    String ATTRIBUTE_TASKWEIGHTAGE = PropertyUtil.getSchemaProperty("attribute_TaskWeightage");
    String INTERFACE_DPMTASKWEIGHTAGE = PropertyUtil.getSchemaProperty("interface_DPMTaskWeightage");

    String SELECT_ATTRIBUTE_PERCENT_COMPLETE = "attribute[" + ATTRIBUTE_PERCENT_COMPLETE + "]";
    String SELECT_ATTRIBUTE_TASK_ACTUAL_DURATION = "attribute[" + ATTRIBUTE_TASK_ACTUAL_DURATION + "]";
    String SELECT_ATTRIBUTE_TASK_ACTUAL_START_DATE = "attribute[" + ATTRIBUTE_TASK_ACTUAL_START_DATE + "]";
    String SELECT_ATTRIBUTE_TASK_ACTUAL_FINISH_DATE = "attribute[" + ATTRIBUTE_TASK_ACTUAL_FINISH_DATE + "]";
    String SELECT_ATTRIBUTE_TASK_ESTIMATED_DURATION = "attribute[" + ATTRIBUTE_TASK_ESTIMATED_DURATION + "]";
    String SELECT_ATTRIBUTE_TASK_ESTIMATED_START_DATE = "attribute[" + ATTRIBUTE_TASK_ESTIMATED_START_DATE + "]";
    String SELECT_ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE = "attribute[" + ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE + "]";
    String SELECT_ATTRIBUTE_CONSTRAINT_DATE = "attribute[" + ATTRIBUTE_TASK_CONSTRAINT_DATE + "]";
    String SELECT_ATTRIBUTE_SOURCE_ID = "attribute[" + PropertyUtil.getSchemaProperty("attribute_SourceId") + "]";
    String SELECT_ATTRIBUTE_PROJECT_VISIBILITY = "attribute[" + PropertyUtil.getSchemaProperty("attribute_ProjectVisibility") + "]";
    String SELECT_ATTRIBUTE_PROJECT_SCHEDULE_BASED_ON = "attribute[" + PropertyUtil.getSchemaProperty("attribute_ScheduleBasedOn") + "]";
    String SELECT_ATTRIBUTE_FORECAST_CALCULATED_ON = "attribute[" + PropertyUtil.getSchemaProperty("attribute_ForecastCalculatedOn") + "]";
    String SELECT_PERCENT_COMPLETE_BASED_ON = "attribute[" + PropertyUtil.getSchemaProperty("attribute_PercentCompleteBasedOn") + "]";
    String SELECT_NEEDS_REVIEW = "attribute[" + ATTRIBUTE_NEEDS_REVIEW + "]";
    String SELECT_TASKWEIGHTAGE = "attribute[" + ATTRIBUTE_TASKWEIGHTAGE + "]";
    /** The task's weightage, kept on the Subtask connection from its parent. */
    String SELECT_TASKWEIGHTAGE_FROM_TASK = "to[" + RELATIONSHIP_SUBTASK + "].attribute[" + ATTRIBUTE_TASKWEIGHTAGE + "]";
    String SELECT_PROJECT_SCHEDULE = "attribute[" + PropertyUtil.getSchemaProperty("attribute_ProjectSchedule") + "]";

    String SELECT_IS_TASK_MANAGEMENT = "type.kindof[" + TYPE_TASK_MANAGEMENT + "]";
    String SELECT_KINDOF_TASKMANAGEMENT = SELECT_IS_TASK_MANAGEMENT;
    String SELECT_IS_PROJECT_SPACE = "type.kindof[" + TYPE_PROJECT_SPACE + "]";
    String SELECT_KINDOF_PROJECT_SPACE = SELECT_IS_PROJECT_SPACE;
    String SELECT_IS_PROJECT_CONCEPT = "type.kindof[" + TYPE_PROJECT_CONCEPT + "]";
    String SELECT_KINDOF_PROJECT_CONCEPT = SELECT_IS_PROJECT_CONCEPT;
    String SELECT_IS_PROJECT_TEMPLATE = "type.kindof[" + TYPE_PROJECT_TEMPLATE + "]";
    String SELECT_KINDOF_PROJECT_TEMPLATE = SELECT_IS_PROJECT_TEMPLATE;
    String SELECT_KINDOF_PROJECT_BASELINE = "type.kindof[" + TYPE_PROJECT_BASELINE + "]";
    String SELECT_KINDOF_EXPERIMENT_PROJECT = "type.kindof[" + TYPE_EXPERIMENT + "]";
    String SELECT_IS_PHASE = "type.kindof[" + TYPE_PHASE + "]";
    String SELECT_IS_GATE = "type.kindof[" + TYPE_GATE + "]";
    String SELECT_KINDOF_GATE = SELECT_IS_GATE;
    String SELECT_IS_MILESTONE = "type.kindof[" + TYPE_MILESTONE + "]";
    String SELECT_KINDOF_MILESTONE = SELECT_IS_MILESTONE;
    String SELECT_IS_BUSINESS_GOAL = "type.kindof[" + TYPE_BUSINESS_GOAL + "]";
    String SELECT_IS_RISK = "type.kindof[" + TYPE_RISK + "]";
    String SELECT_IS_KINDOF_RISKMANAGEMENT = "type.kindof[" + PropertyUtil.getSchemaProperty("type_RiskManagement") + "]";
    String SELECT_IS_QUALITY = "type.kindof[" + PropertyUtil.getSchemaProperty("type_Quality") + "]";
    String SELECT_IS_CONTROLLED_FOLDER = "type.kindof[" + PropertyUtil.getSchemaProperty("type_ControlledFolder") + "]";
    String SELECT_IS_DOCUMENTS = "type.kindof[" + PropertyUtil.getSchemaProperty("type_DOCUMENTS") + "]";
    /** A task with subtasks is a summary task. */
    String SELECT_IS_SUMMARY_TASK = "from[" + RELATIONSHIP_SUBTASK + "]";
    String SELECT_SUMMARY = SELECT_IS_SUMMARY_TASK;
    String SELECT_HAS_PASSIVE_TASK = "from[" + RELATIONSHIP_PASSIVE_SUBTASK + "]";

    String SELECT_PROJECT_ACCESS_KEY_ID = "to[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.id";
    String SELECT_PROJECT_ACCESS_KEY_PHYSICAL_ID = "to[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.physicalid";
    String SELECT_PAL_PHYSICALID_FROM_TASK = SELECT_PROJECT_ACCESS_KEY_PHYSICAL_ID;
    String SELECT_PAL_OBJECTID_FROM_PROJECT = "to[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "].from.id";
    String SELECT_PAL_PHYSICALID_FROM_PROJECT = "to[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "].from.physicalid";

    /** The project of a task: through its access list, to the project the list belongs to. */
    String SELECT_PROJECT_OBJECT = "to[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.from["
        + RELATIONSHIP_PROJECT_ACCESS_LIST + "].to";
    String SELECT_PROJECT_ID = SELECT_PROJECT_OBJECT + ".id";
    String SELECT_TASK_PROJECT_ID = SELECT_PROJECT_ID;
    String SELECT_PROJECT_NAME = SELECT_PROJECT_OBJECT + ".name";
    String SELECT_PROJECT_TYPE = SELECT_PROJECT_OBJECT + ".type";
    String SELECT_PROJECT_STATE = SELECT_PROJECT_OBJECT + ".current";
    String SELECT_PROJECT_POLICY_FROM_TASK = SELECT_PROJECT_OBJECT + ".policy";
    String SELECT_PROJECT_SCHEDULE_ATTRIBUTE_FROM_TASK = SELECT_PROJECT_OBJECT + "." + SELECT_PROJECT_SCHEDULE;
    String SELECT_PROJECT_SCHEDULE_FROM_TASK = SELECT_PROJECT_OBJECT + ".attribute[" + ATTRIBUTE_PROJECT_SCHEDULE_FROM + "]";
    String SELECT_TASK_PROJECT_BUDGET_ID = SELECT_PROJECT_OBJECT + ".from[" + RELATIONSHIP_PROJECT_FINANCIAL_ITEM + "].to.id";
    String SELECT_PROJECT_FINANCIAL_ITEM_ID = "from[" + RELATIONSHIP_PROJECT_FINANCIAL_ITEM + "].to.id";
    String SELECT_PARENT_POLICY = "to[" + RELATIONSHIP_SUBTASK + "].from.policy";
    String SELECT_MEMBER_ID = "from[" + RELATIONSHIP_MEMBER + "].to.id";
    String SELECT_CALENDAR_ID = "from[" + RELATIONSHIP_CALENDAR + "].to.id";
    String SELECT_CALENDAR_DATE = "from[" + RELATIONSHIP_CALENDAR + "].to.modified";

    String SELECT_DELIVERABLE_ID = "from[" + RELATIONSHIP_TASK_DELIVERABLE + "].to.id";
    String SELECT_DELIVERABLE_TYPE = "from[" + RELATIONSHIP_TASK_DELIVERABLE + "].to.type";
    String SELECT_DELIVERABLE_TYPE_IS_KINDOF_DOCUMENT = "from[" + RELATIONSHIP_TASK_DELIVERABLE + "].to.type.kindof["
        + PropertyUtil.getSchemaProperty("type_DOCUMENTS") + "]";
    /** Predecessors are at the to end of the task's Dependency connections, successors at the from end. */
    String SELECT_PREDECESSOR_PHYSICAL_IDS = "from[" + RELATIONSHIP_DEPENDENCY + "].to.physicalid";
    String SELECT_SUCCESSOR_PHYSICAL_IDS = "to[" + RELATIONSHIP_DEPENDENCY + "].from.physicalid";
}
