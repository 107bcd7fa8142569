/*
 * Tests the schedule and status columns of the task program; each is called with an objectList of
 * rows and a paramList of options and returns one cell per row. Three nested classes each build
 * their own project under the Enclosed runner. The first covers dated tasks for status icons, slip
 * days, question icons, lag cells and actual duration. The second uses three dependent tasks for
 * float, weightage, deliverables, passive links and the actions column, and the third a small tree
 * for estimated duration and critical cells. Several columns give plain text when an export or
 * report format is passed and HTML otherwise, and both forms are checked.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;

/** Status and schedule columns. */
@RunWith(Enclosed.class)
public class StatusScheduleColumnsTest {
    public static class StatusSlipAndQuestionIcons {
        private static final String EST_FINISH = "Task Estimated Finish Date";
        private static final String ACT_FINISH = "Task Actual Finish Date";
        private Fixtures f;
        private String project, onTime, late, overdue, soon, later, undated;

        @Before
        public void setUp() {
            f = new Fixtures();
            // Day offsets count from today: late was due 5 days ago and finished 2 days ago,
            // overdue was due 3 days ago and is unfinished, soon is due in 2 days and later in 30.
            project = f.project("Apollo", "Olga Owner");
            onTime = task("On time", -5, -6, "100"); // written as the promote triggers write it; a real reads back 100.0
            late = task("Late", -5, -2, "100.0");
            overdue = task("Overdue", -3, 0, "40.0");
            soon = task("Soon", 2, 0, "10.0");
            later = task("Later", 30, 0, "0.0");
            undated = f.task(project, project, "Undated", "Olga Owner");
        }

        private String task(String name, int estFinish, int actFinish, String percent) {
            String t = f.task(project, project, name, "Olga Owner");
            f.set(t, EST_FINISH, f.day(estFinish));
            // An offset of 0 means no actual finish, so a finish dated today cannot be built here.
            if (actFinish != 0) {
                f.set(t, ACT_FINISH, f.day(actFinish));
            }
            f.set(t, "Percent Complete", percent);
            return t;
        }

        /**
         * Wraps the ids into rows and passes the options as paramList; the result has one cell per
         * id, in the same order.
         */
        private Vector column(String method, Map<String, Object> paramList, String... ids) throws Exception {
            return (Vector) f.invoke(f.context, "emxTaskBase", null, method,
                Fixtures.map("objectList", f.rows(ids), "paramList", paramList), Vector.class);
        }

        @Test
        public void statusIconComparesFinishDatesWithTheEstimate() throws Exception {
            // CSV gives text: finished early On Time, finished after the estimate Late, past the
            // estimate and unfinished Late, due in 2 days at 10% Behind Schedule, and both the
            // 30-day task at 0% and the undated task blank.
            Vector export = column("getStatusIcon", Fixtures.map("exportFormat", "CSV"), onTime, late, overdue, soon, later, undated);
            assertEquals(Arrays.asList("On Time", "Late", "Late", "Behind Schedule", "", ""), export);
            // Without a format the cells are HTML, and the undated row gets a single space instead
            // of an empty string.
            Vector html = column("getStatusIcon", Fixtures.map(), overdue, soon, undated);
            assertTrue(html.get(0).toString().contains("#CC092F") && html.get(0).toString().contains("title=\"Late\""));
            assertTrue(html.get(1).toString().contains("#FEE000"));
            assertEquals(" ", html.get(2));
        }

        @Test
        public void aLateCompletionIsMarkedRedAndAnOnTimeOneGreen() throws Exception {
            Vector html = column("getStatusIcon", Fixtures.map(), onTime, late);
            // The on-time finish uses #6FBC4B; the late finish shares the overdue task's colour
            // and Late title.
            assertTrue(html.get(0).toString().contains("#6FBC4B"));
            assertTrue(html.get(1).toString().contains("#CC092F") && html.get(1).toString().contains("title=\"Late\""));
        }

