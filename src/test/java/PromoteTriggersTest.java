import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;
import org.junit.Before;
import org.junit.Test;

/** Job 19: promote triggers. */
public class PromoteTriggersTest {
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
}
