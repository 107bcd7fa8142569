/*
 * Exercises the emxTaskBase table callbacks against an in-memory Fixtures setup. It covers the
 * pre-process edit and lock checks, the post-process refresh, the column definitions of the
 * planning, forecast and template grid views, two report choice lists, and the dynamically built
 * access-category and route commands. setUp makes a project owned by Olga Owner with one task
 * under it, and grants only Lena Lead read and modify on that task, so Mark Member calls without
 * that access. Tests change the stored objects' state, policy or lock between calls and compare
 * the returned maps.
 */
import static org.junit.Assert.assertEquals;
import com.matrixone.apps.domain.util.MapList;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;

/** Table processing and definitions. */
public class TableProcessingTest {
    /**
     * Rebuilt before every test by setUp, so state changed in one test never reaches another.
     */
    private Fixtures f;
    private String project, task;

    @Before
    public void setUp() {
        f = new Fixtures();
        project = f.project("Apollo", "Olga Owner");
        // The project is passed as both the owning project and the parent, which places the task
        // directly under the project.
        task = f.task(project, project, "Design", "Olga Owner");
        // Only Lena Lead gets modify; the Stop answer for Mark Member in the edit test rests on
        // him having no grant.
        f.db.grant(task, "Lena Lead", "read", "modify");
    }

    /**
     * Passes the task's rows as the table's ObjectList and fails unless the same list comes back,
     * so both pre-process checks must hand the rows through untouched; callers then read Action
     * and Message from the returned map.
     */
    private HashMap check(String method, String user) throws Exception {
        MapList rows = f.rows(task);
        HashMap result = (HashMap) f.invoke(f.as(user), "emxTaskBase", null, method, Fixtures.map("paramMap",
            Fixtures.map("objectId", task), "tableData", Fixtures.map("ObjectList", rows)), HashMap.class);
        assertEquals(rows, result.get("ObjectList"));
        return result;
    }

    @Test
    public void editNeedsModifyAccessAnOpenTaskAndAProjectNotCancelled() throws Exception {
        assertEquals("Continue", check("preProcessCheckForEdit", "Lena Lead").get("Action"));
        Map stop = check("preProcessCheckForEdit", "Mark Member");
        assertEquals("Stop", stop.get("Action"));
        assertEquals("This WBS cannot be edited", stop.get("Message"));
        // A completed task is refused even to a user holding modify access.
        f.db.object(task).current = "Complete";
        assertEquals("Stop", check("preProcessCheckForEdit", "Lena Lead").get("Action"));
        // The task is put back to Active so that the final Stop can only come from the cancelled
        // project.
        f.db.object(task).current = "Active";
        f.db.object(project).policy = "Project Space Hold Cancel";
        f.db.object(project).current = "Cancel";
        assertEquals("Stop", check("preProcessCheckForEdit", "Lena Lead").get("Action"));
    }

    @Test
    public void lockedProjectStopsEditsWithTheMessageKey() throws Exception {
        // The lock check needs no modify access: Mark Member continues while the project is
        // unlocked.
        assertEquals("Continue", check("preProcessCheckForLock", "Mark Member").get("Action"));
        f.db.locked.add(project);
        Map stop = check("preProcessCheckForLock", "Mark Member");
        assertEquals("Stop", stop.get("Action"));
        // The message is the resource key itself, not a translated text.
        assertEquals("emxProgramCentral.WBS.NoEdit", stop.get("Message"));
    }

    @Test
    public void refreshWithNothingToRollUp() throws Exception {
        // With FromGantt set and no rows, the answer is a plain refresh sorted by ID ascending,
        // and no notice is raised.
        Map result = (Map) f.invoke(f.context, "emxTaskBase", null, "postProcessRefresh", Fixtures.map("FromGantt", "true"), HashMap.class);
        assertEquals(Fixtures.map("Action", "refresh", "SORT", "ID|ascending"), result);
        assertEquals(0, f.context.getNotices().size());
    }