        @Test
        public void slipDaysCountFromTheEstimateToFinishOrToday() throws Exception {
            // Worked values: late 5 - 2 = 3, overdue 3 days past its estimate and unfinished = 3,
            // onTime finished early = 0, soon not yet due = 0, undated = 0.
            Vector slip = column("getSlipdays", Fixtures.map("timeZone", "0"), onTime, late, overdue, soon, undated);
            assertEquals(Arrays.asList("0", "3", "3", "0", "0"), slip);
        }

        @Test
        public void slipDaysWithoutTimeZoneGiveNothing() throws Exception {
            // Without a time zone the column is empty, not a list of zeros.
            assertEquals(0, column("getSlipdays", Fixtures.map(), late).size());
        }

        @Test
        public void questionIconLinksTasksThatHaveQuestions() throws Exception {
            String question = f.db.create("Question", "Q1", "", "", "Olga Owner").id;
            // Only soon has a connected Question, so only its cell links; later and the project
            // template row get empty strings.
            f.db.connect("Question", question, soon);
            String template = f.db.create("Project Template", "T", "", "Project Template", "Olga Owner").id;
            List<?> icons = column("getQuestionIcon", Fixtures.map("jsTreeID", "1"), soon, later, template);
            assertTrue(icons.get(0).toString().contains("objectId=" + soon));
            assertTrue(icons.get(0).toString().contains("../common/emxIndentedTable.jsp"));
            assertEquals("", icons.get(1));
            assertEquals("", icons.get(2));
            // This table name switches the link target to a path two levels further up.
            icons = column("getQuestionIcon", Fixtures.map("selectedTable", "PMCWBSProjectTemplateViewTableENXSBGrid"), soon);
            assertTrue(icons.get(0).toString().contains("../../common/emxNavigator.jsp"));
        }

        @Test
        public void lagCellsAreTextForReportsAndInputsOtherwise() throws Exception {
            // Row 0 gets a lag of 3 in unit h and connection id c1, row 1 a lag of -2 in the
            // unknown unit x, and row 2 is disabled.
            com.matrixone.apps.domain.util.MapList rows = f.rows(onTime, late, overdue);
            ((Map) rows.get(0)).putAll(Fixtures.map("lagTime", "3", "lagTimeUnit", "h", "id[connection]", "c1"));
            ((Map) rows.get(1)).putAll(Fixtures.map("lagTime", "-2", "lagTimeUnit", "x"));
            ((Map) rows.get(2)).put("disableSelection", "true");
            Object report = f.invoke(f.context, "emxTaskBase", null, "getTaskSlackTime", Fixtures.map("objectList", rows,
                "paramList", Fixtures.map("reportFormat", "CSV")), Object.class);
            // A positive lag gets a plus sign, the unit x has no label and leaves a trailing
            // space, and the disabled row is blank.
            assertEquals(Arrays.asList("+3 Hours", "-2 ", ""), report);
            List<?> cells = (List<?>) f.invoke(f.context, "emxTaskBase", null, "getTaskSlackTime", Fixtures.map("objectList", rows,
                "paramList", Fixtures.map()), Object.class);
            // The input and select ids and names end with the connection id, and the select marks
            // the row's unit.
            assertEquals("<input type=\"text\" name=\"lag_c1\" id=\"lag_c1\" size=\"9\" value=\"+3\" onChange = \"validLagTime(this,'c1')\"/> "
                + "<select name=\"unit_c1\" id=\"unit_c1\" onchange=\"checkDurationKeyword('c1')\"><option value=\"d\">Days</option>"
                + "<option value=\"h\" selected='selected'>Hours</option></select>", cells.get(0));
            List<?> add = (List<?>) f.invoke(f.context, "emxTaskBase", null, "getTaskSlackTime", Fixtures.map("objectList", rows,
                "paramList", Fixtures.map("selectedTable", "PMCAddTaskDependencyTable")), Object.class);
            // In the add-dependency table the lag input starts empty and no unit is preselected.
            assertTrue(((String) add.get(0)).contains("value=\"\"") && !((String) add.get(0)).contains("selected="));
        }

