/*
 * Exercises the demote triggers of the emxTaskBase JPO against the in-memory fixture database,
 * calling each through JPO.invoke with string arguments, usually an object id followed by the from
 * and to states. Each test builds a project and nested tasks with Fixtures, forces states by
 * writing the stored objects' current field or calling f.state, then fires a trigger and asserts
 * the states, attributes, cache entries or messages left behind. An allowed check returns 0, a
 * refusal arrives as a MatrixException carrying its message, and an id with no object raises
 * FrameworkException.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.matrixone.apps.domain.util.FrameworkException;
import matrix.db.JPO;
import org.junit.Test;

/** Demote triggers. */
public class DemoteTriggersTest {
    /**
     * JUnit builds a new test instance for every test method, so each test starts from its own
     * empty database and context.
     */
    private final Fixtures f = new Fixtures();

    @Test
    public void demotingToCreateTakesTheParentAndItsStartedLeavesBelowNoCreatedTask() throws Exception {
        String project = f.project("Project", "Test Lead");
        // Tree under the project: parent holds active, assigned, middle and created; below sits
        // under middle and hidden under created.
        String parent = f.task(project, project, "Parent", "Test Lead");
        String active = f.task(project, parent, "Active", "Test Lead");
        String assigned = f.task(project, parent, "Assigned", "Test Lead");
        String middle = f.task(project, parent, "Middle", "Test Lead");
        String below = f.task(project, middle, "Below", "Test Lead");
        String created = f.task(project, parent, "Created", "Test Lead");
        String hidden = f.task(project, created, "Hidden", "Test Lead");
        // created is left out of this list, so it keeps whatever state f.task gave it while every
        // other task is forced to the paired state.
        String[] ids = { parent, active, assigned, middle, below, hidden };
        String[] states = { "Active", "Active", "Assign", "Active", "Review", "Active" };
        for (int i = 0; i < ids.length; i++) {
            f.db.object(ids[i]).current = states[i];
        }
        // The id is padded with spaces, so the trigger has to trim its one argument before it
        // looks up the task.
        JPO.invoke(f.context, "emxTaskBase", null, "demoteSubtaskToCreate", new String[] { " " + parent + " " });
        // Parent, active, assigned and below drop to Create; middle keeps Active because it has a
        // subtask, and hidden keeps Active because the walk does not descend through created.
        String[] expected = { "Create", "Create", "Create", "Active", "Create", "Active" };
        for (int i = 0; i < ids.length; i++) {
            assertEquals(f.db.object(ids[i]).name, expected[i], f.db.object(ids[i]).current);
        }
        try {
            // An id with no stored object has to fail as a FrameworkException instead of demoting
            // nothing without a word.
            JPO.invoke(f.context, "emxTaskBase", null, "demoteSubtaskToCreate", new String[] { "1234.0.0.99" });
            fail("a missing task was demoted");
        } catch (FrameworkException expectedError) {
            // nothing to demote
        }
    }

    @Test
    public void demoteFromCompleteIsAlwaysRefusedAndRaisedForWebClients() throws Exception {
        String project = f.project("Project", "Test Lead");
        String done = f.task(project, project, "Done", "Test Lead");
        // The same demote runs once with no server URL in the custom data and once with one; both
        // runs must throw the refusal.
        for (String url : new String[] { null, "https://host/app" }) {
            f.context.setCustomData("ENOVIA_SERVER_URL", url);
            try {
                JPO.invoke(f.context, "emxTaskBase", null, "triggerPreventDemoteFromComplete", new String[] { done });
                fail("a demote from Complete passed");
            } catch (matrix.util.MatrixException refused) {
                assertEquals("A completed task cannot be demoted.", refused.getMessage());
            }
        }
        // The message is recorded on the context only once over the two runs, so only one of them
        // also reports it as an error.
        assertEquals(java.util.List.of("A completed task cannot be demoted."), f.context.getErrors());
    }

    /**
     * Returns the trigger's int result; the check triggers return 0 when they let the demote go
     * ahead.
     */
    private int demote(String method, String... args) throws Exception {
        return JPO.invoke(f.context, "emxTaskBase", null, method, args);
    }

    private String state(String id) { return f.db.object(id).current; }

    @Test
    public void aParentFollowsItsSubtasksBackAndATaskBackInActiveKeepsAtMostNinetyPercent() throws Exception {
        String project = f.project("Project", "Test Lead");
        String parent = f.task(project, project, "Parent", "Test Lead");
        String one = f.task(project, parent, "One", "Test Lead");
        String two = f.task(project, parent, "Two", "Test Lead");
        // one keeps its initial state while parent and two start in Assign.
        f.state(parent, "Assign");
        f.state(two, "Assign");
        // parent stays in Assign because two is still there.
        demote("triggerDemoteAction", one, "Assign", "Create");
        assertEquals("Assign", state(parent));
        // The stored state is changed before the trigger runs, so the trigger sees two already at
        // its new state, as it would after a real demote.
        f.state(two, "Create");
        demote("triggerDemoteAction", two, "Assign", "Create");
        // With no subtask above Create, the parent follows them back to Create.
        assertEquals("Create", state(parent));
        f.state(parent, "Active");
        demote("triggerDemoteAction", two, "Active", "Assign");
        // parent, at Active, drops only as far as Assign, the state two is demoted to.
        assertEquals("Assign", state(parent));
        f.state(parent, "Review");
        f.state(one, "Active");
        f.set(one, "Percent Complete", "100");
        demote("triggerDemoteAction", one, "Review", "Active");
        assertEquals("Active", state(parent));
        // A task sent back from Review to Active at 100 percent is capped, so the stored value
        // becomes 90.0.
        assertEquals("90.0", f.db.selectOne(one, "attribute[Percent Complete]"));
        // The cache entry is keyed by the user name plus _PromotedTaskIdList and holds only the
        // parent the trigger moved.
        assertEquals(java.util.Set.of(parent), f.db.cache.get("Test Lead_PromotedTaskIdList"));
    }

