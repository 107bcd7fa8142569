/*
 * Runs the task-constraint programs of emxTaskBase against an in-memory database and checks the
 * HTML, ranges, stored attributes and notices they produce. JUnit builds a new instance for each
 * test, so the field initializers create a fresh project with a summary task, a leaf under it, and
 * a template with one step. Each test sets attributes with f.set, calls a program through
 * Fixtures.invoke, and reads the result back through f.db or f.context.getNotices. The helpers
 * build the paramMap, requestMap and rowValues maps that the programs read, and count option tags
 * in the returned markup.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import matrix.db.MemoryDatabase;
import org.junit.Test;

/** Constraint columns, their choices and their edits. */
public class ConstraintsTest {
    private static final String ASAP = "As Soon As Possible";
    private static final String ALAP = "As Late As Possible";
    private final Fixtures f = new Fixtures();
    /**
     * The initializers run in declaration order, and each uses the ids made above it. Placing the
     * leaf under the summary makes the summary a parent task, which narrows the constraints it may
     * take in the tests below.
     */
    private final String project = f.project("Project", "Test Lead");
    private final String summary = f.task(project, project, "Summary", "Test Lead");
    private final String leaf = f.task(project, summary, "Leaf", "Test Lead");
    private final String template = f.template("Template", "Test Lead");
    private final String templateTask = f.task(template, template, "Step", "Test Lead");

    /**
     * This passes null where the edit helper passes an empty array. The result is returned as
     * Object, and each caller casts it to the String, Map, Vector or Boolean it expects.
     */
    private Object call(String method, Map<String, Object> args) throws Exception {
        return f.invoke(f.context, "emxTaskBase", null, method, args, Object.class);
    }

    /**
     * The same objectId goes into all three maps, so a program finds the object whichever map it
     * reads. Each map is copied into a HashMap because Map.of is immutable, and constraintEdit
     * later calls putAll on requestMap.
     */
    private Map<String, Object> form(String objectId, String mode) {
        Map<String, Object> args = new HashMap<>();
        args.put("paramMap", new HashMap<>(Map.of("objectId", objectId)));
        args.put("requestMap", new HashMap<>(Map.of("mode", mode, "objectId", objectId)));
        args.put("rowValues", new HashMap<>(Map.of("objectId", objectId)));
        return args;
    }

    /**
     * This counts option tags as split pieces minus one. For example, "<select><option a><option
     * b></select>" splits into three pieces, giving 2.
     */
    private static int options(String html) {
        return html.split("<option").length - 1;
    }

    @Test
    public void columnsShowDefaultTemplateAndTaskConstraints() throws Exception {
        f.set(project, "Default Constraint Type", ALAP);
        f.set(template, "Schedule From", "Project Finish Date");
        f.set(leaf, "Task Constraint Type", "Must Start On");
        MapList rows = new MapList();
        // The Vector returned by the program follows the order of objectList, so the expected list
        // pairs project, template and leaf position by position.
        for (String id : new String[] { project, template, leaf }) {
            rows.add(new HashMap<>(Map.of("id", id)));
        }
        Map<String, Object> args = new HashMap<>(Map.of("objectList", rows, "paramList", new HashMap<>()));
        // The template shows ALAP even though only its Schedule From was set, because a template
        // scheduled from its finish date defaults to the late constraint. The project shows its
        // Default Constraint Type.
        assertEquals(new Vector<>(List.of(ALAP, ALAP, "Must Start On")), call("getProjectAndTaskConstraints", args));

        assertEquals(ALAP, call("getDefaultTaskConstraints", form(project, "view")));
        String edit = (String) call("getDefaultTaskConstraints", form(project, "edit"));
        // The edit form of the project's default offers only the two scheduling directions, ASAP
        // and ALAP, with the stored value preselected.
        assertEquals(2, options(edit));
        assertTrue(edit.contains("<option selected='true' value=\"" + ALAP + "\">"));
        // An id with no object behind it renders as an empty string rather than throwing.
        assertEquals("", call("getDefaultTaskConstraints", form("1234.0.0.99", "view")));
    }

