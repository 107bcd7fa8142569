/*
 * Checks whether emxTaskBase command-access methods show or hide commands for a given user, each
 * method answering one Boolean. setUp builds a project with owner, lead and member roles and two
 * tasks owned by the owner, one assigned to the member and one to the lead. Tests then change
 * grants, types, policies, states and connections in the fixture database, and call the methods by
 * name through small helpers that run as a chosen user. Most helpers send a parameter map of
 * alternating keys and values. hasAccess instead passes the task id as the program argument and
 * the access-type names as parameters.
 */
import static org.junit.Assert.assertEquals;
import matrix.db.JPO;
import org.junit.Before;
import org.junit.Test;
import java.util.List;

/** Command access. */
public class CommandAccessTest {
    private Fixtures f;
    private String project, task1, task2;

    @Before
    public void setUp() {
        // A fresh fixture per test, so grants, state changes and connections made in one test
        // never reach another.
        f = new Fixtures();
        project = f.project("Apollo", "Olga Owner");
        // The owner is also recorded as a member with the Project Owner role, in addition to
        // owning the project.
        f.member(project, "Olga Owner", "Project Owner");
        f.member(project, "Lena Lead", "Project Lead");
        f.member(project, "Mark Member", "Project Member");
        task1 = f.task(project, project, "Design", "Olga Owner");
        task2 = f.task(project, project, "Build", "Olga Owner");
        // task1 is assigned to the member and task2 to the lead, so assignee checks come out
        // differently on the two tasks.
        f.assign(task1, "Mark Member");
        f.assign(task2, "Lena Lead");
    }

    /**
     * The task id goes in the argument array and the access-type names in the parameter slot. The
     * Boolean answer is unboxed for the assertions.
     */
    private boolean hasAccess(String user, String task, String... types) throws Exception {
        return (Boolean) JPO.invoke(f.as(user), "emxTaskBase", new String[] { task }, "hasAccess", types, Boolean.class);
    }

    @Test
    public void hasAccessAnswersFromAssigneesAndProjectRoles() throws Exception {
        // TASK_ASSIGNEE follows the assignment on the task, while PROJECT_LEAD follows the user's
        // project role.
        assertEquals(true, hasAccess("Mark Member", task1, "TASK_ASSIGNEE"));
        assertEquals(false, hasAccess("Lena Lead", task1, "TASK_ASSIGNEE"));
        assertEquals(true, hasAccess("Lena Lead", task1, "PROJECT_LEAD"));
        assertEquals(false, hasAccess("Mark Member", task1, "PROJECT_LEAD"));
    }

    @Test
    public void hasAccessPassesWhenAnyTypePassesAndOwnerNeedsOwnerGrant() throws Exception {
        // Mark is not task2's assignee and holds no owner role, yet he passes because
        // PROJECT_MEMBER matches. One passing type is enough.
        assertEquals(true, hasAccess("Mark Member", task2, "PROJECT_OWNER", "TASK_ASSIGNEE", "PROJECT_MEMBER"));
        assertEquals(false, hasAccess("Lena Lead", task2, "PROJECT_OWNER"));
        assertEquals(true, hasAccess("Olga Owner", task2, "PROJECT_OWNER"));
        assertEquals(false, hasAccess("Stranger", task2, "PROJECT_MEMBER", "TASK_ASSIGNEE"));
        // With no types given, nothing can pass, so even a project member is refused.
        assertEquals(false, hasAccess("Mark Member", task2));
    }

    /**
     * With exactly one extra String, Java picks this overload over the varargs one below, sending
     * the id under "objectId".
     */
    private boolean access(String user, String method, String objectId) throws Exception {
        return (Boolean) f.invoke(f.as(user), "emxTaskBase", null, method, Fixtures.map("objectId", objectId), Boolean.class);
    }

