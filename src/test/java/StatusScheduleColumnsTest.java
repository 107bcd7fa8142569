import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;

/** Job 5: status and schedule columns. */
public class StatusScheduleColumnsTest {
    private static final String EST_FINISH = "Task Estimated Finish Date";
    private static final String ACT_FINISH = "Task Actual Finish Date";
    private Fixtures f;
    private String project, onTime, late, overdue, soon, later, undated;

    @Before
    public void setUp() {
        f = new Fixtures();
        project = f.project("Apollo", "Olga Owner");
        onTime = task("On time", -5, -6, "100.0");
        late = task("Late", -5, -2, "100.0");
        overdue = task("Overdue", -3, 0, "40.0");
        soon = task("Soon", 2, 0, "10.0");
        later = task("Later", 30, 0, "0.0");
        undated = f.task(project, project, "Undated", "Olga Owner");
    }

    private String task(String name, int estFinish, int actFinish, String percent) {
        String t = f.task(project, project, name, "Olga Owner");
        f.set(t, EST_FINISH, f.day(estFinish));
        if (actFinish != 0) {
            f.set(t, ACT_FINISH, f.day(actFinish));
        }
        f.set(t, "Percent Complete", percent);
        return t;
    }

    private Vector column(String method, Map<String, Object> paramList, String... ids) throws Exception {
        return (Vector) f.invoke(f.context, "emxTaskBase", null, method,
            Fixtures.map("objectList", f.rows(ids), "paramList", paramList), Vector.class);
    }

    @Test
    public void statusIconComparesFinishDatesWithTheEstimate() throws Exception {
        Vector export = column("getStatusIcon", Fixtures.map("exportFormat", "CSV"), onTime, late, overdue, soon, later, undated);
        assertEquals(Arrays.asList("On Time", "Late", "Late", "Behind Schedule", "", ""), export);
        Vector html = column("getStatusIcon", Fixtures.map(), overdue, soon, undated);
        assertTrue(html.get(0).toString().contains("#CC092F") && html.get(0).toString().contains("title=\"Late\""));
        assertTrue(html.get(1).toString().contains("#FEE000"));
        assertEquals(" ", html.get(2));
    }

    @Test
    public void slipDaysCountFromTheEstimateToFinishOrToday() throws Exception {
        Vector slip = column("getSlipdays", Fixtures.map("timeZone", "0"), onTime, late, overdue, soon, undated);
        assertEquals(Arrays.asList("0", "3", "3", "0", "0"), slip);
    }

    @Test
    public void slipDaysWithoutTimeZoneGiveNothing() throws Exception {
        assertEquals(0, column("getSlipdays", Fixtures.map(), late).size());
    }

    @Test
    public void questionIconLinksTasksThatHaveQuestions() throws Exception {
        String question = f.db.create("Question", "Q1", "", "", "Olga Owner").id;
        f.db.connect("Question", question, soon);
        String template = f.db.create("Project Template", "T", "", "Project Template", "Olga Owner").id;
        List<?> icons = column("getQuestionIcon", Fixtures.map("jsTreeID", "1"), soon, later, template);
        assertTrue(icons.get(0).toString().contains("objectId=" + soon));
        assertTrue(icons.get(0).toString().contains("../common/emxIndentedTable.jsp"));
        assertEquals("", icons.get(1));
        assertEquals("", icons.get(2));
        icons = column("getQuestionIcon", Fixtures.map("selectedTable", "PMCWBSProjectTemplateViewTableENXSBGrid"), soon);
        assertTrue(icons.get(0).toString().contains("../../common/emxNavigator.jsp"));
    }

    @Test
    public void lagCellsAreTextForReportsAndInputsOtherwise() throws Exception {
        com.matrixone.apps.domain.util.MapList rows = f.rows(onTime, late, overdue);
        ((Map) rows.get(0)).putAll(Fixtures.map("lagTime", "3", "lagTimeUnit", "h", "id[connection]", "c1"));
        ((Map) rows.get(1)).putAll(Fixtures.map("lagTime", "-2", "lagTimeUnit", "x"));
        ((Map) rows.get(2)).put("disableSelection", "true");
        Object report = f.invoke(f.context, "emxTaskBase", null, "getTaskSlackTime", Fixtures.map("objectList", rows,
            "paramList", Fixtures.map("reportFormat", "CSV")), Object.class);
        assertEquals(Arrays.asList("+3 Hours", "-2 ", ""), report);
        List<?> cells = (List<?>) f.invoke(f.context, "emxTaskBase", null, "getTaskSlackTime", Fixtures.map("objectList", rows,
            "paramList", Fixtures.map()), Object.class);
        assertEquals("<input type=\"text\" name=\"lag_c1\" id=\"lag_c1\" size=\"9\" value=\"+3\" onChange = \"validLagTime(this,'c1')\"/> "
            + "<select name=\"unit_c1\" id=\"unit_c1\" onchange=\"checkDurationKeyword('c1')\"><option value=\"d\">Days</option>"
            + "<option value=\"h\" selected='selected'>Hours</option></select>", cells.get(0));
        List<?> add = (List<?>) f.invoke(f.context, "emxTaskBase", null, "getTaskSlackTime", Fixtures.map("objectList", rows,
            "paramList", Fixtures.map("selectedTable", "PMCAddTaskDependencyTable")), Object.class);
        assertTrue(((String) add.get(0)).contains("value=\"\"") && !((String) add.get(0)).contains("selected="));
    }

    @Test
    public void actualDurationIsInDays() throws Exception {
        f.set(late, "Task Actual Duration", "5.0");
        assertEquals("5.0 Days", f.invoke(f.context, "emxTaskBase", null, "getActualDuration",
            Fixtures.map("paramMap", Fixtures.map("objectId", late)), String.class));
        try {
            f.invoke(f.context, "emxTaskBase", null, "getActualDuration", Fixtures.map("paramMap", Fixtures.map()), String.class);
            org.junit.Assert.fail("a duration without a task");
        } catch (com.matrixone.apps.domain.util.FrameworkException expected) {
            assertEquals("No business object with id 'null'", expected.getMessage());
        }
    }
}
