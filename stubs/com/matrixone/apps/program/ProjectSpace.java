// Plain stand-in for the host's ProjectSpace: a project object of the in-memory database.
package com.matrixone.apps.program;

import com.matrixone.apps.common.ProjectManagement;
import com.matrixone.apps.domain.util.PropertyUtil;

public class ProjectSpace extends ProjectManagement {
    public static final String SELECT_PROGRAM_NAME = "to[" + PropertyUtil.getSchemaProperty("relationship_ProgramProject") + "].from.name";
    public static final String SELECT_PROJECT_VISIBILITY = "attribute[" + PropertyUtil.getSchemaProperty("attribute_ProjectVisibility") + "]";
    public static final String SELECT_BASELINE_INITIAL_START_DATE = "attribute[" + PropertyUtil.getSchemaProperty("attribute_BaselineInitialStartDate") + "]";
    public static final String SELECT_BASELINE_INITIAL_END_DATE = "attribute[" + PropertyUtil.getSchemaProperty("attribute_BaselineInitialEndDate") + "]";

    public ProjectSpace() { }

    public ProjectSpace(String id) { super(id); }
}
