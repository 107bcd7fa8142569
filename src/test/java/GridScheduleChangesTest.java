/*
 * Tests updateScheduleChanges. It takes the grid's changed rows as an mxRoot document, in which
 * each object element holds named column cells, together with a request map that names the parent
 * and the view. The method writes the schedule attributes and returns a Map whose Message script
 * pushes the id of each row to refresh. Each test starts from a fresh database with project Apollo
 * and summary task Design, which holds Sketch and Model across the week of 01/05/2026. save builds
 * the document and calls the method, refreshes reads the script, and refused edits appear as
 * warnings on f.context.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.matrixone.apps.domain.util.CacheUtil;
import com.matrixone.jdom.Document;
import com.matrixone.jdom.Element;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;

/** The schedule changes saved from the WBS grid (updateScheduleChanges, its post process). */
public class GridScheduleChangesTest {
    private static final String START = "Task Estimated Start Date";
    private static final String FINISH = "Task Estimated Finish Date";
    private static final String DURATION = "Task Estimated Duration";
    /**
     * JUnit makes a new instance for each test, so these initialisers rebuild the database and the
     * tasks every time.
     */
    private final Fixtures f = new Fixtures();
    private final String project = f.project("Apollo", "Test Lead");
    private final String design = f.task(project, project, "Design", "Test Lead");
    private final String sketch = f.task(project, design, "Sketch", "Test Lead");
    private final String model = f.task(project, design, "Model", "Test Lead");

    /**
     * Sketch covers Monday and Tuesday and Model covers Wednesday to Friday, so Design and the
     * project span the whole week.
     */
    @Before
    public void setUp() {
        // Monday 01/05/2026 to Friday 01/09/2026
        f.estimated(project, "01/05/2026 08:00:00 AM", "01/09/2026 05:00:00 PM", "5");
        f.estimated(design, "01/05/2026 08:00:00 AM", "01/09/2026 05:00:00 PM", "5");
        f.estimated(sketch, "01/05/2026 08:00:00 AM", "01/06/2026 05:00:00 PM", "2");
        f.estimated(model, "01/07/2026 08:00:00 AM", "01/09/2026 05:00:00 PM", "3");
    }

    /** A changed row of the grid: the object and its changed cells (column name, value). */
    private static Element row(String objectId, String... cells) {
        // The rowId is "0," followed by the object id.
        Element row = new Element("object").setAttribute("objectId", objectId).setAttribute("rowId", "0," + objectId);
        // The cells must come in name and value pairs: with an odd count, cells[i + 1] runs past
        // the end of the array.
        for (int i = 0; i < cells.length; i += 2) {
            row.addContent(new Element("column").setAttribute("name", cells[i]).setText(cells[i + 1]));
        }
        return row;
    }

    private Map save(String parent, String view, Element... rows) throws Exception {
        Element root = new Element("mxRoot");
        for (Element row : rows) {
            root.addContent(row);
        }
        // Dates in the cells carry no time, and timeZone 0 with the US locale fixes how they are
        // read.
        HashMap<String, Object> request = Fixtures.map("parentOID", parent, "portalCmdName", view, "timeZone", "0",
            "localeObj", Locale.US, "languageStr", "en");
        return (Map) f.invoke(f.context, "emxTaskBase", null, "updateScheduleChanges",
            Fixtures.map("requestMap", request, "XMLDoc", new Document(root)), Map.class);
    }

    /**
     * Most tests save against the project in the PMCWBS view.
     */
    private Map save(Element... rows) throws Exception {
        return save(project, "PMCWBS", rows);
    }

    private String get(String id, String attribute) {
        return f.db.selectOne(id, "attribute[" + attribute + "]");
    }

    /**
     * This needs a Message string in the answer and matches the exact push statement for the id.
     */
    private static boolean refreshes(Map answer, String id) {
        return ((String) answer.get("Message")).contains("impObjIdArr.push('" + id + "');");
    }

