import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import matrix.db.JPO;
import matrix.util.MatrixException;
import org.junit.Test;

/** Job 19: promote triggers. */
public class PromoteTriggersTest {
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