    @Test
    public void theTaskFieldOffersChoicesByKindOfTaskAndScheduleDirection() throws Exception {
        f.set(leaf, "Task Constraint Type", "Must Start On");
        String leafEdit = (String) call("getTaskConstraints", form(leaf, "edit"));
        assertEquals(8, options(leafEdit));
        assertTrue(leafEdit.contains("<option selected='true' value=\"Must Start On\">"));
        String summaryEdit = (String) call("getTaskConstraints", form(summary, "edit"));
        assertEquals(3, options(summaryEdit));
        assertTrue(summaryEdit.contains("value=\"Start No Earlier Than\"") && summaryEdit.contains("value=\"Finish No Later Than\""));
        assertEquals(2, options((String) call("getTaskConstraints", form(templateTask, "edit"))));

        f.set(project, "Schedule From", "Project Finish Date");
        f.set(summary, "Task Constraint Type", "");
        // With the project scheduled from its finish, an empty stored constraint is shown as ALAP,
        // the default for that direction.
        assertEquals(ALAP, call("getTaskConstraints", form(summary, "view")));
        Map range = (Map) call("getConstraintTypeRange", form(summary, "edit"));
        // The summary's range starts with the default of the current schedule direction, followed
        // by its two date constraints. The project itself offers both directions in the order
        // ASAP, ALAP.
        assertEquals(List.of(ALAP, "Start No Earlier Than", "Finish No Later Than"), range.get("RangeValues"));
        assertEquals(List.of(ASAP, ALAP), ((Map) call("getConstraintTypeRange", form(project, "edit"))).get("RangeValues"));
    }

    @Test
    public void aSummaryOfAProjectScheduledFromItsFinishShowsItsStoredConstraintSelected() throws Exception {
        f.set(project, "Schedule From", "Project Finish Date");
        f.set(summary, "Task Constraint Type", "Start No Earlier Than");
        String edit = (String) call("getTaskConstraints", form(summary, "edit"));
        // A summary still gets three options when scheduled from the finish, and a stored date
        // constraint remains the selected one.
        assertEquals(3, options(edit));
        assertTrue(edit.contains("<option selected='true' value=\"Start No Earlier Than\">"));
    }

    @Test
    public void theRangeListsTheCurrentValueFirstAndTemplatesOnlyTwo() throws Exception {
        f.set(leaf, "Task Constraint Type", "Must Start On");
        List choices = (List) ((Map) call("getTaskConstraintRange", form(leaf, "edit"))).get("field_choices");
        assertEquals(8, choices.size());
        // The stored value comes first, followed by ASAP and ALAP, and the rest make up the eight
        // leaf choices. A template step gets only its current value plus ASAP.
        assertEquals(List.of("Must Start On", ASAP, ALAP), choices.subList(0, 3));
        f.set(templateTask, "Task Constraint Type", "Start No Earlier Than");
        assertEquals(List.of("Start No Earlier Than", ASAP),
            ((Map) call("getTaskConstraintRange", form(templateTask, "edit"))).get("field_choices"));
    }

    /**
     * Request parameters are passed as single-element String arrays. The date goes in as epoch
     * milliseconds under the _msvalue key, and the time zone as a plain string that the program
     * parses as a number.
     */
    private Map<String, Object> constraintEdit(String type, String date, String timeZone) {
        Map<String, Object> args = form(leaf, "edit");
        ((Map) args.get("requestMap")).putAll(Map.of("Task Constraint Type", new String[] { type },
            "TaskConstraintDate_msvalue", new String[] { date }, "timeZone", timeZone));
        return args;
    }

