import static org.junit.Assert.assertEquals;

import java.util.List;
import matrix.db.JPO;
import org.junit.Before;
import org.junit.Test;

/** Job 24: command access. */
public class CommandAccessTest {
    private Fixtures f;
    private String project, task1, task2;

    @Before
    public void setUp() {
        f = new Fixtures();
        project = f.project("Apollo", "Olga Owner");
        f.member(project, "Olga Owner", "Project Owner");
        f.member(project, "Lena Lead", "Project Lead");
        f.member(project, "Mark Member", "Project Member");
        task1 = f.task(project, project, "Design", "Olga Owner");
        task2 = f.task(project, project, "Build", "Olga Owner");
        f.assign(task1, "Mark Member");
        f.assign(task2, "Lena Lead");
    }

    private boolean hasAccess(String user, String task, String... types) throws Exception {
        return (Boolean) JPO.invoke(f.as(user), "emxTaskBase", new String[] { task }, "hasAccess", types, Boolean.class);
    }

    @Test
    public void hasAccessAnswersFromAssigneesAndProjectRoles() throws Exception {
        assertEquals(true, hasAccess("Mark Member", task1, "TASK_ASSIGNEE"));
        assertEquals(false, hasAccess("Lena Lead", task1, "TASK_ASSIGNEE"));
        assertEquals(true, hasAccess("Lena Lead", task1, "PROJECT_LEAD"));
        assertEquals(false, hasAccess("Mark Member", task1, "PROJECT_LEAD"));
    }

    @Test
    public void hasAccessPassesWhenAnyTypePassesAndOwnerNeedsOwnerGrant() throws Exception {
        assertEquals(true, hasAccess("Mark Member", task2, "PROJECT_OWNER", "TASK_ASSIGNEE", "PROJECT_MEMBER"));
        assertEquals(false, hasAccess("Lena Lead", task2, "PROJECT_OWNER"));
        assertEquals(true, hasAccess("Olga Owner", task2, "PROJECT_OWNER"));
        assertEquals(false, hasAccess("Stranger", task2, "PROJECT_MEMBER", "TASK_ASSIGNEE"));
        assertEquals(false, hasAccess("Mark Member", task2));
    }

    private boolean access(String user, String method, String objectId) throws Exception {
        return (Boolean) f.invoke(f.as(user), "emxTaskBase", null, method, Fixtures.map("objectId", objectId), Boolean.class);
    }

    @Test
    public void baselineViewNeedsBothBaselineDatesAndMsProjectIsNeverOffered() throws Exception {
        f.set(project, "Baseline Initial Start Date", f.day(-10));
        assertEquals(false, access("Olga Owner", "hasAccessToBaselineView", project));
        f.set(project, "Baseline Initial End Date", f.day(10));
        assertEquals(true, access("Olga Owner", "hasAccessToBaselineView", project));
        assertEquals(false, access("Olga Owner", "hasAccessForMSProject", project));
    }

    @Test
    public void modifyAccessIsLostWhenTheProjectIsCancelled() throws Exception {
        f.db.grant(task1, "Lena Lead", "modify");
        assertEquals(true, access("Lena Lead", "hasModifyAccess", task1));
        assertEquals(false, access("Mark Member", "hasModifyAccess", task1));
        f.db.object(project).policy = "Project Space Hold Cancel";
        f.db.object(project).current = "Cancel";
        assertEquals(false, access("Lena Lead", "hasModifyAccess", task1));
    }

    private boolean access(String user, String method, Object... entries) throws Exception {
        return (Boolean) f.invoke(f.as(user), "emxTaskBase", null, method, Fixtures.map(entries), Boolean.class);
    }

    private String kindOfProject(String type) {
        String other = f.project(type, "Olga Owner");
        f.db.object(other).type = type;
        return f.task(other, other, type + " task", "Olga Owner");
    }

    @Test
    public void deletedViewCategoryAndAssigneeCommandsFollowTheProgramAndTheProjectKind() throws Exception {
        assertEquals(true, access("Mark Member", "hasAccessForWBSDeletedTaskView", "selectedProgram", "emxTask:getWBSDeletedSubtasks"));
        assertEquals(false, access("Mark Member", "hasAccessForWBSDeletedTaskView", "selectedProgram", "emxTask:getWBSSubtasks"));
        assertEquals(false, access("Mark Member", "hasAccessForWBSDeletedTaskView"));
        String experiment = kindOfProject("Experiment");
        String baseline = kindOfProject("Project Baseline");
        assertEquals(List.of(true, false, false), List.of(access("Mark Member", "hasAccessForTaskManagementCategoryCommand", "objectId", task1),
            access("Mark Member", "hasAccessForTaskManagementCategoryCommand", "objectId", experiment),
            access("Mark Member", "hasAccessForTaskManagementCategoryCommand", "objectId", baseline)));
        String template = f.template("Template", "Olga Owner");
        String gate = f.task(template, template, "Gate", "Olga Owner");
        f.db.object(gate).type = "Gate";
        assertEquals(List.of(true, true, false, false, true), List.of(access("Mark Member", "hasAccessForAssignee", "objectId", task1),
            access("Mark Member", "hasAccessForAssignee", "objectId", experiment), access("Mark Member", "hasAccessForAssignee", "objectId", baseline),
            access("Mark Member", "hasAccessForAssignee", "objectId", gate),
            access("Mark Member", "hasAccessForAssignee", "objectId", f.task(template, gate, "Step", "Olga Owner"))));
    }

