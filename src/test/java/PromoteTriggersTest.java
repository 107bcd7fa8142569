/*
 * Tests the emxTaskBase promote and check triggers: whether subtasks and predecessors let a task
 * move on, how starting or finishing a task moves its successors, parent, project goals and a held
 * project, and how deliverables promote their tasks. Each test builds a project with a task and
 * two subtasks, sets states directly in the in-memory database, fires a trigger through JPO.invoke
 * with id and state arguments, and reads the states back. Check triggers return 0 to allow a
 * promotion and throw a MatrixException to refuse it, the tests also expecting the message as a
 * notice on the context.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;
import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;

/** Promote triggers. */
@RunWith(Enclosed.class)
public class PromoteTriggersTest {
    public static class ChildStatesAndSuccessors {
        /**
         * Expected both as the exception message and as a notice on the context.
         */
        private static final String REFUSAL = "The task cannot be promoted to Review until one of its subtasks is in a later state than the task.";
        private Fixtures f;
        private Context context;
        private String project, a, a1, a2;

        @Before
        public void setUp() {
            f = new Fixtures();
            context = f.as("Olga Owner");
            project = f.project("Apollo", "Olga Owner");
            a = f.task(project, project, "Design", "Olga Owner");
            a1 = f.task(project, a, "Sketch", "Olga Owner");
            a2 = f.task(project, a, "Draw", "Olga Owner");
        }

        /**
         * Asks whether the task may be promoted to Review.
         */
        private int check(String task) throws Exception {
            return JPO.invoke(context, "emxTaskBase", new String[0], "triggerCheckChildrenActiveState", new String[] { task, "Review" });
        }

        private void refused(String task) throws Exception {
            try {
                check(task);
                fail();
            } catch (MatrixException expected) {
                assertEquals(REFUSAL, expected.getMessage());
            }
        }

        @Test
        public void aTaskMovesOnOnlyWhileASubtaskIsAhead() throws Exception {
            f.state(a, "Assign");
            f.state(a1, "Active");
            // The task in Assign may move on because its subtask in Active is ahead of it.
            assertEquals(0, check(a));
            f.state(a, "Active");
            // With the task also Active no subtask is ahead, so the check refuses.
            refused(a);
            assertEquals(Arrays.asList(REFUSAL), context.getNotices());
            // A subtask without children passes.
            assertEquals(0, check(a1));
        }

        @Test
        public void gateChildrenRankByTheTaskStatesAndAMissingTaskIsRefused() throws Exception {
            f.state(a, "Review");
            f.as(a2, "Gate", "Project Review", "Complete");
            // A gate child in its Complete state counts as ahead of a task in Review; in Review it
            // no longer does.
            assertEquals(0, check(a));
            f.as(a2, "Gate", "Project Review", "Review");
            refused(a);
            // An id that names no object gets the same refusal.
            refused("1234.9999.9999.9");
        }

        private void trigger(String method, String... args) throws Exception {
            matrix.db.JPO.invoke(f.context, "emxTaskBase", null, method, args, Object.class);
        }

        @Test
        public void successorsStartOnceTheirPredecessorsAllowIt() throws Exception {
            String project = f.project("Apollo", "Olga Owner");
            String design = f.task(project, project, "Design", "Olga Owner");
            String mock = f.task(project, project, "Mock", "Olga Owner");
            String build = f.task(project, project, "Build", "Olga Owner");
            String test = f.task(project, project, "Test", "Olga Owner");
            String ship = f.task(project, project, "Ship", "Olga Owner");
            // The mock depends start-to-start on design; build and ship depend finish-to-start,
            // and ship also on test.
            f.depend(mock, design, "SS", "0");
            f.depend(build, design, "FS", "0");
            f.depend(ship, design, "FS", "0");
            f.depend(ship, test, "FS", "0");
            f.db.object(design).current = "Active";
            trigger("triggerNotifyStartDependentTaskAction", design, "Assign", "Active");
            // Starting design starts only the mock, as the finish-to-start successors wait.
            assertEquals(List.of("Active", "Create", "Create"), List.of(f.db.object(mock).current, f.db.object(build).current, f.db.object(ship).current));
            f.db.object(design).current = "Complete";
            trigger("triggerNotifyFinishDependentTaskAction", design, "Review", "Complete");
            // Finishing design starts build, while ship stays in Create as test has not finished.
            assertEquals(List.of("Active", "Create"), List.of(f.db.object(build).current, f.db.object(ship).current));
            try {
                trigger("triggerNotifyFinishDependentTaskAction", "no-such-id", "Review", "Complete");
                fail();
            } catch (Exception e) {
                assertEquals("No business object with id 'no-such-id'", e.getMessage());
            }
        }