    @Test
    public void editsWriteTheConstraintOnlyForAutoSchedulesAndValidInput() throws Exception {
        Map<String, Object> args = form(project, "edit");
        ((Map) args.get("paramMap")).put("New Value", ALAP);
        // The new default is read from paramMap's "New Value". A successful write returns true.
        assertEquals(true, call("updateDefaultConstraintType", args));
        assertEquals(ALAP, f.db.object(project).attributes.get("Default Constraint Type"));

        String ms = String.valueOf(MemoryDatabase.parse("01/05/2026 09:00:00 AM").getTime());
        try {
            // A non-numeric time zone throws NumberFormatException before anything is written, so
            // the leaf's constraint type stays null.
            call("updateTaskConstraintType", constraintEdit("Must Start On", ms, "abc"));
            fail("an edit without a numeric time zone was shown as saved");
        } catch (NumberFormatException expected) {
            assertEquals(null, f.db.object(leaf).attributes.get("Task Constraint Type"));
        }
        assertEquals(true, call("updateTaskConstraintType", constraintEdit("Must Start On", ms, "0")));
        assertEquals("Must Start On", f.db.object(leaf).attributes.get("Task Constraint Type"));
        assertEquals("01/05/2026 09:00:00 AM", f.db.object(leaf).attributes.get("Task Constraint Date"));

        // Once the project is in Manual schedule, a type edit is ignored, and the leaf keeps Must
        // Start On.
        f.set(project, "Project Schedule", "Manual");
        call("updateTaskConstraintType", constraintEdit("Finish No Later Than", ms, "0"));
        assertEquals("Must Start On", f.db.object(leaf).attributes.get("Task Constraint Type"));
        // The date update still reports true, here when given the project's form arguments.
        assertEquals(true, call("updateTaskConstraintDate", args));
    }

    @Test
    public void aDefaultConstraintEditThatCannotBeWrittenFails() throws Exception {
        Map<String, Object> args = form(project, "edit");
        ((Map) args.get("paramMap")).put("New Value", ALAP);
        // Deleting the object makes the write fail. The program surfaces this as a
        // FrameworkException instead of returning a result.
        f.db.deleteObject(project);
        try {
            call("updateDefaultConstraintType", args);
            fail("the edit of a removed project was shown as saved");
        } catch (FrameworkException expected) {
            // the project is gone
        }
    }

    @Test
    public void theConstriantDatesAndTypeUpdatesChangeNothing() throws Exception {
        // This test shadows the shared fields with its own Fixtures and project.
        Fixtures f = new Fixtures();
        String project = f.project("Apollo", "Olga Owner");
        String task = f.task(project, project, "Design", "Olga Owner");
        // This three-argument f.task runs the named program with the given map. Neither
        // updateConstriantType nor updateConstriantDates alters the stored type or date.
        f.task("Olga Owner", "updateConstriantType", Fixtures.map("paramMap", Fixtures.map("objectId", task, "New Value", "Must Start On")));
        f.task("Olga Owner", "updateConstriantDates", Fixtures.map("paramMap", Fixtures.map("objectId", task, "New Value", "01/06/2025 08:00:00 AM")));
        assertEquals("As Soon As Possible", f.db.selectOne(task, "attribute[Task Constraint Type]"));
        assertEquals("", f.db.selectOne(task, "attribute[Task Constraint Date]"));
    }

    /** One edit of the grid: the cell's update program, then the table's post process, on one program object. */
    private void edit(String method, String objectId, String value, Object... paramMap) throws Exception {
        // The extra pairs are put in first and objectId and New Value after them, so callers
        // cannot override those two keys.
        HashMap<String, Object> params = Fixtures.map(paramMap);
        params.putAll(Fixtures.map("objectId", objectId, "New Value", value));
        f.invoke(f.context, "emxTaskBase", new String[0], method, Fixtures.map("paramMap", params, "requestMap", Fixtures.map("locale", java.util.Locale.US)), Object.class);
        // The post process runs after every cell edit, on the same emxTaskBase program object.
        f.invoke(f.context, "emxTaskBase", new String[0], "postProcessRefresh", Fixtures.map(), Object.class);
    }

    /**
     * This returns the type and the date as a two-element list, so a single assertion covers both.
     */
    private List<String> constraint(String id) {
        return List.of(f.db.selectOne(id, "attribute[Task Constraint Type]"), f.db.selectOne(id, "attribute[Task Constraint Date]"));
    }