    @Test
    public void baselineViewNeedsBothBaselineDatesAndMsProjectIsNeverOffered() throws Exception {
        // With only the start date set, the baseline view stays hidden. It appears once the end
        // date is set as well.
        f.set(project, "Baseline Initial Start Date", f.day(-10));
        assertEquals(false, access("Olga Owner", "hasAccessToBaselineView", project));
        f.set(project, "Baseline Initial End Date", f.day(10));
        assertEquals(true, access("Olga Owner", "hasAccessToBaselineView", project));
        // Refused even to the project owner with both baseline dates present.
        assertEquals(false, access("Olga Owner", "hasAccessForMSProject", project));
    }

    @Test
    public void modifyAccessIsLostWhenTheProjectIsCancelled() throws Exception {
        // Modify is granted on task1 to the lead only, so the member is refused.
        f.db.grant(task1, "Lena Lead", "modify");
        assertEquals(true, access("Lena Lead", "hasModifyAccess", task1));
        assertEquals(false, access("Mark Member", "hasModifyAccess", task1));
        // Moving the project onto the hold/cancel policy in state Cancel removes the lead's modify
        // access to the task, even though the grant on the task is unchanged.
        f.db.object(project).policy = "Project Space Hold Cancel";
        f.db.object(project).current = "Cancel";
        assertEquals(false, access("Lena Lead", "hasModifyAccess", task1));
    }


    /**
     * The command name reaches the method under SETTINGS as "CmdName", next to the object id.
     */
    private boolean question(String user, String object, String command) throws Exception {
        return (Boolean) f.task(user, "isQuestionCommandAccessible",
            Fixtures.map("objectId", object, "SETTINGS", Fixtures.map("CmdName", command)));
    }

    @Test
    public void rmbAndQuestionCommandsFollowTheRequestTheQuestionsAndTheTemplate() throws Exception {
        // The answer is false only when "isRMB" is "true". With the key absent it is true.
        assertEquals(false, f.task("Mark Member", "isNotFromRMB", Fixtures.map("isRMB", "true")));
        assertEquals(true, f.task("Mark Member", "isNotFromRMB", Fixtures.map()));

        String q = f.db.create("Question", "Q1", "", "", "Olga Owner").id;
        // The question hangs on task1 only, so unassign is offered there and not on task2, while
        // assign is offered on task2.
        f.db.connect("Question", q, task1);
        assertEquals(true, question("Mark Member", task1, "PMCUnassignQuestion"));
        assertEquals(false, question("Mark Member", task2, "PMCUnassignQuestion"));
        assertEquals(true, question("Mark Member", task2, "PMCAssignQuestion"));

        String template = f.template("Blueprint", "Olga Owner");
        String step = f.task(template, template, "Step", "Olga Owner");
        // For a template step, the template owner may assign questions and a plain member may not.
        assertEquals(true, question("Olga Owner", step, "PMCAssignQuestion"));
        assertEquals(false, question("Mark Member", step, "PMCAssignQuestion"));
        // Looks up Mark's person id by name across all stored objects, because the helpers work
        // with names.
        String mark = f.db.objects.values().stream().filter(o -> o.name.equals("Mark Member")).findFirst().get().id;
        // Granting Mark co-owner ownership on the template is enough to open the command on its
        // step.
        com.matrixone.apps.domain.DomainAccess.createObjectOwnership(f.context, template, mark, "Project Lead", "Co-owner");
        assertEquals(true, question("Mark Member", step, "PMCAssignQuestion"));
        // Once the template is Released, even its owner loses the command.
        f.state(template, "Released");
        assertEquals(false, question("Olga Owner", step, "PMCAssignQuestion"));
    }

    @Test(expected = com.matrixone.apps.domain.util.FrameworkException.class)
    public void questionCommandNeedsAnExistingObject() throws Exception {
        // An id with no stored object makes the call throw FrameworkException rather than return
        // false.
        question("Mark Member", "1234.9999.9999.9", "PMCAssignQuestion");
    }


