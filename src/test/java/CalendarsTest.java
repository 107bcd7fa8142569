/*
 * Checks the calendar features of emxTaskBase: the task's calendar form field and its update, the
 * non-working days in a date range, the default-calendar table columns, and the working hours for
 * each day. Each test gets a project, a task and two calendars, Standard with no date given and
 * Plant with 01/07/2026. Methods are called through call with map arguments, or directly on an
 * emxTaskBase_mxJPO instance.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import matrix.db.MemoryDatabase;
import org.junit.Test;

/** Task calendars and the non-working days they give. */
public class CalendarsTest {
    private static final String CALENDAR = "Calendar";
    private final Fixtures f = new Fixtures();
    private final String project = f.project("Project", "Test Lead");
    private final String task = f.task(project, project, "Task", "Test Lead");
    private final String standard = f.calendar("Standard", "");
    private final String plant = f.calendar("Plant", "01/07/2026");

    private Object call(String method, Map<String, Object> args) throws Exception {
        return f.invoke(f.context, "emxTaskBase", null, method, args, Object.class);
    }

    /**
     * Builds form-style arguments: paramMap names the task, and requestMap holds the mode, the
     * range Jan 5–12 2026, the US locale and time zone "0". hideCalendar is added only when ids
     * are passed, as the selected calendar.
     */
    private Map<String, Object> form(String mode, String... hideCalendar) {
        Map<String, Object> args = new HashMap<>();
        args.put("paramMap", new HashMap<>(Map.of("objectId", task)));
        Map<String, Object> request = new HashMap<>(Map.of("mode", mode, "objectId", task, "calStDate", "01/05/2026",
            "calLastDate", "01/12/2026", "localeObj", Locale.US, "timeZone", "0"));
        if (hideCalendar.length > 0) {
            request.put("hideCalendar", hideCalendar);
        }
        args.put("requestMap", request);
        return args;
    }

    /**
     * Turns the Date keys of a non-working-day map into their MM/dd/yyyy prefixes in a sorted set,
     * so results compare without regard to time or order.
     */
    private static Set<String> days(Object nonWorkingDays) {
        Set<String> days = new TreeSet<>();
        for (Object day : ((Map) nonWorkingDays).keySet()) {
            days.add(MemoryDatabase.format((java.util.Date) day).substring(0, 10));
        }
        return days;
    }

    @Test
    public void theCalendarFieldShowsAndChangesTheTasksCalendar() throws Exception {
        // Standard is linked to the Test Lead person while the task has no calendar of its own, so
        // the view field is empty.
        f.db.connect(CALENDAR, f.person("Test Lead"), standard);
        assertEquals("", call("getCalendarName", form("view")));
        // Setting Plant returns true and raises one notice.
        assertEquals(true, call("updateCalendar", form("edit", plant)));
        assertEquals(1, f.context.getNotices().size());
        emxTaskBase_mxJPO jpo = new emxTaskBase_mxJPO(f.context, null);
        // After that, the task calendar is Plant, the owner calendar is Standard, and the project
        // calendar is empty.
        assertEquals(plant, jpo.getTaskCalendar(f.context, task));
        assertEquals(standard, jpo.getOwnerCalendar(f.context, task));
        assertEquals("", jpo.getProjectCalendar(f.context, task));
        assertEquals("<img src=\"../common/images/iconSmallCalendar.gif\" border=\"0\" title ='Plant'/>Plant",
            call("getCalendarName", form("view")));
        // In edit mode the field carries the current calendar as the hideCalendar value, and once
        // the task is Complete it renders as the read-only image form.
        assertTrue(((String) call("getCalendarName", form("edit"))).contains("value=\"" + plant + "\" name=\"hideCalendar\""));
        f.db.object(task).current = "Complete";
        assertTrue(((String) call("getCalendarName", form("edit"))).startsWith("<img"));

        // Switching to Standard adds no further notice, and an empty selection clears the task
        // calendar.
        call("updateCalendar", form("edit", standard));
        assertEquals(standard, jpo.getTaskCalendar(f.context, task));
        assertEquals(1, f.context.getNotices().size());
        call("updateCalendar", form("edit", ""));
        assertEquals("", jpo.getTaskCalendar(f.context, task));
    }

    @Test
    public void nonWorkingDaysAreWeekendsWithoutACalendarAndTheCalendarsDaysWithOne() throws Exception {
        // Without a calendar only the weekend counts: Jan 10 and 11, 2026 are the Saturday and
        // Sunday in the range.
        assertEquals(Set.of("01/10/2026", "01/11/2026"), days(call("getNonWorkingDays", form("view"))));
        // Once linked to the project, Plant adds Jan 7 to the weekend days.
        f.db.connect(CALENDAR, project, plant);
        assertEquals(Set.of("01/07/2026", "01/10/2026", "01/11/2026"), days(call("getNonWorkingDays", form("view"))));
        // An unparsable start date yields an empty map rather than an error.
        Map<String, Object> bad = form("view");
        ((Map) bad.get("requestMap")).put("calStDate", "someday");
        assertEquals(Map.of(), call("getNonWorkingDays", bad));
    }

