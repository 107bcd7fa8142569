import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import java.util.Arrays;
import java.util.List;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;
import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;

/** Job 19: promote triggers. */
@RunWith(Enclosed.class)
public class PromoteTriggersTest {
    public static class ChildStatesAndSuccessors {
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
            assertEquals(0, check(a));
            f.state(a, "Active");
            refused(a);
            assertEquals(Arrays.asList(REFUSAL), context.getNotices());
            assertEquals(0, check(a1));
        }

        @Test
        public void gateChildrenRankByTheTaskStatesAndAMissingTaskIsRefused() throws Exception {
            f.state(a, "Review");
            f.as(a2, "Gate", "Project Review", "Complete");
            assertEquals(0, check(a));
            f.as(a2, "Gate", "Project Review", "Review");
            refused(a);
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
            f.depend(mock, design, "SS", "0");
            f.depend(build, design, "FS", "0");
            f.depend(ship, design, "FS", "0");
            f.depend(ship, test, "FS", "0");
            f.db.object(design).current = "Active";
            trigger("triggerNotifyStartDependentTaskAction", design, "Assign", "Active");
            assertEquals(List.of("Active", "Create", "Create"), List.of(f.db.object(mock).current, f.db.object(build).current, f.db.object(ship).current));
            f.db.object(design).current = "Complete";
            trigger("triggerNotifyFinishDependentTaskAction", design, "Review", "Complete");
            assertEquals(List.of("Active", "Create"), List.of(f.db.object(build).current, f.db.object(ship).current));
            try {
                trigger("triggerNotifyFinishDependentTaskAction", "no-such-id", "Review", "Complete");
                fail();
            } catch (Exception e) {
                assertEquals("No business object with id 'no-such-id'", e.getMessage());
            }
        }
    }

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
            assertEquals(0, JPO.invoke(f.context, "emxTaskBase", null, "autoPromoteTask",
                new String[] { deliverable, "Document", newState, "Active", "" }));
            f.db.object(deliverable).current = newState;
            return f.db.object(task).current;
        }

        @Test
        public void aTaskFollowsItsDocumentsToActiveReviewAndComplete() throws Exception {
            assertEquals("Active", promote(spec, "FROZEN"));
            assertEquals("Active", f.db.object(task).current);
            assertEquals(null, f.db.object(task).attributes.get("Percent Complete"));
            assertEquals("Review", promote(plan, "FROZEN"));
            assertEquals("100", f.db.object(task).attributes.get("Percent Complete"));
            assertEquals("Review", promote(spec, "RELEASED"));
            assertEquals("Complete", promote(plan, "RELEASED"));
        }

        @Test
        public void summaryRoutedOrNonProjectTasksAndOtherDeliverablesHoldThePromotionBack() throws Exception {
            String site = f.db.create("URL", "Site", "1", "", "Olga Owner").id;
            f.db.connect("Task Deliverable", task, site);
            promote(spec, "RELEASED");
            assertEquals("Active", promote(plan, "RELEASED"));
            f.db.connections.values().removeIf(c -> c.to.equals(site));
            f.db.connect("Object Route", task, f.db.create("Route", "Approve", "", "", "Olga Owner").id);
            promote(plan, "RELEASED");
            assertEquals("Active", f.db.object(task).current);
            String template = f.template("Template", "Olga Owner");
            String step = f.task(template, template, "Step", "Olga Owner");
            f.db.connect("Task Deliverable", step, spec);
            promote(spec, "RELEASED");
            assertEquals("Create", f.db.object(step).current);
            try {
                promote("no-such-id", "RELEASED");
                fail("promoted from no deliverable");
            } catch (MatrixException e) {
                assertTrue(e.getMessage().contains("no-such-id"));
            }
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
            assertEquals(List.of("Active", "100"), List.of(f.db.object(leaf).current, f.db.object(leaf).attributes.get("Percent Complete")));
            f.set(leaf, "Needs Review", "Yes");
            promote(spec, "FROZEN");
            assertEquals("Review", f.db.object(leaf).current);
        }
    }
}