    /**
     * Entries alternate keys and values, for example "objectId", task1, "selectedProgram",
     * program.
     */
    private boolean command(String user, String method, Object... entries) throws Exception {
        return (Boolean) f.invoke(f.as(user), "emxTaskBase", null, method, Fixtures.map(entries), Boolean.class);
    }

    @Test
    public void commandsFollowTheListShownTheTaskKindAndItsProject() throws Exception {
        String member = "emxTaskBase:getMemberTasks";
        // The full program:method form hides the passive add-project command, and the bare method
        // name shows it.
        assertEquals(false, command("Olga Owner", "hasAccessToPMCPassiveAddProjectCommand", "selectedProgram", member));
        assertEquals(true, command("Olga Owner", "hasAccessToPMCPassiveAddProjectCommand", "selectedProgram", "getMemberTasks"));
        // A project-like object of type Experiment, linked to an access list, whose task is
        // refused the assignee/owner command.
        String lab = f.db.create("Experiment", "Lab", "", "Project Space", "Olga Owner").id;
        f.db.connect("Project Access List", f.db.create("Project Access List", "Lab access", "", "Project Access List", "Olga Owner").id, lab);
        String trial = f.task(lab, lab, "Trial", "Olga Owner");
        assertEquals(false, command("Olga Owner", "hasAccessForAssigneeOwnerCmd", "objectId", trial));
        assertEquals(true, command("Olga Owner", "hasAccessForAssigneeOwnerCmd", "objectId", task1));
        String gate = f.db.create("Gate", "Review", "", "Project Review", "Olga Owner").id;
        // A gate is refused and a normal task is allowed. An id that names nothing also answers
        // true.
        assertEquals(false, command("Olga Owner", "hasAccessTaskResolves", "objectId", gate));
        assertEquals(true, command("Olga Owner", "hasAccessTaskResolves", "objectId", task1));
        assertEquals(true, command("Olga Owner", "hasAccessTaskResolves", "objectId", "no-such-id"));
        // Without any parameters this command stays hidden.
        assertEquals(false, command("Olga Owner", "checkIfPromoteReadyTaskCommandVisible"));
        String template = f.template("Plan", "Olga Owner");
        String step = f.task(template, template, "Step", "Olga Owner");
        assertEquals(false, command("Olga Owner", "hasAccessToExternalTask", "objectId", step));
        // Both the template step and the template root are refused, and only the project task is
        // allowed.
        assertEquals(false, command("Olga Owner", "hasAccessToExternalTask", "objectId", template)); // a root answers by its own type
        assertEquals(true, command("Olga Owner", "hasAccessToExternalTask", "objectId", task1));
    }

    @Test
    public void editActionsAndDependencyEditsNeedModifyAccess() throws Exception {
        f.db.grant(task1, "Lena Lead", "modify");
        assertEquals(true, command("Lena Lead", "accessEditActions", "objectId", task1));
        // The same user with the same grant loses edit actions when the member-tasks program is
        // selected.
        assertEquals(false, command("Lena Lead", "accessEditActions", "objectId", task1, "selectedProgram", "emxTaskBase:getMemberTasks"));
        assertEquals(false, command("Mark Member", "accessEditActions", "objectId", task1));
        // Without an objectId, edit actions are refused.
        assertEquals(false, command("Lena Lead", "accessEditActions"));
        assertEquals(true, command("Lena Lead", "hasTaskDepednecyEditAccess", "objectId", task1));
        assertEquals(false, command("Mark Member", "hasTaskDepednecyEditAccess", "objectId", task1));
        String template = f.template("Plan", "Olga Owner");
        String step = f.task(template, template, "Step", "Olga Owner");
        f.db.grant(step, "Lena Lead", "modify");
        f.db.grant(step, "Olga Owner", "modify");
        // Inside a template, modify access alone is not enough for dependency edits: the lead is
        // refused while the template owner is allowed.
        assertEquals(false, command("Lena Lead", "hasTaskDepednecyEditAccess", "objectId", step));
        assertEquals(true, command("Olga Owner", "hasTaskDepednecyEditAccess", "objectId", step));
        // The Member connection is returned, so its attributes map can be set at once. Project
        // Owner access on the template then opens dependency edits to the lead.
        f.db.connect("Member", template, findPerson("Lena Lead")).attributes.put("Project Access", "Project Owner");
        assertEquals(true, command("Lena Lead", "hasTaskDepednecyEditAccess", "objectId", step));
    }