    @Test
    public void aManualProjectsEditsAreWrittenInWorkingDaysAndTheirRowsRefreshed() throws Exception {
        f.set(project, "Project Schedule", "Manual");
        // An entered start of Thursday 01/08 keeps Sketch's 2 days, so it ends Friday 01/09 and
        // gets a Start No Earlier Than constraint at 8 AM. Model's 4 days from Wednesday 01/07
        // skip the weekend and end Monday 01/12.
        Map answer = save(row(sketch, "PhaseEstimatedStartDate", "01/08/2026"), row(model, "PhaseEstimatedDuration", "4 Days"));

        assertEquals("01/08/2026 08:00:00 AM", get(sketch, START));
        assertEquals("01/09/2026 05:00:00 PM", get(sketch, FINISH));
        assertEquals("01/08/2026 08:00:00 AM", get(sketch, "Task Constraint Date"));
        assertEquals("Start No Earlier Than", get(sketch, "Task Constraint Type"));
        assertEquals("4.0", get(model, DURATION));
        assertEquals("01/12/2026 05:00:00 PM", get(model, FINISH));
        assertEquals("execScript", answer.get("Action"));
        assertEquals(2, ((List) answer.get("changedRows")).size());
        assertTrue(refreshes(answer, sketch) && refreshes(answer, model) && refreshes(answer, project));
        // Design is expected not to be refreshed after these edits.
        assertFalse(refreshes(answer, design));
        assertEquals(List.of(), f.context.getWarnings());
    }

    @Test
    public void aDurationInHoursMovesAManualTasksFinishByThoseWorkingHours() throws Exception {
        f.set(project, "Project Schedule", "Manual");
        // One row may change both duration and start. Four hours from Wednesday 01/07 keeps each
        // finish on that day, and the duration is stored as 0.5 days.
        save(row(model, "PhaseEstimatedDuration", "4 Hours"), row(sketch, "PhaseEstimatedDuration", "4 Hours", "PhaseEstimatedStartDate", "01/07/2026"));

        assertEquals("0.5", get(model, DURATION));
        assertEquals("01/07/2026 05:00:00 PM", get(model, FINISH));
        assertEquals("01/07/2026 05:00:00 PM", get(sketch, FINISH));
    }

    @Test
    public void aProjectsOnlyBenefitTakesTheProjectDatesAfterADurationEdit() throws Exception {
        // The benefit is the project's only financial item.
        String benefit = f.db.create("Benefit", "Apollo benefit", "", "", "Test Lead").id;
        f.db.connect("Project Financial Item", project, benefit);
        // With the schedule left unset, Model's 5 days from Wednesday 01/07 end Tuesday 01/13. The
        // benefit interval takes the project's span, 01/05 to 01/13, and the cost interval
        // attribute stays empty.
        save(row(model, "PhaseEstimatedDuration", "5 Days"));

        assertEquals("01/05/2026 08:00:00 AM", get(benefit, "Benefit Interval Start Date"));
        assertEquals("01/13/2026 05:00:00 PM", get(benefit, "Benefit Interval End Date"));
        assertEquals("", get(benefit, "Cost Interval Start Date"));
    }

    @Test
    public void anAutoProjectRollsItsSummariesUpAndWarnsOfEnteredDatesTheRollupMoved() throws Exception {
        // Sketch's finish moves to 01/13, which gives it Finish No Earlier Than. Design's entered
        // start of 01/02 is moved back to 01/05 by the rollup from its children, which raises the
        // single warning.
        Map answer = save(row(sketch, "PhaseEstimatedEndDate", "01/13/2026"), row(design, "PhaseEstimatedStartDate", "01/02/2026"),
            row(model, "PhaseEstimatedDuration", "5 Days"));

        assertEquals("01/05/2026 08:00:00 AM", get(sketch, START));
        assertEquals("01/13/2026 05:00:00 PM", get(sketch, FINISH));
        assertEquals("Finish No Earlier Than", get(sketch, "Task Constraint Type"));
        assertEquals("01/13/2026 05:00:00 PM", get(model, FINISH));
        assertEquals("01/05/2026 08:00:00 AM", get(design, START));
        assertEquals("01/13/2026 05:00:00 PM", get(design, FINISH));
        assertEquals("01/13/2026 05:00:00 PM", get(project, FINISH));
        assertTrue(refreshes(answer, design) && refreshes(answer, project));
        assertEquals(List.of("- Design: the rollup moved the start to 01/05/2026 08:00:00 AM"), f.context.getWarnings());
    }

