/*
 * Checks how duration keywords work, named durations that a project defines as semicolon-separated
 * name|value|unit entries. The modify trigger clears a task's keyword once its estimated duration
 * no longer matches, checkDurationKeyword does the same for a dependency lag, and the column and
 * field methods offer the project's keywords as HTML selects and choice lists. Fields are set up
 * in declaration order, so Fixtures exists before the project and task are built, and the
 * constructor then gives the project its keywords.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import matrix.db.JPO;
import matrix.util.StringList;
import org.junit.Test;

/** Duration keywords of tasks and dependencies. */
public class DurationKeywordsTest {
    private static final String KEYWORD = "Estimated Duration Keyword";
    private final Fixtures f = new Fixtures();
    private final String project = f.project("Project", "Test Lead");
    private final String task = f.task(project, project, "Task", "Test Lead");

    public DurationKeywordsTest() {
        // Two keywords for every test: Week as 5.0 days and Fortnight as 10.0 days.
        f.set(project, "Estimated Duration Keyword Values", "Week|5.0|d;Fortnight|10.0|d");
    }

    private Object call(String method, Map<String, Object> args) throws Exception {
        return f.invoke(f.context, "emxTaskBase", null, method, args, Object.class);
    }

    /**
     * Resets the keyword to Week on each call, sets the duration value and unit, fires the
     * trigger, and returns the keyword left behind.
     */
    private String trigger(String duration, String unit) throws Exception {
        f.set(task, KEYWORD, "Week");
        f.set(task, "Task Estimated Duration", duration);
        f.db.object(task).units.put("Task Estimated Duration", unit);
        JPO.invoke(f.context, "emxTaskBase", null, "triggerModifyDurationKeyword", new String[] { task });
        return f.db.object(task).attributes.get(KEYWORD);
    }

    @Test
    public void aKeywordStaysOnlyWhileTheDurationMatchesItInValueAndUnit() throws Exception {
        assertEquals("Week", trigger("5.0", "d"));
        assertEquals("", trigger("6.0", "d"));
        // A duration in hours clears the keyword even though Week is defined in days.
        assertEquals("", trigger("0.625", "h"));
        PropertyUtil.setGlobalRPEValue(f.context, "IGNORE_CREATE_TRIGGER", "true");
        // With the IGNORE_CREATE_TRIGGER RPE value set, the trigger leaves the keyword as it is
        // despite the mismatch.
        assertEquals("Week", trigger("6.0", "d"));
    }