    /**
     * Unlike the lookup in the question test, this one also requires type Person. It returns null
     * when no such person exists.
     */
    private String findPerson(String name) {
        for (matrix.db.MemoryDatabase.Obj o : f.db.objects.values()) {
            if ("Person".equals(o.type) && name.equals(o.name)) {
                return o.id;
            }
        }
        return null;
    }


    /**
     * Calls with one extra String resolve to the objectId overload above, and longer calls come
     * here.
     */
    private boolean access(String user, String method, Object... entries) throws Exception {
        return (Boolean) f.invoke(f.as(user), "emxTaskBase", null, method, Fixtures.map(entries), Boolean.class);
    }

    /**
     * Creates a project and then overwrites its type, returning a task under it rather than the
     * project, so checks see a task whose project has that type.
     */
    private String kindOfProject(String type) {
        String other = f.project(type, "Olga Owner");
        f.db.object(other).type = type;
        return f.task(other, other, type + " task", "Olga Owner");
    }

    @Test
    public void deletedViewCategoryAndAssigneeCommandsFollowTheProgramAndTheProjectKind() throws Exception {
        // Only the deleted-subtasks program opens the deleted view. Another program, or none,
        // keeps it hidden.
        assertEquals(true, access("Mark Member", "hasAccessForWBSDeletedTaskView", "selectedProgram", "emxTask:getWBSDeletedSubtasks"));
        assertEquals(false, access("Mark Member", "hasAccessForWBSDeletedTaskView", "selectedProgram", "emxTask:getWBSSubtasks"));
        assertEquals(false, access("Mark Member", "hasAccessForWBSDeletedTaskView"));
        String experiment = kindOfProject("Experiment");
        String baseline = kindOfProject("Project Baseline");
        // The category command is offered on a task of an ordinary project and refused on tasks of
        // Experiment and Project Baseline projects.
        assertEquals(List.of(true, false, false), List.of(access("Mark Member", "hasAccessForTaskManagementCategoryCommand", "objectId", task1),
            access("Mark Member", "hasAccessForTaskManagementCategoryCommand", "objectId", experiment),
            access("Mark Member", "hasAccessForTaskManagementCategoryCommand", "objectId", baseline)));
        String template = f.template("Template", "Olga Owner");
        String gate = f.task(template, template, "Gate", "Olga Owner");
        // Re-types a template step as Gate, so the template holds a gate with a step beneath it.
        f.db.object(gate).type = "Gate";
        // Assignee is open for ordinary and Experiment tasks, closed for baseline tasks and the
        // template gate, and open again for the step under that gate.
        assertEquals(List.of(true, true, false, false, true), List.of(access("Mark Member", "hasAccessForAssignee", "objectId", task1),
            access("Mark Member", "hasAccessForAssignee", "objectId", experiment), access("Mark Member", "hasAccessForAssignee", "objectId", baseline),
            access("Mark Member", "hasAccessForAssignee", "objectId", gate),
            access("Mark Member", "hasAccessForAssignee", "objectId", f.task(template, gate, "Step", "Olga Owner"))));
    }

