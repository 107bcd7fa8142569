import static org.junit.Assert.assertEquals;

import matrix.db.JPO;
import org.junit.Test;

/** Job 22: ownership and deliverable connection triggers. */
public class OwnershipTriggersTest {
    private final Fixtures f = new Fixtures();

    @Test
    public void anOwnerChangeIsLetThroughUntouched() throws Exception {
        String project = f.project("Apollo", "Olga Owner");
        String task = f.task(project, project, "Design", "Olga Owner");
        assertEquals(0, JPO.invoke(f.context, "emxTaskBase", new String[] { task }, "triggerChangeOwnerAction", new String[] { task }));
        assertEquals("Olga Owner", f.db.object(task).owner);
    }
}