        private int promote(String method, String... args) throws Exception {
            return JPO.invoke(context, "emxTaskBase", null, method, args);
        }

        /**
         * Creates a business goal in the given state, linked to each listed project.
         */
        private String goal(String state, String... projects) {
            String goal = f.db.create("Business Goal", "Goal " + state, "", "Business Goal", "Olga Owner").id;
            f.state(goal, state);
            for (String p : projects) {
                f.db.connect("Goal Project", goal, p);
            }
            return goal;
        }

        @Test
        public void aProjectLeavingCreateMovesOnItsAssignedTasksThatNoNewRouteHolds() throws Exception {
            String b = f.task(project, project, "Build", "Olga Owner");
            String route = f.db.create("Route", "Review", "", "", "Olga Owner").id;
            // A route on the new task with Create as its base state keeps that task back.
            f.set(f.db.connect("Object Route", b, route).id, "Route Base State", "state_Create");
            for (String t : new String[] { a, a1, b }) {
                f.assign(t, "Ann");
            }
            f.state(project, "Assign");
            promote("triggerPromoteAction", project, "Create", "Assign", "true");
            assertEquals(List.of("Assign", "Assign", "Create", "Create"), List.of(f.db.object(a).current,
                f.db.object(a1).current, f.db.object(a2).current, f.db.object(b).current));
            // The promoted ids are cached under the user name followed by _PromotedTaskIdList.
            assertEquals(Set.of(a, a1), f.db.cache.get("Olga Owner_PromotedTaskIdList"));
            context = f.as("Olga Owner"); // this program object now stops Create-state calls: a new session
            // With the last argument false, the unassigned second subtask is expected to reach
            // Assign.
            promote("triggerPromoteAction", project, "Create", "Assign", "false");
            assertEquals("Assign", f.db.object(a2).current);
        }

        @Test
        public void leavingAssignStartsTheParentAndTheProjectsNewGoals() throws Exception {
            String goal = goal("Created", project);
            f.state(a, "Assign");
            f.state(a1, "Active");
            promote("triggerPromoteAction", a1, "Assign", "Active", "false");
            // A subtask leaving Assign starts its parent, which was still in Assign.
            assertEquals("Active", f.db.object(a).current);
            f.state(project, "Active");
            promote("triggerPromoteAction", project, "Assign", "Active", "false");
            // The project leaving Assign starts its goal that was still Created.
            assertEquals("Active", f.db.object(goal).current);
        }

        @Test
        public void aProjectOnHoldRecordsTheStateItsTasksReachedOnlyWhenItIsFurther() throws Exception {
            f.as(project, "Project Space", "Project Space Hold Cancel", "Hold");
            f.state(a, "Active");
            promote("triggerPromoteAction", a, "Assign", "Active", "false");
            // For a project on Hold with no Previous State recorded, a task's promotion leaves the
            // attribute empty.
            assertEquals("", f.db.selectOne(project, "attribute[Previous State]"));
            f.set(project, "Previous State", "Assign");
            promote("triggerPromoteAction", a, "Assign", "Active", "false");
            // With Assign recorded, a task reaching Active, which is further on, overwrites it.
            assertEquals("Active", f.db.selectOne(project, "attribute[Previous State]"));
            promote("triggerPromoteAction", a, "Assign", "Assign", "false");
            // A task reaching only Assign leaves the recorded Active in place.
            assertEquals("Active", f.db.selectOne(project, "attribute[Previous State]"));
        }

