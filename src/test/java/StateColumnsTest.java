import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** Job 6: state columns and the state choices of edits. */
public class StateColumnsTest {
    private final Fixtures f = new Fixtures();

    private Map call(String method, String mapName, String objectId) throws Exception {
        Map<String, Object> inner = new HashMap<>();
        inner.put("objectId", objectId);
        Map<String, Object> args = new HashMap<>();
        args.put(mapName, inner);
        return (Map) f.invoke(f.context, "emxTaskBase", null, method, args, Map.class);
    }

    @Test
    public void stateChoicesComeFromTheProjectTaskPolicyOrTheObjectsOwnPolicy() throws Exception {
        String project = f.project("Project", "Test Lead");
        String task = f.task(project, project, "Task", "Test Lead");
        Map range = call("getTaskManagementStateRange", "paramMap", task);
        assertEquals(List.of("Create", "Assign", "Active", "Review", "Complete"), range.get("field_choices"));
        assertEquals(range.get("field_choices"), range.get("field_display_choices"));

        Map states = call("getTaskManagementStates", "rowValues", f.template("Template", "Test Lead"));
        assertEquals(List.of("Draft", "In Approval", "Active", "Inactive"), states.get("RangeValues"));
        assertEquals(4, ((List) states.get("RangeDisplayValue")).size());
    }

    @Test
    public void aMissingIdOrPolicyIsRefused() throws Exception {
        String noPolicy = f.db.create("Task", "Loose", "", "", "Test Lead").id;
        String[][] cases = { { "getTaskManagementStateRange", "paramMap", "" },
            { "getTaskManagementStates", "rowValues", null }, { "getTaskManagementStates", "rowValues", noPolicy } };
        for (String[] c : cases) {
            try {
                call(c[0], c[1], c[2]);
                fail(c[0] + " accepted " + c[2]);
            } catch (IllegalArgumentException e) {
                assertTrue(e.getMessage().endsWith("is null"));
            }
        }
    }
}