        @Test
        public void actualDurationIsInDays() throws Exception {
            f.set(late, "Task Actual Duration", "5.0");
            // The stored value is shown with a Days suffix.
            assertEquals("5.0 Days", f.invoke(f.context, "emxTaskBase", null, "getActualDuration",
                Fixtures.map("paramMap", Fixtures.map("objectId", late)), String.class));
            try {
                f.invoke(f.context, "emxTaskBase", null, "getActualDuration", Fixtures.map("paramMap", Fixtures.map()), String.class);
                org.junit.Assert.fail("a duration without a task");
            } catch (com.matrixone.apps.domain.util.FrameworkException expected) {
                // A missing objectId reaches the lookup as the text null.
                assertEquals("No business object with id 'null'", expected.getMessage());
            }
        }
    }

    public static class FloatWeightageDeliverablesAndActions {
        private Fixtures f;
        private String project, a, b, c;

        @Before
        public void setUp() {
            // Durations are a = 5, b = 3, c = 2, and b and c both start after a finishes with no
            // lag, so the schedule spans 5 + 3 = 8 days.
            f = new Fixtures();
            project = f.project("Apollo", "Olga Owner");
            f.member(project, "Lena Lead", "Project Lead");
            a = f.task(project, project, "Design", "Olga Owner");
            b = f.task(project, project, "Build", "Olga Owner");
            c = f.task(project, project, "Document", "Olga Owner");
            f.set(a, "Task Estimated Duration", "5");
            f.set(b, "Task Estimated Duration", "3");
            f.set(c, "Task Estimated Duration", "2");
            f.depend(b, a, "FS", "0");
            f.depend(c, a, "FS", "0");
        }

        /**
         * Every row has project as parent at level 1; the given pairs become the table's options.
         */
        private HashMap<String, Object> rows(Object... params) {
            return Fixtures.table(Fixtures.map(params), Fixtures.row(a, project, "1"), Fixtures.row(b, project, "1"),
                Fixtures.row(c, project, "1"));
        }

        @Test
        public void columnsShowFloatWeightageDeliverablesPassiveLinksAndSync() throws Exception {
            // b ends on day 8 and sets the finish, so a and b have no float; c ends on day 7 and
            // has 1 day, free float matches, and the zero-float tasks are critical.
            assertEquals(Arrays.asList("0.0", "0.0", "1.0"), f.task("Lena Lead", "getTotalFloat", rows("parentOID", project)));
            assertEquals(Arrays.asList("0.0", "0.0", "1.0"), f.task("Lena Lead", "getFreeFloat", rows("parentOID", project)));
            assertEquals(Arrays.asList("TRUE", "TRUE", ""),
                f.task("Lena Lead", "getOverallCriticalTaskStatus", rows("parentOID", project, "exportFormat", "CSV")));

            // The weightage set on f.subtask(a) shows with one decimal, and the unset tasks show
            // 0.0.
            f.set(f.subtask(a), "Task Weightage", "60");
            assertEquals(Arrays.asList("60.0", "0.0", "0.0"), f.task("Lena Lead", "getTaskWeightage", rows()));

            String spec = f.db.create("Document", "Spec", "1", "Document", "Olga Owner").id;
            f.db.connect("Task Deliverable", a, spec);
            // The CSV deliverable cell reads name, state and today's date in d MMM yy form for the
            // document just created.
            String day = new SimpleDateFormat("d MMM yy", Locale.US).format(new java.util.Date());
            List<?> icons = (List<?>) f.task("Lena Lead", "getTaskDelivarablesIcon", rows("exportFormat", "CSV"));
            assertEquals("Spec Preliminary " + day, icons.get(0));
            assertEquals("", icons.get(1));
            icons = (List<?>) f.task("Lena Lead", "getTaskDelivarablesIcon", rows());
            // A task without deliverables gets the disabled add-deliverable icon in HTML.
            assertTrue(((String) icons.get(1)).contains("utilTreeLineNodeClosedSBDisabled.gif\" border=\"0\" alt=\"Add Deliverable\""));

            String other = f.project("Gemini", "Olga Owner");
            String x1 = f.task(other, other, "Engine", "Olga Owner");
            f.db.connect("Passive Subtask", a, x1);
            // x1 shows at level 2 below a, so the rows read: a parent with passive subtasks, the
            // passive subtask and an ordinary task.
            HashMap<String, Object> passive = Fixtures.table(Fixtures.map("exportFormat", "CSV"), Fixtures.row(a, project, "1"),
                Fixtures.row(x1, a, "2"), Fixtures.row(b, project, "1"));
            assertEquals(Arrays.asList("Has passive subtasks", "Passive subtask", ""), f.task("Lena Lead", "getWBSIndicatorIcons", passive));

            // x1's dates and percent differ from a's, so a's actions cell offers a sync that names
            // those three attributes.
            f.set(x1, "Task Estimated Start Date", "01/06/2025 08:00:00 AM");
            f.set(x1, "Task Estimated Finish Date", "01/10/2025 05:00:00 PM");
            f.set(x1, "Task Estimated Duration", "5");
            f.set(x1, "Percent Complete", "40.0");
            HashMap<String, Object> row = Fixtures.row(a, project, "1");
            row.put("seqId", "1");
            HashMap<String, Object> actions = Fixtures.table(Fixtures.map("objectId", project), row);
            String sync = (String) ((List<?>) f.task("Lena Lead", "getActionsColumn", actions)).get(0);
            assertTrue(sync, sync.contains("syncPassiveProject('" + a + "')")
                && sync.contains("title=\"Sync : 'Estimated Start Date', 'Estimated Finish Date', 'Percent Complete'\""));
            // Copying x1's values onto a removes the difference, and the sync offer gives way to
            // the checked icon.
            f.set(a, "Task Estimated Start Date", "01/06/2025 08:00:00 AM");
            f.set(a, "Task Estimated Finish Date", "01/10/2025 05:00:00 PM");
            f.set(a, "Percent Complete", "40.0");
            assertTrue(((String) ((List<?>) f.task("Lena Lead", "getActionsColumn", actions)).get(0)).contains("iconActionChecked.gif"));
        }