        @Test
        public void theLastSubtaskToFinishMovesItsParentOnByItsNeedForReviewAndFinishesTheGoal() throws Exception {
            String other = f.project("Gemini", "Olga Owner");
            f.state(other, "Complete");
            // The goal spans this project and a second one already Complete.
            String goal = goal("Active", project, other);
            f.state(a, "Active");
            f.state(a1, "Complete");
            f.state(a2, "Review");
            promote("triggerPromoteAction", a1, "Review", "Complete", "false");
            // While the other subtask is still in Review the parent stays Active.
            assertEquals("Active", f.db.object(a).current);
            f.state(a2, "Complete");
            promote("triggerPromoteAction", a2, "Review", "Complete", "false");
            // When the last subtask completes, the parent completes too.
            assertEquals("Complete", f.db.object(a).current);
            f.state(a, "Active");
            f.set(a, "Needs Review", "Yes");
            promote("triggerPromoteAction", a2, "Review", "Complete", "false");
            // With Needs Review set on the parent it stops at Review instead.
            assertEquals("Review", f.db.object(a).current);
            assertEquals("Active", f.db.object(goal).current);
            promote("triggerPromoteAction", project, "Review", "Complete", "false");
            // The goal stays Active until this project also completes.
            assertEquals("Complete", f.db.object(goal).current);
        }

        /**
         * Returns the refusal message after checking it is also the latest notice on the context.
         */
        private String childrenRefusal(String... args) throws Exception {
            try {
                promote("triggerCheckChildrenStates", args);
                fail();
                return null;
            } catch (MatrixException e) {
                assertEquals(e.getMessage(), context.getNotices().get(context.getNotices().size() - 1));
                return e.getMessage();
            }
        }

        @Test
        public void childrenAllowAPromoteOnceAllOrAllMandatoryOnesReachItOrRestOnHold() throws Exception {
            f.state(a1, "Complete");
            assertEquals("The task cannot be promoted to Complete until all its subtasks have reached it.",
                childrenRefusal(a, a, "state_Complete"));
            // A trailing True argument allows it while no subtask is mandatory.
            assertEquals(0, promote("triggerCheckChildrenStates", a, a, "state_Complete", "True"));
            f.set(a2, "Task Requirement", "Mandatory");
            assertEquals("The task cannot be promoted to Complete until all its mandatory subtasks have reached it.",
                childrenRefusal(a, a, "state_Complete", "True"));
            f.as(a2, "Task", "Project Space Hold Cancel", "Hold");
            // Once that subtask is on Hold the parent may complete, even without the flag.
            assertEquals(0, promote("triggerCheckChildrenStates", a, a, "state_Complete"));
            // A task without subtasks passes.
            assertEquals(0, promote("triggerCheckChildrenStates", a2, a2, "state_Complete"));
        }

        private String dependencyRefusal(String... args) throws Exception {
            try {
                promote("triggerCheckDependency", args);
                fail();
                return null;
            } catch (MatrixException e) {
                return e.getMessage();
            }
        }

        @Test
        public void predecessorsMustHaveReachedWhatTheirDependencyTypeAsks() throws Exception {
            f.depend(a2, a1, "FS", "0");
            // Finish-to-start: starting the successor needs the predecessor Complete, and the
            // message names the predecessor and the type.
            assertEquals("Task Sketch (FS) must be Complete first.", dependencyRefusal(a2, "Assign", "Active"));
            // Completing the successor is not held back by this dependency.
            assertEquals(0, promote("triggerCheckDependency", a2, "Review", "Complete"));
            // A decisionName of Hold in the RPE lets the start through; clearing it restores the
            // check.
            context.getRPE().put("decisionName", "Hold");
            assertEquals(0, promote("triggerCheckDependency", a2, "Assign", "Active"));
            context.getRPE().clear();
            f.depend(a, a1, "SF", "0");
            // Start-to-finish: completing the task needs the predecessor at least in Active.
            assertEquals("Task Sketch (SF) must be in Active first.", dependencyRefusal(a, "Review", "Complete"));
            f.state(a1, "Active");
            assertEquals(0, promote("triggerCheckDependency", a, "Review", "Complete"));
            f.as(project, "Project Snapshot", "Project Space", "Create");
            // Once the project is a snapshot the check passes for the successor as well.
            assertEquals(0, promote("triggerCheckDependency", a2, "Assign", "Active"));
        }

        @Test
        public void aDeliverableCompletesEveryTaskItIsConnectedTo() throws Exception {
            // The deliverable helper gives the connection id, so the document id is read from its
            // to side.
            String document = f.db.selectOne(f.deliverable(a1, "Spec", "RELEASED"), "to.id");
            f.db.connect("Task Deliverable", a2, document);
            promote("triggerSetParentTaskToCompleteAction", document);
            // Both tasks linked to the document complete, while their parent stays in Create.
            assertEquals(List.of("Complete", "Complete", "Create"), List.of(f.db.object(a1).current,
                f.db.object(a2).current, f.db.object(a).current));
            try {
                promote("triggerSetParentTaskToCompleteAction", "1234.0.0.9");
                fail();
            } catch (MatrixException e) {
                assertEquals("No business object with id '1234.0.0.9'", e.getMessage());
            }
        }
    }

