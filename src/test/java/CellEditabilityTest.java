import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.matrixone.apps.domain.util.MapList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import matrix.util.MatrixException;
import org.junit.Test;

/** Job 26: which cells of a row may be edited. */
public class CellEditabilityTest {
    private final Fixtures f = new Fixtures();
    private final String project = f.project("Project", "Test Lead");
    private final String active = f.task(project, project, "Active", "Test Lead");
    private final String done = f.task(project, project, "Done", "Test Lead");

    private Object call(String method, String... ids) throws Exception {
        MapList rows = new MapList();
        for (int i = 0; i < ids.length; i++) {
            rows.add(new HashMap<>(Map.of("id", ids[i], "level", String.valueOf(i == 0 ? 0 : 1))));
        }
        return f.invoke(f.context, "emxTaskBase", null, method, Map.of("objectList", rows), Object.class);
    }

    @Test
    public void dependencyAndAssigneeCellsAreLockedForTheRootCompletedTasksAndShadowGates() throws Exception {
        f.db.object(done).current = "Complete";
        assertEquals(List.of("false", "true", "false"), call("isDependencyCellsEditable", project, active, done));
        assertEquals(List.of("true", "false"), call("isDependencyCellsEditable", active, done));
        String gate = f.db.create("Gate", "Gate", "", "Project Review", "Test Lead").id;
        f.db.connect("Shadow Gate", done, gate);
        assertEquals(List.of("false", "true", "false"), call("isAssigneeColumnCellsEditable", project, active, done));
    }

    @Test
    public void aMandatoryTaskOfTheInitiatingTemplateIsEnforced() throws Exception {
        String template = f.template("Template", "Test Lead");
        f.set(f.task(template, template, "Step", "Test Lead"), "Source Id", "S1");
        f.db.connect("Initiated Template Project", project, template);
        for (String id : new String[] { active, done }) {
            f.set(id, "Source Id", "S1");
        }
        f.set(active, "Task Requirement", "Mandatory");
        assertEquals(List.of("false", "false", "true"), call("checkTaskEnforcement", project, active, done));
        try {
            call("checkTaskEnforcement", active, "1234.0.0.99");
            fail("a missing row was judged");
        } catch (MatrixException expected) {
            // the row names no object
        }
    }

    @Test
    public void constraintTypeOfATemplateRowAndRolesOfOtherAssigneesAreLocked() throws Exception {
        String template = f.template("Plan", "Test Lead");
        assertEquals(List.of("TRUE", "TRUE", "FALSE"), call("checkConstraintTypeEditAccess", active, f.task(template, template, "Step", "Test Lead"), template));
        MapList rows = new MapList();
        rows.add(new HashMap<>(Map.of("type", "Person", "editFlag", "true")));
        rows.add(new HashMap<>(Map.of("type", "Person", "editFlag", "false")));
        rows.add(new HashMap<>(Map.of("type", "Group", "editFlag", "true")));
        rows.add(new HashMap<>(Map.of("type", "Person")));
        assertEquals(List.of("true", "false", "false", "false"),
            f.invoke(f.context, "emxTaskBase", null, "isAssigneeRoleEditable", Map.of("objectList", rows), Object.class));
    }
}
