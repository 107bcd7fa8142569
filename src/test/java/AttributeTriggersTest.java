import static org.junit.Assert.assertEquals;

import matrix.db.Context;
import matrix.db.JPO;
import org.junit.Before;
import org.junit.Test;

/** Job 21: attribute triggers. */
public class AttributeTriggersTest {
    private Fixtures f;
    private Context context;
    private String project, a, a1;

    @Before
    public void setUp() {
        f = new Fixtures();
        context = f.as("Olga Owner");
        project = f.project("Apollo", "Olga Owner");
        a = f.task(project, project, "Design", "Olga Owner");
        a1 = f.task(project, a, "Sketch", "Olga Owner");
        f.state(a, "Active");
        f.state(a1, "Assign");
    }

    private int propagate(String... args) throws Exception {
        return JPO.invoke(context, "emxTaskBase", new String[0], "triggerPropagateTaskInfoToParent", args);
    }

    @Test
    public void aParentAheadOfItsOnlySubtaskMovesBackToIt() throws Exception {
        assertEquals(0, propagate(a, a1));
        assertEquals("Assign", f.db.object(a).current);
    }

    @Test
    public void parentStaysWithSeveralSubtasksInExperimentsOrTemplatesAndBadArgsGiveOne() throws Exception {
        String a2 = f.task(project, a, "Draw", "Olga Owner");
        assertEquals(0, propagate(a, a2));
        assertEquals("Active", f.db.object(a).current);
        f.db.deleteObject(a2);

        context.getRPE().put("IsExperiment", "true");
        assertEquals(0, propagate(a, a1));
        assertEquals("Active", f.db.object(a).current);
        context.getRPE().clear();

        String template = f.template("Blueprint", "Olga Owner");
        f.state(template, "Released");
        String step = f.task(template, template, "Step", "Olga Owner");
        f.state(step, "Assign");
        assertEquals(0, propagate(template, step));
        assertEquals("Released", f.db.object(template).current);

        assertEquals(1, propagate(a));
        assertEquals("Active", f.db.object(a).current);
    }
}
