import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.matrixone.apps.domain.util.FrameworkException;
import java.util.ArrayList;
import java.util.List;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.MemoryDatabase;
import org.junit.Before;
import org.junit.Test;

/** Job 22: ownership and deliverable connections. */
public class OwnershipTriggersTest {
    private Fixtures f;
    private Context context;
    private String task, mark, team;

    @Before
    public void setUp() {
        f = new Fixtures();
        context = f.as("Olga Owner");
        String project = f.project("Apollo", "Olga Owner");
        task = f.task(project, project, "Design", "Olga Owner");
        mark = f.person("Mark Member");
        team = f.db.create("Group", "Design Team", "-", "", "Olga Owner").id;
    }

    private void trigger(String method, String... args) throws Exception {
        JPO.invoke(context, "emxTaskBase", new String[0], method, args);
    }

    private List<String> ownerships() {
        List<String> result = new ArrayList<>();
        for (MemoryDatabase.Ownership o : f.db.ownerships.getOrDefault(task, new ArrayList<>())) {
            result.add(o.project + ":" + o.access + ":" + o.comment);
        }
        return result;
    }

    @Test
    public void assigneesGetOwnershipOnceAndLoseIt() throws Exception {
        trigger("createOwnershipForTaskAssigneeTrigger", mark, "Mark Member", task);
        trigger("createOwnershipForTaskAssigneeTrigger", mark, "Mark Member", task);
        trigger("createOwnershipForTaskAssigneeTrigger", team, "Design Team", task);
        assertEquals(List.of("Mark Member_PRJ:Author:Multiple Ownership For Object",
            "Design Team:Project Lead:Multiple Ownership For Object"), ownerships());
        trigger("deleteOwnershipForTaskAssigneeTrigger", mark, "Mark Member", task);
        assertEquals(List.of("Design Team:Project Lead:Multiple Ownership For Object"), ownerships());
    }

    @Test
    public void autoNamesAreDeletedAsGivenAndAMissingTaskIsNotRecorded() throws Exception {
        String auto = f.db.create("Group Proxy", "auto_42", "-", "", "Olga Owner").id;
        trigger("createOwnershipForTaskAssigneeTrigger", auto, "auto_42", task);
        assertEquals(List.of("auto_42:Project Lead:Multiple Ownership For Object"), ownerships());
        trigger("deleteOwnershipForTaskAssigneeTrigger", auto, "auto_42", task);
        assertEquals(List.of(), ownerships());

        trigger("createOwnershipForTaskAssigneeTrigger", mark, "Mark Member", "1234.9999.9999.9");
        assertEquals(0, f.db.ownerships.getOrDefault("1234.9999.9999.9", new ArrayList<>()).size());
        try {
            trigger("deleteOwnershipForTaskAssigneeTrigger", mark, "Mark Member", "1234.9999.9999.9");
            fail();
        } catch (FrameworkException expected) {
            assertEquals("No business object with id '1234.9999.9999.9'", expected.getMessage());
        }
    }
}
