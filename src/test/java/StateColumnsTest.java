/*
 * Tests the state columns and state edits of the task program. It covers the state list a task may
 * show, choice maps for state pickers, per-row state names and styles, the HTML select for a row
 * and the updateState edit. setUp builds a project with task design, made Active, above task
 * sketch, plus a task dropped that is linked to the project only through a Deleted Subtask
 * connection. Two call helpers give emxTaskBase the argument shapes its methods read: a map built
 * by the caller, or a one-entry map whose named inner map carries only objectId.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import com.matrixone.apps.domain.util.MapList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import matrix.util.MatrixException;
import matrix.util.StringList;
import org.junit.Before;
import org.junit.Test;

/** State columns and state edits. */
public class StateColumnsTest {
    /**
     * The five states of a project task's policy, in order; several assertions compare against
     * this list.
     */
    private static final List<String> TASK_STATES = List.of("Create", "Assign", "Active", "Review", "Complete");
    private Fixtures f;
    private String project, design, sketch, dropped;

    @Before
    public void setUp() {
        f = new Fixtures();
        project = f.project("Apollo", "Olga Owner");
        design = f.task(project, project, "Design", "Olga Owner");
        sketch = f.task(project, design, "Sketch", "Olga Owner");
        // Only design is moved to Active; sketch keeps Create, which the state-name test depends
        // on.
        f.db.object(design).current = "Active";
        dropped = f.db.create("Task", "Dropped", "", "Project Task", "Olga Owner").id;
        f.db.connect("Deleted Subtask", project, dropped);
    }

    private Object call(String method, Map<String, Object> map, Class<?> type) throws Exception {
        return f.invoke(f.context, "emxTaskBase", null, method, map, type);
    }

    private StringList states(String id) throws Exception {
        return (StringList) call("getStates", Fixtures.map("paramMap", Fixtures.map("objectId", id)), StringList.class);
    }

    @Test
    public void statesAddTheParentTasksStatesWithoutReview() throws Exception {
        // sketch sits under design, so its list is its own five states followed by design's states
        // without Review: 5 + 4 = 9 entries; design and project have no task above and get five.
        assertEquals(List.of("Create", "Assign", "Active", "Review", "Complete", "Create", "Assign", "Active", "Complete"),
            states(sketch));
        assertEquals(TASK_STATES, states(design));
        assertEquals(List.of("Create", "Assign", "Active", "Review", "Complete"), states(project));
    }

    @Test
    public void statesStopAtTheFirstProjectAboveAndDropArchive() throws Exception {
        // With these arguments to f.as the gate's list holds only three states.
        String gate = f.as(f.task(project, project, "Gate 1", "Olga Owner"), "Gate", "Project Review", "Create");
        assertEquals(List.of("Create", "Review", "Complete"), states(gate));
        String sub = f.project("Gemini", "Olga Owner");
        // sub is a project placed under design, so a task inside sub stops at sub and takes no
        // states from design.
        f.db.connect("Subtask", design, sub);
        assertEquals(TASK_STATES, states(f.task(sub, sub, "Inner", "Olga Owner")));
    }

    @Test
    public void availableStatesPairNamesWithDisplayNames() throws Exception {
        HashMap choices = (HashMap) call("getAvailableStates", Fixtures.map("objectId", design, "languageStr", "en"), HashMap.class);
        assertEquals(TASK_STATES, choices.get("field_choices"));
        assertEquals(TASK_STATES, choices.get("field_display_choices"));
    }

    @Test
    public void stateNamesShowDeletedRowsAsDeleted() throws Exception {
        // Cells follow row order: design Active, sketch Create, and dropped Deleted because of its
        // deleted link.
        Vector names = (Vector) call("getStateName", Fixtures.map("objectList", f.rows(design, sketch, dropped),
            "paramList", Fixtures.map("languageStr", "en")), Vector.class);
        assertEquals(List.of("Active", "Create", "Deleted"), names);
        try {
            // One unknown id fails the whole column instead of yielding a blank cell, and here the
            // error text is the MatrixException's own message.
            call("getStateName", Fixtures.map("objectList", f.rows(design, "no-such-id"), "paramList", Fixtures.map()), Vector.class);
            fail("a missing object was given a state");
        } catch (MatrixException e) {
            assertEquals("No business object with id 'no-such-id'", e.getMessage());
        }
    }