    @Test
    public void editsTheTasksStateOrSubtasksRefuseAreWarnedAndLeaveItAsItWas() throws Exception {
        f.state(sketch, "Active");
        f.state(model, "Complete");
        // Design has subtasks, so its duration and percent are refused. Sketch is Active, so its
        // start and constraint are refused, and Model is Complete, so its finish is refused. The
        // warnings arrive as one string, one dash-led line per refusal, in row order.
        save(row(design, "PhaseEstimatedDuration", "9", "Complete", "50"), row(sketch, "PhaseEstimatedStartDate", "01/06/2026",
            "ConstraintType", "Must Start On"), row(model, "PhaseEstimatedEndDate", "01/12/2026"));

        assertEquals("5.0", get(design, DURATION));
        assertEquals("0.0", get(design, "Percent Complete"));
        assertEquals("01/05/2026 08:00:00 AM", get(sketch, START));
        assertEquals("As Soon As Possible", get(sketch, "Task Constraint Type"));
        assertEquals("01/09/2026 05:00:00 PM", get(model, FINISH));
        assertEquals(List.of("- The duration of Design cannot be changed: the task is in review or complete, or has subtasks.\n"
            + "- Design has subtasks: its percent complete comes from them and cannot be changed.\n"
            + "- The estimated start date of Sketch cannot be changed in the Active state.\n"
            + "- The constraint of project Sketch cannot be changed in the Active state.\n"
            + "- The estimated finish date of Model cannot be changed in the Complete state.\n"), f.context.getWarnings());
    }

    @Test
    public void theParentMustBeAnObjectAndMayBeNamedByItsPhysicalId() throws Exception {
        try {
            // A parent id that names no object makes the call throw, and the expected message is
            // on the exception's cause.
            save("1234.5.6.7", "PMCWBS", row(sketch, "Dependency", "2:FS"));
            throw new AssertionError("no refusal");
        } catch (Exception e) {
            assertEquals("Passed objectId is not valid!", e.getCause().getMessage());
        }
        f.set(sketch, DURATION, "6");
        // The project's physicalid is accepted as the parent. The PMCWBSDataGridView view gives a
        // script that looks rows up by their rowId attribute.
        Map answer = save(f.db.object(project).physicalid, "PMCWBSDataGridView", row(sketch, "Dependency", "2:FS"));

        assertEquals("01/12/2026 05:00:00 PM", get(design, FINISH));
        assertTrue(refreshes(answer, design) && refreshes(answer, project));
        assertTrue(((String) answer.get("Message")).contains("topFrame.emxEditableTable.getAttributeFromNode(\"rowId\",impObjIdArr[i])"));
    }

    @Test
    public void actualDatesStartOrCompleteTheTaskAndPercentIsWrittenOnLeavesOnly() throws Exception {
        // An actual start makes Sketch Active at 8 AM of that date, and the percent is written on
        // this leaf. An actual finish alone makes Model Complete, takes its estimated start of
        // 01/07 as the actual start, and gives 3.0 days from Wednesday to Friday.
        save(row(sketch, "PhaseActualStartDate", "01/06/2026", "Complete", "40"), row(model, "PhaseActualEndDate", "01/09/2026"));

        assertEquals("Active", f.db.object(sketch).current);
        assertEquals("01/06/2026 08:00:00 AM", get(sketch, "Task Actual Start Date"));
        assertEquals("40.0", get(sketch, "Percent Complete"));
        assertEquals("Complete", f.db.object(model).current);
        assertEquals("01/07/2026 08:00:00 AM", get(model, "Task Actual Start Date"));
        assertEquals("01/09/2026 05:00:00 PM", get(model, "Task Actual Finish Date"));
        assertEquals("3.0", get(model, "Task Actual Duration"));
    }

    @Test
    public void actualStartAndFinishEnteredTogetherAreKeptAndAManualTasksDurationCountsItsCalendar() throws Exception {
        f.set(project, "Project Schedule", "Manual");
        // The stored actual start of 01/09 is replaced, because the row enters start and finish
        // together.
        f.set(sketch, "Task Actual Start Date", "01/09/2026 08:00:00 AM");
        String plant = f.calendar("Plant", "01/08/2026");
        for (int day = 1; day <= 7; day++) {
            f.event(plant, day, "800", "1700");
        }
        f.db.connect("Calendar", model, plant);
        f.set(model, "Task Actual Duration", "2.0");
        // Model's earlier actual duration of 2.0 must become 3.0. This matches counting only
        // 01/07, 01/09 and 01/12 and skipping the 01/08 holiday and the weekend.
        save(row(sketch, "PhaseActualStartDate", "01/05/2026", "PhaseActualEndDate", "01/07/2026"),
            row(model, "PhaseActualStartDate", "01/07/2026", "PhaseActualEndDate", "01/12/2026"));

        assertEquals("01/05/2026 08:00:00 AM", get(sketch, "Task Actual Start Date"));
        assertEquals("01/07/2026 05:00:00 PM", get(sketch, "Task Actual Finish Date"));
        assertEquals("3.0", get(sketch, "Task Actual Duration"));
        assertEquals("01/12/2026 05:00:00 PM", get(model, "Task Actual Finish Date"));
        assertEquals("3.0", get(model, "Task Actual Duration"));
    }

