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

    /** Whether the context user owns the template, or is its member with Project Owner access. */
    public boolean isOwnerOrCoOwner(matrix.db.Context context, String templateId)
            throws com.matrixone.apps.domain.util.FrameworkException {
        matrix.db.MemoryDatabase db = matrix.db.MemoryDatabase.get();
        if (com.matrixone.apps.domain.DomainObject.newInstance(context, templateId).getInfo(context, SELECT_OWNER).equals(context.getUser())) {
            return true;
        }
        for (matrix.db.MemoryDatabase.Conn c : db.connections(templateId, true, RELATIONSHIP_MEMBER)) {
            if (db.object(c.to).name.equals(context.getUser())
                    && "Project Owner".equals(db.attributeValue(c.attributes, ATTRIBUTE_PROJECT_ACCESS))) {
                return true;
            }
        }
        return false;
    }
}
