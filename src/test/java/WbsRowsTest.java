import static org.junit.Assert.assertEquals;

import com.matrixone.apps.domain.util.MapList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;

/** Job 1: WBS rows. */
public class WbsRowsTest {
    private Fixtures f;
    private String project, a, a1, b, other, x1, x2;

    @Before
    public void setUp() {
        f = new Fixtures();
        project = f.project("Apollo", "Olga Owner");
        a = f.task(project, project, "Design", "Olga Owner");
        a1 = f.task(project, a, "Sketch", "Olga Owner");
        b = f.task(project, project, "Build", "Olga Owner");
        other = f.project("Gemini", "Olga Owner");
        x1 = f.task(other, other, "Engine", "Olga Owner");
        x2 = f.task(other, other, "Wing", "Olga Owner");
        f.db.connect("Passive Subtask", a1, x1);
        f.db.connect("Passive Subtask", a1, x2);
    }

    private static List<String> column(MapList rows, String key) {
        List<String> values = new ArrayList<>();
        for (Map row : rows) {
            values.add((String) row.get(key));
        }
        return values;
    }

    @Test
    public void parentHierarchyAndPassiveSubtaskRows() throws Exception {
        MapList parents = (MapList) f.task("Olga Owner", "getTaskParentHierarchy",
            Fixtures.map("paramMap", Fixtures.map("objectId", a1)));
        assertEquals(Arrays.asList(a, project), column(parents, "id"));
        assertEquals(Arrays.asList("Task Management", "Task Management"), column(parents, "treeMenu"));

        MapList rows = (MapList) f.task("Olga Owner", "getPassiveSubtasks", Fixtures.map("objectId", project));
        assertEquals(Arrays.asList(a1, x1, x2), column(rows, "id"));
        assertEquals(Arrays.asList("1", "2", "2"), column(rows, "level"));
        assertEquals(Arrays.asList(null, "readonly", "readonly"), column(rows, "RowEditable"));
    }

    @Test
    public void projectWithoutTasksListsItsOwnPassiveSubtasksAndAMissingIdFails() throws Exception {
        String empty = f.project("Mercury", "Olga Owner");
        f.db.connect("Passive Subtask", empty, other);
        MapList rows = (MapList) f.task("Olga Owner", "getPassiveSubtasks", Fixtures.map("objectId", empty));
        assertEquals(Arrays.asList(other), column(rows, "id"));
        assertEquals(Arrays.asList("1"), column(rows, "level"));
        try {
            f.task("Olga Owner", "getPassiveSubtasks", Fixtures.map());
            org.junit.Assert.fail();
        } catch (com.matrixone.apps.domain.util.FrameworkException expected) {
            assertEquals("No business object with id 'null'", expected.getMessage());
        }
    }
}
