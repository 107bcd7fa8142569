// Plain stand-in for the host's ProjectTemplate: a project template of the in-memory database.
package com.matrixone.apps.program;

import com.matrixone.apps.common.ProjectManagement;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.domain.DomainAccess;
import com.matrixone.apps.domain.util.FrameworkException;
import matrix.db.Context;

public class ProjectTemplate extends ProjectManagement {
    public static final String POLICY_PROJECT_TEMPLATE = PropertyUtil.getSchemaProperty("policy_ProjectTemplate");
    public static final String STATE_PROJECT_TEMPLATE_DRAFT = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TEMPLATE, "state_Draft");
    public static final String STATE_PROJECT_TEMPLATE_IN_APPROVAL = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TEMPLATE, "state_InApproval");

    public ProjectTemplate() { }

    public ProjectTemplate(String id) { super(id); }

    /**
     * Whether the context user owns the template, or is a co-owner: an ownership of the user's own
     * project, or a member connected with the Project Owner access.
     */
    public boolean isOwnerOrCoOwner(Context context, String templateId) throws FrameworkException {
        ProjectTemplate template = new ProjectTemplate(templateId);
        if (context.getUser().equals(template.obj().owner)
            || DomainAccess.hasObjectOwnership(context, templateId, null, context.getUser() + "_PRJ", null)) {
            return true;
        }
        matrix.db.MemoryDatabase db = matrix.db.MemoryDatabase.get();
        for (matrix.db.MemoryDatabase.Conn c : db.connections(db.object(templateId).id, true, RELATIONSHIP_MEMBER)) {
            if (context.getUser().equals(db.object(c.to).name)
                    && "Project Owner".equals(db.attributeValue(c.attributes, ATTRIBUTE_PROJECT_ACCESS))) {
                return true;
            }
        }
        return false;
    }
}