    @Test
    public void companyNonWorkingDaysComeFromTheDefaultCalendar() throws Exception {
        // A Default Calendar on the project does not add Jan 7; the day appears only once a
        // Company has Plant as its Default Calendar.
        f.db.connect("Default Calendar", project, plant);
        assertEquals(Set.of("01/10/2026", "01/11/2026"), days(call("getCompanyNonWorkingDays", form("view"))));
        String company = f.db.create("Company", "Company", "", "", "Test Lead").id;
        f.db.connect("Default Calendar", company, plant);
        assertEquals(Set.of("01/07/2026", "01/10/2026", "01/11/2026"), days(call("getCompanyNonWorkingDays", form("view"))));
    }

    /**
     * Calls a column method with a table argument of the language setting and the given rows, and
     * returns its cells.
     */
    private java.util.List calendarColumn(String method, Map... rows) throws Exception {
        return (java.util.List) call(method, Fixtures.table(Fixtures.map("languageStr", "en"), rows));
    }

    @Test
    public void defaultCalendarColumnsMarkTheDefaultAndLetOnlyAnOpenProjectChangeIt() throws Exception {
        // Two project rows: Standard linked as Default Calendar at level 0,0, and Plant as a plain
        // Calendar at 0,1.
        HashMap<String, Object> main = Fixtures.row(standard, project, "1");
        main.putAll(Map.of("relationship", "Default Calendar", "id[connection]", f.db.connect("Default Calendar", project, standard).id, "id[level]", "0,0"));
        HashMap<String, Object> other = Fixtures.row(plant, project, "1");
        other.putAll(Map.of("relationship", CALENDAR, "id[connection]", f.db.connect(CALENDAR, project, plant).id, "id[level]", "0,1"));
        java.util.List cells = calendarColumn("getDefaultCalendarColumn", main, other);
        // While the project is new, the default row links to removeDefaultProjectCalendar and
        // reads Yes, and the other links to setAsDefaultProjectCalendar with its row id and reads
        // No.
        assertTrue(((String) cells.get(0)).contains("removeDefaultProjectCalendar&amp;relationship=Assigned Tasks&amp;from=false&amp;objectId=" + standard));
        assertTrue(((String) cells.get(0)).endsWith(">Yes</div>"));
        assertTrue(((String) cells.get(1)).contains("setAsDefaultProjectCalendar&amp;relationship=Assigned Tasks&amp;from=false&amp;objectId=" + plant + "&amp;rowId=0,1"));
        assertTrue(((String) cells.get(1)).endsWith(">No</div>"));
        f.state(project, "Active");
        // Once the project is Active, the cells are plain Yes/No divs with no links.
        cells = calendarColumn("getDefaultCalendarColumn", main, other);
        assertTrue(((String) cells.get(0)).matches("<div style='[^']*'>Yes</div>"));
        assertTrue(((String) cells.get(1)).matches("<div style='[^']*'>No</div>"));
        // With no rows there are no cells, and the radio column gives one button per row, valued
        // with that row's calendar id.
        assertEquals(java.util.List.of(), calendarColumn("getDefaultCalendarColumn"));
        assertEquals(java.util.List.of("<input type=\"radio\" name=\"DefaultCalendar\" id=\"DefaultCalendar\" value=\"" + standard + "\"/>",
            "<input type=\"radio\" name=\"DefaultCalendar\" id=\"DefaultCalendar\" value=\"" + plant + "\"/>"),
            calendarColumn("getDefaultProjectCalendarColumn", main, other));
    }

    @Test
    public void theTaskCalendarInfoGivesEachDaysWorkingHoursInDecimalHours() throws Exception {
        // Times are given as hhmm, and minutes are divided by 60: 800 to 1700 gives 8.0 to 17.0,
        // and 730 to 1215 gives 7.5 to 12.25. Each result is keyed by its day number.
        f.event(plant, 2, "800", "1700");
        f.event(plant, 6, "730", "1215");
        assertEquals(Map.of("2", Map.of("startTime", "8.0", "finishTime", "17.0"), "6", Map.of("startTime", "7.5", "finishTime", "12.25")),
            call("getTaskCalendarInfo", Fixtures.map("newCalId", plant)));
        // A calendar with no events and an empty id both give an empty map.
        assertEquals(Map.of(), call("getTaskCalendarInfo", Fixtures.map("newCalId", standard)));
        assertEquals(Map.of(), call("getTaskCalendarInfo", Fixtures.map("newCalId", "")));
    }
}