    @Test
    public void constraintTypesPinTheirDatesAndAProjectsConstraintDateMovesByItsSchedule() throws Exception {
        f.set(sketch, "Task Constraint Date", "01/05/2026 08:00:00 AM");
        f.set(model, "Task Constraint Date", "01/07/2026 08:00:00 AM");
        f.set(project, "Schedule From", "Project Finish Date");
        // Must Finish On moves Sketch's constraint date to 5 PM of the same day, and As Late As
        // Possible clears Model's date. The project schedules from its finish date, so its entered
        // 01/12 is stored at 5 PM.
        save(row(sketch, "ConstraintType", "Must Finish On"), row(model, "ConstraintType", "As Late As Possible"),
            row(project, "Constraint Date", "01/12/2026"));

        assertEquals("01/05/2026 05:00:00 PM", get(sketch, "Task Constraint Date"));
        assertEquals("Must Finish On", get(sketch, "Task Constraint Type"));
        assertEquals("", get(model, "Task Constraint Date"));
        assertEquals("As Late As Possible", get(model, "Task Constraint Type"));
        assertEquals("01/12/2026 05:00:00 PM", get(project, "Task Constraint Date"));
    }

    @Test
    public void aTaskCalendarGivesItsWorkingHoursAndDays() throws Exception {
        f.set(project, "Project Schedule", "Manual");
        String plant = f.calendar("Plant", "01/08/2026");
        for (int day = 1; day <= 7; day++) {
            f.event(plant, day, "930", "1815");
        }
        f.db.connect("Calendar", sketch, plant);
        f.db.connect("Calendar", model, plant);
        f.state(model, "Active");
        // On this calendar, work runs from 9:30 to 18:15. Three days from Wednesday 01/07 at 9:30
        // skip the 01/08 holiday and the weekend and end Monday 01/12 at 6:15 PM. An actual start
        // entered on its own leaves the actual finish empty.
        save(row(sketch, "PhaseEstimatedDuration", "3 d", "PhaseEstimatedStartDate", "01/07/2026", "PhaseActualStartDate", "01/07/2026"),
            row(model, "PhaseEstimatedEndDate", "01/12/2026"));

        assertEquals("01/07/2026 09:30:00 AM", get(sketch, START));
        assertEquals("01/12/2026 06:15:00 PM", get(sketch, FINISH));
        assertEquals("01/07/2026 09:30:00 AM", get(sketch, "Task Actual Start Date"));
        assertEquals("", get(sketch, "Task Actual Finish Date"));
        assertEquals("01/12/2026 06:15:00 PM", get(model, FINISH));
        assertEquals("3.0", get(model, DURATION));
    }

    @Test
    public void weightagesAndStateChangesRescheduleAndRefreshTheTasksPromoted() throws Exception {
        // The cache entry is keyed by the user's name and lists Model as promoted, so Model's row
        // must be refreshed, and the entry is cleared afterwards.
        CacheUtil.setCacheObject(f.context, "Test Lead_PromotedTaskIdList", new java.util.HashSet<>(Set.of(model)));
        // The weightage is written to the connection named by the row's relId, which here is
        // Sketch's Subtask connection.
        Map answer = save(row(sketch, "Weightage", "40").setAttribute("relId", f.subtask(sketch)), row(design, "State", "Active"));

        assertEquals("40", f.db.connections.get(f.subtask(sketch)).attributes.get("Task Weightage"));
        assertTrue(refreshes(answer, model));
        assertEquals(null, CacheUtil.getCacheObject(f.context, "Test Lead_PromotedTaskIdList"));
    }
}