    @Test
    public void keywordsExistThroughTheProjectAndOnlyForAGivenObject() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("objectId", task);
        // A task finds keywords through its project; a task of a project without keywords, or an
        // empty id, gets false instead of an error.
        assertEquals(true, call("isWBSDurationKeywordExists", args));
        assertEquals(true, call("isDependencyDurationKeywordExists", args));
        String other = f.project("Other", "Test Lead");
        args.put("objectId", f.task(other, other, "Plain", "Test Lead"));
        assertEquals(false, call("isWBSDurationKeywordExists", args));
        assertEquals(false, call("isDependencyDurationKeywordExists", args));
        args.put("objectId", "");
        assertEquals(false, call("isDependencyDurationKeywordExists", args));
    }

    @Test
    public void theDependencyColumnOffersTheProjectKeywordsWithTheRowsOwnSelected() throws Exception {
        String successor = f.task(project, project, "Next", "Test Lead");
        Map<String, Object> row = new HashMap<>();
        row.put("id", successor);
        row.put("attribute[" + KEYWORD + "]", "Fortnight");
        MapList rows = new MapList();
        rows.add(row);
        rows.add(new HashMap<>(Map.of("id", task)));
        Map<String, Object> paramList = new HashMap<>(Map.of("objectId", task, "languageStr", "en"));
        Map<String, Object> args = new HashMap<>(Map.of("objectList", rows, "paramList", paramList));
        // The successor row has Fortnight set, and the row for task has no keyword.
        StringList cells = (StringList) call("getTaskDependancyDurationKeyword", args);
        assertTrue(cells.get(0).startsWith("<script>"));
        // Only the first cell starts with the script; the option value is the whole
        // name|value|unit entry, and the row's own keyword is preselected.
        assertTrue(cells.get(0).contains("<option value=\"Fortnight|10.0|d\" selected='selected'>Fortnight</option>"));
        // Each select is named durationKeyword_ plus the row's object id.
        assertTrue(cells.get(1).startsWith("<select name=\"durationKeyword_" + task + "\""));
        assertTrue(cells.get(1).contains("<option value=\"Week|5.0|d\">Week</option>"));
        assertFalse(cells.get(1).contains("selected"));
    }

    @Test
    public void theKeywordScriptUsesOnlyBrowserNamesAndClearsTheKeywordWhenLagOrUnitDiffers() throws Exception {
        Map<String, Object> args = new HashMap<>(Map.of("objectList", f.rows(task), "paramList", new HashMap<>(Map.of("objectId", task))));
        // Keeps only the script part of the first cell.
        String script = ((StringList) call("getTaskDependancyDurationKeyword", args)).get(0).split("</script>")[0];
        // Any of those names in the script would be left unresolved in the page, and unbalanced
        // parentheses would break it.
        assertFalse(script.contains("XSSUtil") || script.contains("context"));
        assertEquals(script.chars().filter(c -> c == '(').count(), script.chars().filter(c -> c == ')').count());
        assertTrue(script.contains("if(!(document.getElementById(lag).value==temp[1]) || !(document.getElementById(unit).value==temp[2])) "));
    }

    @Test
    public void aDependencyKeywordIsClearedWhenTheLagDiffersAndABadLagIsAnError() throws Exception {
        // Built directly so checkDurationKeyword can be called without JPO.invoke.
        emxTaskBase_mxJPO jpo = new emxTaskBase_mxJPO(f.context, null);
        // Each pair is a lag and the keyword expected after the check: only 5.0 d matches Week,
        // and a non-numeric value clears it instead of failing.
        String[][] lags = { { "5.0 d", "Week" }, { "5.0 h", "" }, { "3.0 d", "" }, { "five d", "" } };
        for (String[] lag : lags) {
            Map<String, String> values = new HashMap<>(Map.of(KEYWORD, "Week", "Lag Time", lag[0]));
            jpo.checkDurationKeyword(f.context, values, task);
            assertEquals(lag[0], lag[1], values.get(KEYWORD));
        }
        try {
            // A lag with no unit cannot be split into value and unit, so it is an error.
            jpo.checkDurationKeyword(f.context, new HashMap<>(Map.of(KEYWORD, "Week", "Lag Time", "5")), task);
            fail("a lag without a unit was taken");
        } catch (FrameworkException expected) {
            // the lag must be "<value> <unit>"
        }
    }

    /**
     * Wraps the key and value pairs into a requestMap, as the form field methods expect.
     */
    private Object request(String method, Object... entries) throws Exception {
        return call(method, new HashMap<>(Map.of("requestMap", new HashMap<>(Fixtures.map(entries)))));
    }

    @Test
    public void theKeywordFieldOffersTheProjectKeywordsOutsideTemplatesAndNotForGates() throws Exception {
        Map range = (Map) request("getDurationKeywordRange", "objectId", task);
        // Both lists start with an empty choice so the field can be left without a keyword.
        assertEquals(List.of("", "Week|5.0|d", "Fortnight|10.0|d"), range.get("field_choices"));
        assertEquals(List.of("", "Week", "Fortnight"), range.get("field_display_choices"));
        // A type of the _selectedType: form with Task in the list qualifies, as does the project
        // itself; a Milestone does not.
        assertEquals(true, call("hasDurationKeyword", new HashMap<>(Map.of("objectId", task, "type", "_selectedType:Task,Phase"))));
        assertEquals(true, call("hasDurationKeyword", new HashMap<>(Map.of("objectId", project))));
        assertEquals(false, call("hasDurationKeyword", new HashMap<>(Map.of("objectId", task, "type", "Milestone"))));
        String other = f.project("Other", "Test Lead");
        assertEquals(false, call("hasDurationKeyword", new HashMap<>(Map.of("objectId", other, "type", "Task"))));
        String template = f.template("Template", "Test Lead");
        f.set(template, "Estimated Duration Keyword Values", "Week|5.0|d");
        // A template with keywords still gets false.
        assertEquals(false, call("hasDurationKeyword", new HashMap<>(Map.of("objectId", template, "type", "Task"))));
        try {
            request("getDurationKeywordRange");
            fail("keywords of no object");
        } catch (FrameworkException expected) {
            // no object to read
        }
    }
}