        @Test
        public void floatFollowsDependencyTypeAndLagAndNeedsAProject() throws Exception {
            // Replaces c's FS link with an SS link of lag 1: c now runs from day 1 to day 3,
            // leaving 8 - 3 = 5 days of total float.
            f.db.connections.values().removeIf(x -> x.type.equals("Dependency") && x.from.equals(c));
            f.depend(c, a, "SS", "1");
            assertEquals(Arrays.asList("0.0", "0.0", "5.0"), f.task("Lena Lead", "getTotalFloat", rows("parentOID", project)));
            // Free float without parentOID yields an empty list.
            assertEquals(Arrays.asList(), f.task("Lena Lead", "getFreeFloat", rows()));
        }

        @Test
        public void rootAndProjectRowsGetNoWeightageOrDeliverableIcon() throws Exception {
            // A row flagged Root Node gets blank cells, while task rows after it are still
            // computed.
            HashMap<String, Object> root = Fixtures.row(project, null, "0");
            root.put("Root Node", "true");
            assertEquals(Arrays.asList(""), f.task("Lena Lead", "getTaskWeightage", Fixtures.table(Fixtures.map(), root)));
            assertEquals(Arrays.asList("", "0.0"), f.task("Lena Lead", "getTaskWeightage", Fixtures.table(Fixtures.map(), root, Fixtures.row(a, project, "1"))));
            assertEquals(Arrays.asList(""), f.task("Lena Lead", "getTaskDelivarablesIcon", Fixtures.table(Fixtures.map(), root)));
        }