    @Test
    public void deliverablesAreForProjectEditorsTheTaskOwnerAndAssigneesWhileTheProjectIsOpen() throws Exception {
        // The lead gets modify on the project. The owner, the editor and task1's assignee are
        // allowed, while Mark on task2 and a stranger are refused.
        f.db.grant(project, "Lena Lead", "modify");
        assertEquals(List.of(true, true, true, false, false), List.of(access("Olga Owner", "hasAccessForDeliverable", "objectId", task1),
            access("Lena Lead", "hasAccessForDeliverable", "objectId", task1), access("Mark Member", "hasAssigneeToolbarAccess", "objectId", task1),
            access("Mark Member", "hasAccessForDeliverable", "objectId", task2), access("Stranger", "hasAssigneeToolbarAccess", "objectId", task1)));
        String quality = f.db.create("Quality", "Checks", "", "Quality", "Olga Owner").id;
        // A plain task accepts new documents, and an object of type Quality does not, even for its
        // owner.
        assertEquals(true, access("Mark Member", "canCreateNewDocForAttachment", "objectId", task1));
        assertEquals(false, access("Olga Owner", "canCreateNewDocForAttachment", "objectId", quality));
        // Uploads need fromconnect on the object: the assignee is refused until that right is
        // granted.
        assertEquals(false, access("Mark Member", "canUploadFilesForAttachment", "objectId", task1));
        f.db.grant(task1, "Mark Member", "fromconnect");
        assertEquals(true, access("Mark Member", "canUploadFilesForAttachment", "objectId", task1));
        String folder = f.db.create("Controlled Folder", "Specs", "", "Controlled Folder", "Olga Owner").id;
        f.db.grant(folder, "Olga Owner", "fromconnect");
        // A controlled folder in Review refuses uploads, even with fromconnect granted to its
        // owner.
        f.db.object(folder).current = "Review";
        assertEquals(false, access("Olga Owner", "canUploadFilesForAttachment", "objectId", folder));
        // Putting the project On Hold removes the deliverable command even from the project owner.
        f.db.object(project).policy = "Project Space Hold Cancel";
        f.db.object(project).current = "Hold";
        assertEquals(false, access("Olga Owner", "hasAccessForDeliverable", "objectId", task1));
    }

    @Test
    public void taskPropertiesNeedModifyAccessAnOpenTaskAndInTemplatesAnOwner() throws Exception {
        f.db.grant(task1, "Lena Lead", "modify");
        assertEquals(true, access("Lena Lead", "canEditTaskProperties", "objectId", task1));
        assertEquals(false, access("Mark Member", "canEditTaskProperties", "objectId", task1));
        // With the modify grant in place, completing the task closes its properties.
        f.db.object(task1).current = "Complete";
        assertEquals(false, access("Lena Lead", "canEditTaskProperties", "objectId", task1));
        f.db.grant(task2, "Lena Lead", "modify");
        // Linking task2 to the project as a deleted subtask closes its properties despite the
        // lead's modify grant.
        f.db.connect("Deleted Subtask", project, task2);
        assertEquals(false, access("Lena Lead", "canEditTaskProperties", "objectId", task2));
        String template = f.template("Template", "Tina Template");
        String step = f.task(template, template, "Step", "Tina Template");
        f.db.grant(step, "Tina Template", "modify");
        f.db.grant(step, "Lena Lead", "modify");
        // In a template, the lead's modify grant is not enough until the lead is made a Project
        // Owner member of the template.
        assertEquals(true, access("Tina Template", "canEditTaskProperties", "objectId", step));
        assertEquals(false, access("Lena Lead", "canEditTaskProperties", "objectId", step));
        f.member(template, "Lena Lead", "Project Owner");
        assertEquals(true, access("Lena Lead", "canEditTaskProperties", "objectId", step));
        // Needs Review is open to the owner in edit mode and to the lead, and closed to the plain
        // member.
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
        // The row id is read from either "RMBID" or "RMB_ID". The template step and the deleted
        // task2 are refused, task1 is allowed, and a call without any id is allowed.
        assertEquals(List.of(false, true, false, true), List.of(access("Tina Template", "hasAccessForTemplateTaskRMB", "RMBID", step),
            access("Olga Owner", "hasAccessForTemplateTaskRMB", "RMB_ID", task1), access("Olga Owner", "hasAccessForTemplateTaskRMB", "RMBID", task2),
            access("Olga Owner", "hasAccessForTemplateTaskRMB")));
        // With a template folder as parent, only the template's owner is allowed. A project as
        // parent is allowed for its owner.
        assertEquals(true, access("Tina Template", "hasAccessForTemplateTaskRMB", "parentOID", folder));
        assertEquals(false, access("Olga Owner", "hasAccessForTemplateTaskRMB", "parentOID", folder));
        assertEquals(true, access("Olga Owner", "hasAccessForTemplateTaskRMB", "parentOID", project));
    }