    private MapList planningView(String objectId) throws Exception {
        // A HashMap is needed because Map.of throws on a null value, and the empty case below puts
        // a null objectId.
        Map<String, Object> request = new HashMap<>(Map.of("localeObj", Locale.US, "timeZone", "0"));
        request.put("objectId", objectId);
        return (MapList) f.invoke(f.context, "emxTaskBase", null, "getPMCWBSPlanningViewTable",
            Map.of("requestMap", request), MapList.class);
    }

    @Test
    public void thePlanningViewDropsExcludedColumnsAndDatesTheFloatHeaders() throws Exception {
        String project = f.project("Project", "Test Lead");
        // This timestamp on the project's access list is what the float group header shows,
        // formatted as a US medium date-time.
        f.db.object(f.accessList(project)).modified = "01/05/2026 09:00:00 AM";
        MapList columns = planningView(project);
        List<String> names = new ArrayList<>();
        for (Map column : columns) {
            names.add((String) column.get("name"));
        }
        assertEquals(List.of("Name", "ID", "Level", "Type", "Dependency", "Weightage", "PhaseEstimatedDuration",
            "PhaseEstimatedStartDate", "PhaseEstimatedEndDate", "PhaseActualDuration", "ForecastDuration",
            "ForecastStartDate", "ForecastFinishDate", "ConstraintType", "Constraint Date", "TotalFloat", "FreeFloat",
            "OverallCriticalTask", "Actions"), names);
        // Index 13 is ConstraintType, counting from Name at 0.
        assertEquals("program", ((Map) columns.get(13).get("settings")).get("Column Type"));
        // The group header sits on TotalFloat at index 15, the first of the two float columns;
        // Constraint Date just before it has none.
        assertEquals("Float (Updated : Jan 5, 2026, 9:00:00 AM )", ((Map) columns.get(15).get("settings")).get("Group Header"));
        assertEquals(null, ((Map) columns.get(14).get("settings")).get("Group Header"));
        // Without an objectId no columns are returned.
        assertEquals(new MapList(), planningView(null));
    }

    @Test
    public void reportChoicesAndTheForecastViewColumns() throws Exception {
        // A fresh local Fixtures shadows the field, so the project and task from setUp play no
        // part here.
        Fixtures f = new Fixtures();
        // Here f.task takes a user, a method name and arguments, and its return is checked as that
        // method's result.
        Map<?, ?> year = (Map<?, ?>) f.task("Olga Owner", "getReportYearBy", Fixtures.map());
        // Stored values and display labels differ for the year choice but are the same list for
        // the interval choice.
        assertEquals(Arrays.asList("Fiscal Year", "Calendar Year"), year.get("field_choices"));
        assertEquals(Arrays.asList("Fiscal", "Calendar"), year.get("field_display_choices"));
        Map<?, ?> interval = (Map<?, ?>) f.task("Olga Owner", "getDefaultTimeLineInterval", Fixtures.map());
        assertEquals(Arrays.asList("Monthly", "Weekly"), interval.get("field_choices"));
        assertEquals(Arrays.asList("Monthly", "Weekly"), interval.get("field_display_choices"));

        String project = f.project("Apollo", "Olga Owner");
        // This attribute supplies the date in the forecast group header.
        f.set(project, "Forecast Calculated On", "01/06/2025 08:00:00 AM");
        MapList columns = (MapList) f.task("Olga Owner", "getPMCWBSForecastViewTable",
            Fixtures.map("requestMap", Fixtures.map("objectId", project, "localeObj", Locale.US, "timeZone", "0")));
        List<Object> names = new ArrayList<>();
        for (Map<?, ?> column : columns) {
            names.add(column.get("name"));
        }
        assertEquals(Arrays.asList("Name", "ID", "Type", "Dependency", "Complete", "PhaseEstimatedDuration",
            "PhaseEstimatedStartDate", "PhaseEstimatedEndDate", "PhaseActualDuration", "PhaseActualStartDate",
            "PhaseActualEndDate", "ForecastDuration", "ForecastStartDate", "ForecastFinishDate"), names);
        // The expected date comes from the same US medium formatter applied to the parsed value,
        // so the check follows the formatter rather than a fixed string.
        String date = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US)
            .format(matrix.db.MemoryDatabase.parse("01/06/2025 08:00:00 AM"));
        // With a project, the Forecast header sits on ForecastFinishDate at index 13, while the
        // Estimated header is on PhaseEstimatedDuration at index 5.
        assertEquals("Forecast (Updated : " + date + " )", ((Map<?, ?>) columns.get(13).get("settings")).get("Group Header"));
        assertEquals("Estimated", ((Map<?, ?>) columns.get(5).get("settings")).get("Group Header"));

