import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import matrix.util.MatrixException;
import org.junit.Test;

/** Job 3: search includes and excludes. */
public class SearchIncludeExcludeTest {
    private final Fixtures f = new Fixtures();

    @Test
    public void onlyTheMembersOfTheTasksProjectMayBeAddedAsAssignees() throws Exception {
        String project = f.project("Apollo", "Olga Owner");
        String task = f.task(project, project, "Design", "Olga Owner");
        f.member(project, "Olga Owner", "Project Owner");
        f.member(project, "Mark Member", "Project Member");
        f.member(f.project("Gemini", "Olga Owner"), "Gina Other", "Project Member");
        List ids = (List) f.invoke(f.context, "emxTaskBase", null, "includeMembersToAddAsAssignee", Fixtures.map("objectId", task), List.class);
        assertEquals(List.of("Olga Owner", "Mark Member"), List.of(f.db.object((String) ids.get(0)).name, f.db.object((String) ids.get(1)).name));
        String loose = f.db.create("Task", "Loose", "", "Project Task", "Olga Owner").id;
        try {
            f.invoke(f.context, "emxTaskBase", null, "includeMembersToAddAsAssignee", Fixtures.map("objectId", loose), List.class);
            fail("members of no project");
        } catch (MatrixException e) {
            assertTrue(e.getMessage().contains("No business object"));
        }
    }
}