    @Test
    public void wbsViewQuestionsAndRightClickCommandsNeedModifyAccessOutsideBaselinesAndTemplates() throws Exception {
        // For each of the three WBS methods, only the lead on task1 passes. The plain member is
        // refused, and so is any call in the baseline table or the member-tasks program.
        for (String method : new String[] { "hasAccessForWBSView", "hasAccessForWBSQuestionsCommand", "hasAccessForWBSRMBCommand" }) {
            assertEquals(List.of(true, false, false, false), List.of(access("Lena Lead", method, "objectId", task1),
                access("Mark Member", method, "objectId", task1),
                access("Lena Lead", method, "objectId", task1, "selectedTable", "PMCWBSBaseLineTable"),
                access("Lena Lead", method, "objectId", task1, "selectedProgram", "emxTask:getMemberTasks")));
        }
        // Marked as a right-click on the root project itself, the WBS view is refused. With task1
        // as the row id it is allowed.
        assertEquals(false, access("Lena Lead", "hasAccessForWBSView", "objectId", project, "parentOID", project, "RMBID", project, "isRMB", "True"));
        assertEquals(true, access("Lena Lead", "hasAccessForWBSView", "objectId", project, "parentOID", project, "RMBID", task1));
        // Once task1 gains a Passive Subtask link, the view is refused again for that row.
        f.db.connect("Passive Subtask", task1, f.task(project, project, "Elsewhere", "Olga Owner"));
        assertEquals(false, access("Lena Lead", "hasAccessForWBSView", "objectId", project, "RMBID", task1));

        String template = f.template("Plan", "Olga Owner");
        String step = f.task(template, template, "Step", "Olga Owner");
        // Before release, the template owner sees the WBS view on the template and its step, and
        // the plain member does not.
        assertEquals(List.of(true, true, false), List.of(access("Olga Owner", "hasAccessForWBSView", "objectId", template),
            access("Olga Owner", "hasAccessForWBSView", "objectId", step), access("Mark Member", "hasAccessForWBSView", "objectId", step)));
        f.state(template, "Released");
        // After release, the view on the step is refused, while the right-click command stays open
        // to the owner on both the step and the template.
        assertEquals(List.of(false, true, true, false), List.of(access("Olga Owner", "hasAccessForWBSView", "objectId", step),
            access("Olga Owner", "hasAccessForWBSRMBCommand", "objectId", step), access("Olga Owner", "hasAccessForWBSRMBCommand", "objectId", template),
            access("Mark Member", "hasAccessForWBSRMBCommand", "objectId", template)));
        // The Gantt chart is offered without any parameters, and the DPG check answers false.
        assertEquals(List.of(true, false), List.of(access("Mark Member", "hasAccessForGanttChart"), access("Olga Owner", "isDPGInstalledandCreatingTask")));
    }

