import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.matrixone.apps.domain.util.FrameworkException;
import matrix.db.JPO;
import org.junit.Test;

/** Job 20: demote triggers. */
public class DemoteTriggersTest {
    private final Fixtures f = new Fixtures();

    @Test
    public void demotingToCreateTakesTheParentAndItsStartedLeavesBelowNoCreatedTask() throws Exception {
        String project = f.project("Project", "Test Lead");
        String parent = f.task(project, project, "Parent", "Test Lead");
        String active = f.task(project, parent, "Active", "Test Lead");
        String assigned = f.task(project, parent, "Assigned", "Test Lead");
        String middle = f.task(project, parent, "Middle", "Test Lead");
        String below = f.task(project, middle, "Below", "Test Lead");
        String created = f.task(project, parent, "Created", "Test Lead");
        String hidden = f.task(project, created, "Hidden", "Test Lead");
        String[] ids = { parent, active, assigned, middle, below, hidden };
        String[] states = { "Active", "Active", "Assign", "Active", "Review", "Active" };
        for (int i = 0; i < ids.length; i++) {
            f.db.object(ids[i]).current = states[i];
        }
        JPO.invoke(f.context, "emxTaskBase", null, "demoteSubtaskToCreate", new String[] { " " + parent + " " });
        String[] expected = { "Create", "Create", "Create", "Active", "Create", "Active" };
        for (int i = 0; i < ids.length; i++) {
            assertEquals(f.db.object(ids[i]).name, expected[i], f.db.object(ids[i]).current);
        }
        try {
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
        for (String url : new String[] { null, "https://host/app" }) {
            f.context.setCustomData("ENOVIA_SERVER_URL", url);
            try {
                JPO.invoke(f.context, "emxTaskBase", null, "triggerPreventDemoteFromComplete", new String[] { done });
                fail("a demote from Complete passed");
            } catch (matrix.util.MatrixException refused) {
                assertEquals("A completed task cannot be demoted.", refused.getMessage());
            }
        }
        assertEquals(java.util.List.of("A completed task cannot be demoted."), f.context.getErrors());
    }
}
