// Plain stand-in for the host's ProjectTemplate: a project template of the in-memory database.
package com.matrixone.apps.program;

import com.matrixone.apps.common.ProjectManagement;
import com.matrixone.apps.domain.util.PropertyUtil;

public class ProjectTemplate extends ProjectManagement {
    public static final String POLICY_PROJECT_TEMPLATE = PropertyUtil.getSchemaProperty("policy_ProjectTemplate");
    public static final String STATE_PROJECT_TEMPLATE_DRAFT = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TEMPLATE, "state_Draft");
    public static final String STATE_PROJECT_TEMPLATE_IN_APPROVAL = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TEMPLATE, "state_InApproval");

    public ProjectTemplate() { }

    public ProjectTemplate(String id) { super(id); }
}