    @Test
    public void styleMarksRowsCarryingTheDeletedFlag() throws Exception {
        MapList rows = f.rows(design, dropped);
        ((Map) rows.get(1)).put("to[Deleted Subtask]", "TRUE");
        // Only the row carrying to[Deleted Subtask] = TRUE gets custRed; the other row gets an
        // empty string.
        StringList styles = (StringList) call("getStateStyleInfo", Fixtures.map("objectList", rows), StringList.class);
        assertEquals(List.of("", "custRed"), styles);
        try {
            call("getStateStyleInfo", Fixtures.map(), StringList.class);
            fail("no objectList passed");
        } catch (MatrixException e) {
            // Without objectList the method hits a null, which surfaces as the cause of the
            // MatrixException.
            assertEquals(NullPointerException.class, e.getCause().getClass());
        }
    }

    private void updateState(String value) throws Exception {
        // The time zone travels in requestMap, while the object id and the picked state travel in
        // paramMap.
        call("updateState", Fixtures.map("requestMap", Fixtures.map("timeZone", "5"),
            "paramMap", Fixtures.map("objectId", sketch, "New Value", value)), Object.class);
    }

    @Test
    public void updateStateMovesTheTaskAndLeavesTheRuntimeValues() throws Exception {
        updateState("Active");
        assertEquals("Active", f.db.object(sketch).current);
        // After the move the runtime values used for the change stay on the context: the new
        // State, PERCENTAGE_COMPLETE and an empty CLIENT_TIMEZONE.
        assertEquals(Fixtures.map("State", "Active", "PERCENTAGE_COMPLETE", "true", "CLIENT_TIMEZONE", ""), f.context.getRPE());
        // An empty value changes nothing, and a state the policy lacks throws while the state
        // stays Active.
        updateState("");
        assertEquals("Active", f.db.object(sketch).current);
        try {
            updateState("Nowhere");
            fail("a state the policy lacks was set");
        } catch (MatrixException e) {
            assertEquals("Active", f.db.object(sketch).current);
        }
    }

    @Test
    public void rowStateOffersEveryStateWithTheCurrentSelected() throws Exception {
        Vector cells = (Vector) call("getWBSRowState", Fixtures.map("objectList", f.rows(design)), Vector.class);
        // The select is named by the object id, lists every policy state in order and marks only
        // the current one selected.
        assertEquals("<select name=\"" + design + "\" ><option value=\"Create\">Create</option> "
            + "<option value=\"Assign\">Assign</option> <option value=\"Active\" selected=\"selected\" >Active</option> "
            + "<option value=\"Review\">Review</option> <option value=\"Complete\">Complete</option> </select>", cells.get(0));
    }

    private Map call(String method, String mapName, String objectId) throws Exception {
        // A HashMap is used because one refusal case passes a null objectId, which HashMap
        // accepts.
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

        // For a template the states come from its own policy; only the number of display values is
        // checked.
        Map states = call("getTaskManagementStates", "rowValues", f.template("Template", "Test Lead"));
        assertEquals(List.of("Draft", "In Approval", "Released", "Obsolete"), states.get("RangeValues"));
        assertEquals(4, ((List) states.get("RangeDisplayValue")).size());
    }

    @Test
    public void aMissingIdOrPolicyIsRefused() throws Exception {
        String noPolicy = f.db.create("Task", "Loose", "", "", "Test Lead").id;
        // Three refusals: an empty id, a null id and an object created with an empty policy; each
        // must throw IllegalArgumentException with a message ending in is null.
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
