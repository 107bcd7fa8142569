import static org.junit.Assert.assertEquals;

import com.matrixone.apps.domain.util.MapList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import org.junit.Test;

/** Job 16: assignees of tasks. */
public class AssigneesTest {
    private final Fixtures f = new Fixtures();

    @Test
    public void theAssigneePercentageColumnHasNoRowsNoCellsAndNoEdit() throws Exception {
        String project = f.project("Project", "Test Lead");
        String task = f.task(project, project, "Task", "Test Lead");
        f.assign(task, "Ann");
        MapList rows = new MapList();
        rows.add(new HashMap<>(Map.of("id", task)));
        Map<String, Object> args = new HashMap<>(Map.of("objectList", rows, "objectId", project,
            "paramMap", new HashMap<>(Map.of("objectId", task, "New Value", "50"))));
        assertEquals(new MapList(), f.invoke(f.context, "emxTaskBase", null, "getMembersConnectedToProject", args, MapList.class));
        assertEquals(new Vector<>(), f.invoke(f.context, "emxTaskBase", null, "getColumnMemberAssigneeData", args, Vector.class));
        assertEquals(null, f.invoke(f.context, "emxTaskBase", null, "updateAssigneePercentage", args, Object.class));
        assertEquals("100", f.db.selectOne(task, "to[Assigned Tasks].attribute[Percent Allocation]"));
    }
}