        // An empty request map carries no objectId, so there is no date to show.
        columns = (MapList) f.task("Olga Owner", "getPMCWBSForecastViewTable", Fixtures.map("requestMap", Fixtures.map()));
        // The missing date leaves two spaces between the colon and the closing parenthesis, and
        // this header is read at index 11.
        assertEquals("Forecast (Updated :  )", ((Map<?, ?>) columns.get(11).get("settings")).get("Group Header"));
    }


    @Test
    public void templateGridTableIsReadOnly() throws Exception {
        MapList columns = (MapList) f.invoke(f.context, "emxTaskBase", null, "getPMCWBSProjectTemplateViewTableENXSBGridViewTable",
            Fixtures.map(), MapList.class);
        List<Object> editable = new ArrayList<>();
        for (Object column : columns) {
            // Each entry pairs a column name with its Editable setting, so one comparison covers
            // both column order and flags.
            editable.add(((Map) column).get("name") + "=" + ((Map) ((Map) column).get("settings")).get("Editable"));
        }
        assertEquals(List.of("Name=false", "PhaseEstimatedDuration=false", "Dependency=false", "Description=false"), editable);
    }

    @Test
    public void theAccessCategoryIsMadeFromItsCommandWithEditingOffAndOnlyForAnObject() throws Exception {
        // An empty objectId must give no child command, while the task id gives exactly one.
        for (String id : new String[] { task, "" }) {
            Map result = (Map) f.task("Olga Owner", "getDynamicMOACategory", Fixtures.map("paramMap", Fixtures.map("objectId", id)));
            MapList children = (MapList) result.get("Children");
            assertEquals(id.isEmpty() ? 0 : 1, children.size());
            if (!id.isEmpty()) {
                Map command = (Map) children.get(0);
                assertEquals("DomainAccessTreeCategory", command.get("name"));
                assertEquals(Arrays.asList("all"), command.get("roles"));
                // The href opens the access summary table with editing turned off and multiple
                // selection.
                assertEquals("../common/emxIndentedTable.jsp?table=PMCDomainAccessSummary&program=emxDomainAccess:getObjectAccessList"
                    + "&editLink=false&selection=multiple", command.get("href"));
            }
        }
    }


    @Test
    public void theRouteCommandIsTheApprovalCommandCarryingTheRoutesDefinition() throws Exception {
        MapList commands = (MapList) f.invoke(f.context, "emxTaskBase", null, "getDynamicRouteCommand",
            Fixtures.map("requestMap", Fixtures.map("objectId", task)), MapList.class);
        assertEquals(1, commands.size());
        Map command = (Map) commands.get(0);
        // Name, label, href and description are compared as one list, in that order.
        assertEquals(List.of("APPRoutes", "Routes", "../common/emxIndentedTable.jsp?commandName=APPRoutes", "The routes of the object"),
            List.of(command.get("name"), command.get("label"), command.get("href"), command.get("description")));
        assertEquals(Map.of("Registered Suite", "Components"), command.get("settings"));
        assertEquals(Map.of(), command.get("properties"));
        // Without a requestMap no command is built.
        assertEquals(0, ((MapList) f.invoke(f.context, "emxTaskBase", null, "getDynamicRouteCommand", Fixtures.map(), MapList.class)).size());
    }
}
