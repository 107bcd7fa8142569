// Plain stand-in for the host's ProjectManagement: what projects and tasks share.
package com.matrixone.apps.common;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.program.ProgramCentralConstants;

public class ProjectManagement extends DomainObject implements ProgramCentralConstants {
    public static final String SELECT_PERCENT_COMPLETE = "attribute[" + ATTRIBUTE_PERCENT_COMPLETE + "]";
    public static final String SELECT_TASK_ACTUAL_DURATION = "attribute[" + ATTRIBUTE_TASK_ACTUAL_DURATION + "]";
    public static final String SELECT_TASK_ACTUAL_START_DATE = "attribute[" + ATTRIBUTE_TASK_ACTUAL_START_DATE + "]";
    public static final String SELECT_TASK_ACTUAL_FINISH_DATE = "attribute[" + ATTRIBUTE_TASK_ACTUAL_FINISH_DATE + "]";
    public static final String SELECT_TASK_ESTIMATED_DURATION = "attribute[" + ATTRIBUTE_TASK_ESTIMATED_DURATION + "]";
    public static final String SELECT_TASK_ESTIMATED_START_DATE = "attribute[" + ATTRIBUTE_TASK_ESTIMATED_START_DATE + "]";
    public static final String SELECT_TASK_ESTIMATED_FINISH_DATE = "attribute[" + ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE + "]";
    public static final String SELECT_TASK_CONSTRAINT_TYPE = "attribute[" + ATTRIBUTE_TASK_CONSTRAINT_TYPE + "]";
    public static final String SELECT_TASK_CONSTRAINT_DATE = "attribute[" + ATTRIBUTE_TASK_CONSTRAINT_DATE + "]";
    public static final String SELECT_TASK_REQUIREMENT = "attribute[" + ATTRIBUTE_TASK_REQUIREMENT + "]";
    public static final String SELECT_DEFAULT_CONSTRAINT_TYPE = "attribute[" + ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE + "]";

    public ProjectManagement() { }

    public ProjectManagement(String id) { super(id); }
}
