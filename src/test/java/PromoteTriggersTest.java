import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import java.util.Arrays;
import java.util.List;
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