    @Test
    public void constraintTypeAndDateEditsPinTheDateToTheStartOrFinishOfTheDay() throws Exception {
        f.set(leaf, "Task Estimated Start Date", "01/05/2026 09:30:00 AM");
        f.set(leaf, "Task Estimated Finish Date", "01/09/2026 05:00:00 PM");
        // The SNET date is pinned to 8:00 AM, the start of the task's estimated start day, rather
        // than the 9:30 AM stored start.
        edit("updateConstraintType", leaf, "Start No Earlier Than");
        assertEquals(List.of("Start No Earlier Than", "01/05/2026 08:00:00 AM"), constraint(leaf));
        // A noon date is moved to 8:00 AM of that day, because SNET constrains a start.
        edit("updateConstriantDate", leaf, "01/20/2026 12:00:00 PM");
        assertEquals(List.of("Start No Earlier Than", "01/20/2026 08:00:00 AM"), constraint(leaf));
        edit("updateConstraintType", leaf, "Must Finish On");
        assertEquals(List.of("Must Finish On", "01/20/2026 05:00:00 PM"), constraint(leaf));
        edit("updateConstraintType", leaf, ASAP);
        assertEquals(List.of(ASAP, "01/20/2026 05:00:00 PM"), constraint(leaf));

        // On the project, updateConstraintType writes Default Constraint Type. The date edit is
        // likewise pinned to 8:00 AM.
        edit("updateConstraintType", project, ALAP);
        assertEquals(ALAP, f.db.selectOne(project, "attribute[Default Constraint Type]"));
        edit("updateConstriantDate", project, "02/02/2026 12:00:00 PM");
        assertEquals("02/02/2026 08:00:00 AM", f.db.selectOne(project, "attribute[Task Constraint Date]"));
        edit("updateConstriantDate", project, "02/02/2026 12:00:00 PM");
        // Repeating an identical date edit raises no notice.
        assertEquals(List.of(), f.context.getNotices());
    }

    @Test
    public void summaryTasksTakeOnlyTheirConstraintsAndActiveObjectsNone() throws Exception {
        // A summary scheduled from its start rejects ALAP with a notice but accepts SNET. After
        // the switch to finish-date scheduling, it rejects ASAP and accepts ALAP.
        edit("updateConstraintType", summary, ALAP);
        edit("updateConstraintType", summary, "Start No Earlier Than");
        assertEquals("Start No Earlier Than", constraint(summary).get(0));
        f.set(project, "Schedule From", "Project Finish Date");
        edit("updateConstraintType", summary, ASAP);
        edit("updateConstraintType", summary, ALAP);
        assertEquals(ALAP, constraint(summary).get(0));
        // While the leaf is Active, the date edit, the type edit and the WhatIf edit together
        // leave its constraint untouched, yet they add only one notice among them.
        f.state(leaf, "Active");
        edit("updateConstriantDate", leaf, "01/20/2026 12:00:00 PM");
        edit("updateConstraintType", leaf, ALAP);
        edit("updateConstraintType", leaf, ALAP, "callFrom", "WhatIf");
        f.state(project, "Active");
        edit("updateConstraintType", project, ALAP);
        assertEquals(List.of("The summary task Summary can only take the constraints 'As Soon As Possible' , 'Finish No Later Than' , 'Start No Earlier Than'",
            "The summary task Summary can only take the constraints 'As Late As Possible' , 'Finish No Later Than' , 'Start No Earlier Than'",
            "The constraint of task Leaf cannot be changed in the Active state.",
            "The constraint of project Project cannot be changed in the Active state."), f.context.getNotices());
        // The leaf still has ASAP with an empty date, and the Active project still has ASAP as its
        // default.
        assertEquals(List.of(ASAP, ""), constraint(leaf));
        assertEquals(ASAP, f.db.selectOne(project, "attribute[Default Constraint Type]"));
    }
}