    @Test
    public void aProjectOnHoldOnlyRecordsTheStateItsTasksWentBackTo() throws Exception {
        String project = f.project("Project", "Test Lead");
        String task = f.task(project, project, "Task", "Test Lead");
        // Turns the project into a Project Space under the hold-and-cancel policy, sitting in
        // Hold.
        f.as(project, "Project Space", "Project Space Hold Cancel", "Hold");
        demote("triggerDemoteAction", task, "Assign", "Create");
        // A project on hold is not demoted itself; its Previous State attribute takes the state
        // the task went back to.
        assertEquals("Create", f.db.selectOne(project, "attribute[Previous State]"));
        // Previous State is set to Active first, to show that the second demote overwrites it with
        // Assign.
        f.set(project, "Previous State", "Active");
        demote("triggerDemoteAction", task, "Active", "Assign");
        assertEquals("Assign", f.db.selectOne(project, "attribute[Previous State]"));
        assertEquals("Hold", state(project));
    }

    /**
     * fail throws an AssertionError, which is not a MatrixException and so escapes the catch; the
     * return null is only there for the compiler.
     */
    private String refusal(String method, String... args) throws Exception {
        try {
            demote(method, args);
            fail("demote allowed");
            return null;
        } catch (matrix.util.MatrixException e) {
            return e.getMessage();
        }
    }

    @Test
    public void aDemoteWaitsForStartedSubtasksAndACompletedParentAndNeverTakesACompletedGate() throws Exception {
        String project = f.project("Project", "Test Lead");
        String parent = f.task(project, project, "Parent", "Test Lead");
        String child = f.task(project, parent, "Child", "Test Lead");
        // The gate is retyped to Gate under the Project Review policy and already sits in
        // Complete.
        String gate = f.as(f.task(project, project, "Gate", "Test Lead"), "Gate", "Project Review", "Complete");
        // With the child not yet started, the parent may go back to Assign.
        assertEquals(0, demote("triggerDemoteCheck", parent, "Active", "Assign"));
        f.state(child, "Active");
        assertEquals("The task cannot be demoted to Assign while a subtask is in Active or a later state.",
            refusal("triggerDemoteCheck", parent, "Active", "Assign"));
        // The refusal is also left once as a notice on the context.
        assertEquals(java.util.List.of("The task cannot be demoted to Assign while a subtask is in Active or a later state."),
            f.context.getNotices());
        assertEquals(0, demote("triggerDemoteCheck", child, "Complete", "Active"));
        f.state(parent, "Complete");
        assertEquals("The task cannot be demoted while its parent is in Complete.",
            refusal("triggerDemoteCheck", child, "Complete", "Active"));
        // A Gate in Complete is refused by the gate check with a message of its own.
        assertEquals("A completed gate cannot be demoted.", refusal("triggerGateDemoteCheck", gate, "Complete", "Review"));
        String milestone = f.as(f.task(project, parent, "Milestone", "Test Lead"), "Milestone", "Project Review", "Complete");
        assertEquals("The task cannot be demoted while its parent is in Complete.",
            refusal("triggerGateDemoteCheck", milestone, "Complete", "Review"));
        f.state(parent, "Active");
        assertEquals(0, demote("triggerGateDemoteCheck", milestone, "Complete", "Review"));
    }

    @Test
    public void aParentLosesItsActualFinishUnlessASubtaskIsStillComplete() throws Exception {
        String project = f.project("Project", "Test Lead");
        String parent = f.task(project, project, "Parent", "Test Lead");
        String one = f.task(project, parent, "One", "Test Lead");
        String two = f.task(project, parent, "Two", "Test Lead");
        f.set(parent, "Task Actual Finish Date", "01/09/2026 05:00:00 PM");
        f.set(parent, "Task Actual Duration", "5");
        // While one is still Complete, demoting two must leave the parent's actual finish in
        // place.
        f.state(one, "Complete");
        demote("triggerModifyParentActualAttributes", two, "Complete", "Review");
        assertEquals("01/09/2026 05:00:00 PM", f.db.object(parent).attributes.get("Task Actual Finish Date"));
        f.state(one, "Review");
        demote("triggerModifyParentActualAttributes", two, "Complete", "Review");
        // Once no subtask is Complete, the parent's actual finish date and actual duration are
        // both cleared to empty strings.
        assertEquals("", f.db.object(parent).attributes.get("Task Actual Finish Date"));
        assertEquals("", f.db.object(parent).attributes.get("Task Actual Duration"));
        try {
            demote("triggerModifyParentActualAttributes", "1234.0.0.9", "Complete", "Review");
            fail();
        } catch (FrameworkException e) {
            assertEquals("No business object with id '1234.0.0.9'", e.getMessage());
        }
    }
}