    /**
     * Two engineering documents are deliverables of one task; each test moves their states one by
     * one through the trigger.
     */
    public static class AutoPromoteByDeliverables {
        private final Fixtures f = new Fixtures();
        private final String project = f.project("Apollo", "Olga Owner");
        private final String task = f.task(project, project, "Design", "Olga Owner");
        private final String spec = document("Spec");
        private final String plan = document("Plan");

        private String document(String name) {
            String doc = f.db.create("Document", name, "1", "Engineering Document", "Olga Owner").id;
            f.db.connect("Task Deliverable", task, doc);
            return doc;
        }

        /** The deliverable reaches the new state (its stored state is left to the host) and the trigger runs. */
        private String promote(String deliverable, String newState) throws Exception {
            // The trigger sees the other document's stored state, as this document's new state is
            // written only after it returns.
            assertEquals(0, JPO.invoke(f.context, "emxTaskBase", null, "autoPromoteTask",
                new String[] { deliverable, "Document", newState, "Active", "" }));
            f.db.object(deliverable).current = newState;
            return f.db.object(task).current;
        }

        @Test
        public void aTaskFollowsItsDocumentsToActiveReviewAndComplete() throws Exception {
            // Freezing the first document starts the task but sets no Percent Complete.
            assertEquals("Active", promote(spec, "FROZEN"));
            assertEquals("Active", f.db.object(task).current);
            assertEquals(null, f.db.object(task).attributes.get("Percent Complete"));
            // With both documents frozen the task reaches Review and Percent Complete 100.
            assertEquals("Review", promote(plan, "FROZEN"));
            assertEquals("100", f.db.object(task).attributes.get("Percent Complete"));
            // Releasing one document keeps Review; releasing the second completes the task.
            assertEquals("Review", promote(spec, "RELEASED"));
            assertEquals("Complete", promote(plan, "RELEASED"));
        }

        @Test
        public void summaryRoutedOrNonProjectTasksAndOtherDeliverablesHoldThePromotionBack() throws Exception {
            String site = f.db.create("URL", "Site", "1", "", "Olga Owner").id;
            f.db.connect("Task Deliverable", task, site);
            promote(spec, "RELEASED");
            // A URL deliverable keeps the task Active even with both documents released.
            assertEquals("Active", promote(plan, "RELEASED"));
            f.db.connections.values().removeIf(c -> c.to.equals(site));
            // With the URL gone, a connected route keeps the task back instead.
            f.db.connect("Object Route", task, f.db.create("Route", "Approve", "", "", "Olga Owner").id);
            promote(plan, "RELEASED");
            assertEquals("Active", f.db.object(task).current);
            String template = f.template("Template", "Olga Owner");
            String step = f.task(template, template, "Step", "Olga Owner");
            f.db.connect("Task Deliverable", step, spec);
            promote(spec, "RELEASED");
            // A template task linked to a released document stays in Create.
            assertEquals("Create", f.db.object(step).current);
            try {
                promote("no-such-id", "RELEASED");
                fail("promoted from no deliverable");
            } catch (MatrixException e) {
                assertTrue(e.getMessage().contains("no-such-id"));
            }
            // None of these steps posts a notice on the context.
            assertEquals(List.of(), f.context.getNotices());
        }

        @Test
        public void aReviewIsSkippedUnderACompleteParentUnlessTheTaskNeedsReview() throws Exception {
            String summary = f.task(project, project, "Summary", "Olga Owner");
            String leaf = f.task(project, summary, "Leaf", "Olga Owner");
            f.db.connect("Task Deliverable", leaf, spec);
            f.db.object(summary).current = "Complete";
            f.db.object(leaf).current = "Active";
            promote(spec, "FROZEN");
            // Under a Complete parent, freezing the leaf's document sets 100 but skips Review,
            // leaving the leaf Active.
            assertEquals(List.of("Active", "100"), List.of(f.db.object(leaf).current, f.db.object(leaf).attributes.get("Percent Complete")));
            f.set(leaf, "Needs Review", "Yes");
            promote(spec, "FROZEN");
            // With Needs Review set, the same step takes the leaf to Review.
            assertEquals("Review", f.db.object(leaf).current);
        }
    }
}
