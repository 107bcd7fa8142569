import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.List;
import org.junit.Test;

/** Job 4: identity columns. */
public class IdentityColumnsTest {
    private final Fixtures f = new Fixtures();

    private Object call(String method, Object... entries) throws Exception {
        return f.invoke(f.context, "emxTaskBase", null, method, Fixtures.map(entries), Object.class);
    }

    @Test
    public void taskNamesLinkToTheTaskExceptInExports() throws Exception {
        String project = f.project("Apollo", "Olga Owner");
        String task = f.task(project, project, "R&D", "Olga Owner");
        assertEquals(List.of("<a  href=\"../common/emxNavigator.jsp?isPopup=false&amp;objectId=" + task + "\" target=\"_blank\" >R&amp;D</a>"),
            call("getTaskName", "objectList", f.rows(task), "paramList", Fixtures.map()));
        assertEquals(List.of("Apollo", "R&amp;D"), call("getTaskName", "objectList", f.rows(project, task), "paramList", Fixtures.map("exportFormat", "CSV")));
        assertEquals(List.of(), call("getTaskName", "paramList", Fixtures.map()));
        assertEquals("", call("getProjectRole"));
    }

    @Test
    public void ownerNameIsLastCommaFirst() throws Exception {
        String project = f.project("Apollo", "Olga Owner");
        String task = f.task(project, project, "Design", "Olga Owner");
        String olga = f.person("Olga Owner");
        f.set(olga, "Last Name", "Owner");
        assertEquals("Owner, ", call("getOwnerName", "paramMap", Fixtures.map("objectId", task)));
        f.set(olga, "First Name", "Olga");
        assertEquals("Owner, Olga", call("getOwnerName", "paramMap", Fixtures.map("objectId", task)));
        f.db.object(task).owner = "Nobody";
        try {
            call("getOwnerName", "paramMap", Fixtures.map("objectId", task));
            fail("a name for an owner with no person");
        } catch (Exception expected) {
            assertEquals("No person named 'Nobody'", expected.getMessage());
        }
    }
}