        @Test
        public void passiveProjectRowOffersSwitchAndRemoveByAccessAndState() throws Exception {
            // gemini is a passive subproject of a: its owner sees switch and remove links, a plain
            // member of the parent project sees none, and after f.as puts gemini in Cancel the
            // member sees only remove.
            String gemini = f.project("Gemini", "Olga Owner");
            f.member(gemini, "Olga Owner", "Project Owner");
            f.member(project, "Mark Member", "Project Member");
            f.db.connect("Passive Subtask", a, gemini);
            HashMap<String, Object> rows = Fixtures.table(Fixtures.map("objectId", a, "emxExpandFilter", "1"), Fixtures.row(gemini, a, "1"));
            String links = (String) ((List<?>) f.task("Olga Owner", "getActionsColumn", rows)).get(0);
            assertTrue(links, links.contains("switchPassiveToActiveProject(") && links.contains("removePassiveProject("));
            assertEquals("", ((List<?>) f.task("Mark Member", "getActionsColumn", rows)).get(0));
            f.as(gemini, "Project Space", "Project Space Hold Cancel", "Cancel");
            links = (String) ((List<?>) f.task("Mark Member", "getActionsColumn", rows)).get(0);
            assertTrue(links, !links.contains("switchPassiveToActiveProject(") && links.contains("removePassiveProject("));
        }
    }

    public static class EstimatedDurationAndCriticalColumns {
        /**
         * Field initialisers run in declaration order, so f exists before the tasks are built;
         * JUnit makes a new instance for each test, so each test gets fresh fixtures.
         */
        private final Fixtures f = new Fixtures();
        private final String project = f.project("Apollo", "Olga Owner");
        private final String design = f.task(project, project, "Design", "Olga Owner");
        private final String sketch = f.task(project, design, "Sketch", "Olga Owner");
        private final String build = f.task(project, project, "Build", "Olga Owner");

        private List column(String method, Map<String, Object> paramList, Object... entries) throws Exception {
            // Extra entries sit beside objectList and paramList, and paramList is copied into a
            // HashMap because Map.of maps cannot be changed.
            HashMap<String, Object> args = Fixtures.map(entries);
            args.put("objectList", f.rows(design, sketch, build));
            args.put("paramList", new HashMap<>(paramList));
            return (List) f.task("Olga Owner", method, args);
        }

        @Test
        public void durationsShowInTheirInputUnit() throws Exception {
            // 2.456 days rounds to 2.46, sketch's 1.5 days in unit h shows as 12.0 Hours (eight
            // hours a day), and build has no value and shows 0.0 Days; pageSize and invokeFrom
            // leave the cells unchanged.
            f.set(design, "Task Estimated Duration", "2.456");
            f.set(sketch, "Task Estimated Duration", "1.5");
            f.db.object(sketch).units.put("Task Estimated Duration", "h");
            assertEquals(List.of("2.46 Days", "12.0 Hours", "0.0 Days"), column("getEstimatedDurationColumn", Map.of()));
            assertEquals(List.of("2.46 Days", "12.0 Hours", "0.0 Days"), column("getEstimatedDurationColumn", Map.of("pageSize", "50"), "invokeFrom", "TestCase"));
        }

        @Test
        public void criticalTasksShowTheIconUnlessDeletedOrYesInExports() throws Exception {
            f.set(design, "Critical Task", "TRUE");
            f.set(sketch, "Critical Task", "TRUE");
            f.set(build, "Critical Task", "TRUE");
            // With design and build deleted every cell is blank; once build's deletion is removed
            // it gets the alert icon titled Yes in HTML and plain Yes in CSV.
            f.db.connect("Deleted Subtask", project, design);
            f.db.connect("Deleted Subtask", project, build);
            List cells = column("getCriticalColumnValue", Map.of());
            assertEquals(List.of("", "", ""), cells);
            f.db.connections.values().removeIf(c -> c.type.equals("Deleted Subtask") && c.to.equals(build));
            cells = column("getCriticalColumnValue", Map.of());
            assertTrue(((String) cells.get(2)).startsWith("<div style=\"background-image:url(../common/images/utilIcon16x16GenericAlert.png);"));
            assertTrue(((String) cells.get(2)).endsWith(" title='Yes'></div>"));
            assertEquals(List.of("", "", "Yes"), column("getCriticalColumnValue", Map.of("exportFormat", "CSV")));
            assertEquals(List.of("", "", "Yes"), column("getCriticalColumnValue", Map.of("exportFormat", "CSV"), "invokeFrom", "TestCase"));
            assertEquals(List.of("", "", "Yes"), column("getCriticalColumnValue", Map.of("exportFormat", "CSV", "pageSize", "50")));
        }
    }
}