    @Test
    public void baselinesAreCreatedOnceAndThenRevisedWithModifyAccess() throws Exception {
        // Without a baseline start date, creating a baseline is allowed even to the plain member,
        // and revising is refused even to the lead.
        Object[] baseline = { "objectId", project, "selectedTable", "PMCWBSBaseLineTable" };
        assertEquals(List.of(true, false), List.of(access("Mark Member", "hasAccessForCreateBaseline", baseline),
            access("Lena Lead", "hasAccessForReviseBaseline", baseline)));
        // Once the start date is set, creating is refused and revising is allowed to the lead
        // only.
        f.set(project, "Baseline Initial Start Date", "01/05/2026 08:00:00 AM");
        assertEquals(List.of(false, true, false), List.of(access("Lena Lead", "hasAccessForCreateBaseline", baseline),
            access("Lena Lead", "hasAccessForReviseBaseline", baseline), access("Mark Member", "hasAccessForReviseBaseline", baseline)));
        // Revising also needs the PMCWBSBaseLineTable table, a program other than deleted tasks,
        // and the project rather than a task as the object.
        assertEquals(List.of(false, false, false), List.of(access("Lena Lead", "hasAccessForReviseBaseline", "objectId", project, "selectedTable", "BaseLine"),
            access("Lena Lead", "hasAccessForReviseBaseline", "objectId", project, "selectedTable", "PMCWBSBaseLineTable", "selectedProgram", "emxTask:getDeletedTasks"),
            access("Lena Lead", "hasAccessForReviseBaseline", "objectId", task1, "selectedTable", "PMCWBSBaseLineTable")));
    }

    @Test
    public void contentActionsAndTheFlattenedViewFollowStateOwnershipAndStructure() throws Exception {
        String goal = f.db.create("Business Goal", "Reach", "", "Business Goal", "Olga Owner").id;
        // The content toolbar is open on an ordinary object until it reaches Complete.
        assertEquals(true, access("Mark Member", "hasAccessToPMCContentSummaryToolBarActions", "objectId", goal));
        f.state(goal, "Complete");
        assertEquals(false, access("Mark Member", "hasAccessToPMCContentSummaryToolBarActions", "objectId", goal));
        String template = f.template("Plan", "Olga Owner");
        String step = f.task(template, template, "Step", "Olga Owner");
        // On a template step only the template owner gets the toolbar, and after release nobody
        // does.
        assertEquals(List.of(true, false), List.of(access("Olga Owner", "hasAccessToPMCContentSummaryToolBarActions", "objectId", step),
            access("Mark Member", "hasAccessToPMCContentSummaryToolBarActions", "objectId", step)));
        f.state(template, "Released");
        assertEquals(List.of(false, false, false), List.of(access("Olga Owner", "hasAccessToPMCContentSummaryToolBarActions", "objectId", step),
            access("Olga Owner", "hasAccessToPMCContentSummaryToolBarActions", "objectId", template),
            access("Mark Member", "hasAccessToPMCContentSummaryToolBarActions", "objectId", template)));
        // A task in Review loses the toolbar while its sibling keeps it.
        f.state(task1, "Review");
        assertEquals(List.of(false, true), List.of(access("Lena Lead", "hasAccessToPMCContentSummaryToolBarActions", "objectId", task1),
            access("Lena Lead", "hasAccessToPMCContentSummaryToolBarActions", "objectId", task2)));

        // task1 gains a subtask here, and the flattened-view results below depend on that.
        f.task(project, task1, "Sketch", "Olga Owner");
        java.util.Map<String, String> rowSelect = java.util.Map.of("Row Select", "multi");
        // A task without subtasks is allowed with empty settings, and one with subtasks is
        // refused. With Row Select set to multi this reverses, and without an objectId the view is
        // refused.
        assertEquals(List.of(true, false, true, false, false), List.of(
            access("Mark Member", "hasAccessForFlattenedView", "objectId", task2, "SETTINGS", new java.util.HashMap<>()),
            access("Mark Member", "hasAccessForFlattenedView", "objectId", task1, "SETTINGS", new java.util.HashMap<>()),
            access("Mark Member", "hasAccessForFlattenedView", "objectId", task1, "SETTINGS", new java.util.HashMap<>(rowSelect)),
            access("Mark Member", "hasAccessForFlattenedView", "objectId", task2, "SETTINGS", new java.util.HashMap<>(rowSelect)),
            access("Mark Member", "hasAccessForFlattenedView", "SETTINGS", new java.util.HashMap<>())));
    }
}