    @Test
    public void deliverablesAreForProjectEditorsTheTaskOwnerAndAssigneesWhileTheProjectIsOpen() throws Exception {
        f.db.grant(project, "Lena Lead", "modify");
        assertEquals(List.of(true, true, true, false, false), List.of(access("Olga Owner", "hasAccessForDeliverable", "objectId", task1),
            access("Lena Lead", "hasAccessForDeliverable", "objectId", task1), access("Mark Member", "hasAssigneeToolbarAccess", "objectId", task1),
            access("Mark Member", "hasAccessForDeliverable", "objectId", task2), access("Stranger", "hasAssigneeToolbarAccess", "objectId", task1)));
        String quality = f.db.create("Quality", "Checks", "", "Quality", "Olga Owner").id;
        assertEquals(true, access("Mark Member", "canCreateNewDocForAttachment", "objectId", task1));
        assertEquals(false, access("Olga Owner", "canCreateNewDocForAttachment", "objectId", quality));
        assertEquals(false, access("Mark Member", "canUploadFilesForAttachment", "objectId", task1));
        f.db.grant(task1, "Mark Member", "fromconnect");
        assertEquals(true, access("Mark Member", "canUploadFilesForAttachment", "objectId", task1));
        String folder = f.db.create("Controlled Folder", "Specs", "", "Controlled Folder", "Olga Owner").id;
        f.db.grant(folder, "Olga Owner", "fromconnect");
        f.db.object(folder).current = "Review";
        assertEquals(false, access("Olga Owner", "canUploadFilesForAttachment", "objectId", folder));
        f.db.object(project).policy = "Project Space Hold Cancel";
        f.db.object(project).current = "Hold";
        assertEquals(false, access("Olga Owner", "hasAccessForDeliverable", "objectId", task1));
    }

    @Test
    public void taskPropertiesNeedModifyAccessAnOpenTaskAndInTemplatesAnOwner() throws Exception {
        f.db.grant(task1, "Lena Lead", "modify");
        assertEquals(true, access("Lena Lead", "canEditTaskProperties", "objectId", task1));
        assertEquals(false, access("Mark Member", "canEditTaskProperties", "objectId", task1));
        f.db.object(task1).current = "Complete";
        assertEquals(false, access("Lena Lead", "canEditTaskProperties", "objectId", task1));
        f.db.grant(task2, "Lena Lead", "modify");
        f.db.connect("Deleted Subtask", project, task2);
        assertEquals(false, access("Lena Lead", "canEditTaskProperties", "objectId", task2));
        String template = f.template("Template", "Tina Template");
        String step = f.task(template, template, "Step", "Tina Template");
        f.db.grant(step, "Tina Template", "modify");
        f.db.grant(step, "Lena Lead", "modify");
        assertEquals(true, access("Tina Template", "canEditTaskProperties", "objectId", step));
        assertEquals(false, access("Lena Lead", "canEditTaskProperties", "objectId", step));
        f.member(template, "Lena Lead", "Project Owner");
        assertEquals(true, access("Lena Lead", "canEditTaskProperties", "objectId", step));
        assertEquals(List.of(true, true, false), List.of(access("Olga Owner", "hasAccessToNeedsReview", "objectId", task1, "mode", "edit"),
            access("Lena Lead", "hasAccessToNeedsReview", "objectId", task1), access("Mark Member", "hasAccessToNeedsReview", "objectId", task1)));
    }

    @Test
    public void templateRowCommandsAreDeniedOnTemplateTasksDeletedRowsAndForeignTemplateFolders() throws Exception {
        String template = f.template("Template", "Tina Template");
        String step = f.task(template, template, "Step", "Tina Template");
        String folder = f.db.create("Workspace Vault", "Files", "", "", "Tina Template").id;
        f.db.connect("Project Vaults", template, folder);
        f.db.connect("Deleted Subtask", project, task2);
        assertEquals(List.of(false, true, false, true), List.of(access("Tina Template", "hasAccessForTemplateTaskRMB", "RMBID", step),
            access("Olga Owner", "hasAccessForTemplateTaskRMB", "RMB_ID", task1), access("Olga Owner", "hasAccessForTemplateTaskRMB", "RMBID", task2),
            access("Olga Owner", "hasAccessForTemplateTaskRMB")));
        assertEquals(true, access("Tina Template", "hasAccessForTemplateTaskRMB", "parentOID", folder));
        assertEquals(false, access("Olga Owner", "hasAccessForTemplateTaskRMB", "parentOID", folder));
        assertEquals(true, access("Olga Owner", "hasAccessForTemplateTaskRMB", "parentOID", project));
    }
}
