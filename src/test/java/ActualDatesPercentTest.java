/*
 * Drives emxTaskBase's percent complete and actual date methods and checks the stored attributes,
 * states and notices. The Enclosed runner runs the two nested classes as separate suites. The
 * first checks percent choices and edits that must change nothing. The second builds a Summary
 * task with one Leaf below it and edits dates and percents through a helper that adds a US locale.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;

/** Actual dates and percent complete. */
@RunWith(Enclosed.class)
public class ActualDatesPercentTest {
    public static class PercentChoicesAndEmptyEdits {

        @Test
        public void percentChoicesFollowTheTaskTypeAndTheActUpdatesChangeNothing() throws Exception {
            Fixtures f = new Fixtures();
            String project = f.project("Apollo", "Olga Owner");
            String task = f.task(project, project, "Design", "Olga Owner");
            String gate = f.as(f.task(project, project, "Gate 1", "Olga Owner"), "Gate", "Project Review", "Create");
            // A plain task offers 0 to 100 in steps of 10, with display values equal to the stored
            // values.
            Map<?, ?> range = (Map<?, ?>) f.task("Olga Owner", "getPercentageRangeValues", Fixtures.map("rowValues", Fixtures.map("objectId", task)));
            assertEquals(Arrays.asList("0", "10", "20", "30", "40", "50", "60", "70", "80", "90", "100"),
                range.get("RangeValues"));
            assertEquals(range.get("RangeValues"), range.get("RangeDisplayValue"));
            range = (Map<?, ?>) f.task("Olga Owner", "getPercentageRangeValues", Fixtures.map("rowValues", Fixtures.map("objectId", gate)));
            // A Gate offers only the two end values, written as decimals.
            assertEquals(Arrays.asList("0.0", "100.0"), range.get("RangeValues"));
            // An empty objectId gives an empty map rather than an error.
            range = (Map<?, ?>) f.task("Olga Owner", "getPercentageRangeValues", Fixtures.map("rowValues", Fixtures.map("objectId", "")));
            assertEquals(0, range.size());

            // All three act-named update methods get the same value of 50.0. The assertions that
            // follow show none of them touches the task.
            for (String method : new String[] { "updateTasksPercentageComplete", "updateTaskActStartDate", "updateTaskActFinishDate" }) {
                f.task("Olga Owner", method, Fixtures.map("paramMap", Fixtures.map("objectId", task, "New Value", "50.0")));
            }
            assertEquals("0.0", f.db.selectOne(task, "attribute[Percent Complete]"));
            assertEquals("", f.db.selectOne(task, "attribute[Task Actual Start Date]"));
            assertEquals("", f.db.selectOne(task, "attribute[Task Actual Finish Date]"));
        }
    }

    /**
     * JUnit makes a new instance for each test, so every test gets its own fixtures and project.
     * Leaf lies under Summary, which makes Summary a task with subtasks.
     */
    public static class ActualDatesAndPercentEdits {
        private final Fixtures f = new Fixtures();
        private final String project = f.project("Project", "Test Lead");
        private final String summary = f.task(project, project, "Summary", "Test Lead");
        private final String leaf = f.task(project, summary, "Leaf", "Test Lead");

        /**
         * Puts objectId and New Value in paramMap and a US locale in requestMap. Extra key and
         * value pairs in more go in at the top level, which is how updateOperation reaches the
         * method.
         */
        private Object edit(String method, String objectId, String newValue, Object... more) throws Exception {
            Map<String, Object> param = new HashMap<>(Fixtures.map("objectId", objectId, "New Value", newValue));
            Map<String, Object> args = new HashMap<>(Fixtures.map("paramMap", param,
                "requestMap", new HashMap<>(Fixtures.map("locale", Locale.US))));
            args.putAll(Fixtures.map(more));
            return f.invoke(f.context, "emxTaskBase", null, method, args, Object.class);
        }

        @Test
        public void percentChoicesComeSortedAsNumbers() throws Exception {
            // The choices end in "100", not "100" after "10" as string order would give, so they
            // are sorted by number.
            Map range = (Map) f.invoke(f.context, "emxTaskBase", null, "getPerCompelete", Fixtures.map(), Map.class);
            assertEquals(List.of("0", "10", "20", "30", "40", "50", "60", "70", "80", "90", "100"), range.get("field_choices"));
            assertEquals(range.get("field_choices"), range.get("field_display_choices"));
        }

        @Test
        public void anActualStartActivatesATaskButNotAGate() throws Exception {
            // A start date stores the day at 08:00 AM and moves a task to Active. A Gate keeps the
            // date but stays in Create.
            edit("updateTaskActualStartDate", leaf, "Jan 5, 2026");
            assertEquals("01/05/2026 08:00:00 AM", f.db.object(leaf).attributes.get("Task Actual Start Date"));
            assertEquals("Active", f.db.object(leaf).current);
            String gate = f.db.create("Gate", "Gate", "", "Project Review", "Test Lead").id;
            edit("updateTaskActualStartDate", gate, "Jan 6, 2026");
            assertEquals("01/06/2026 08:00:00 AM", f.db.object(gate).attributes.get("Task Actual Start Date"));
            assertEquals("Create", f.db.object(gate).current);
            // An empty value leaves the attribute unset.
            edit("updateTaskActualStartDate", summary, "");
            assertEquals(null, f.db.object(summary).attributes.get("Task Actual Start Date"));
        }

        @Test
        public void anActualFinishCompletesTheTaskAtFivePmOrEightAmForNoDuration() throws Exception {
            // With an estimated duration of 3.0 the finish time is 05:00 PM. Summary has no
            // duration, so its finish time is 08:00 AM.
            f.set(leaf, "Task Estimated Duration", "3.0");
            edit("updateTaskActualFinishDate", leaf, "Jan 9, 2026");
            assertEquals("01/09/2026 05:00:00 PM", f.db.object(leaf).attributes.get("Task Actual Finish Date"));
            assertEquals("Complete", f.db.object(leaf).current);
            edit("updateTaskActualFinishDate", summary, "Jan 9, 2026");
            assertEquals("01/09/2026 08:00:00 AM", f.db.object(summary).attributes.get("Task Actual Finish Date"));
            // A requestMap with no locale must fail with this exact message.
            try {
                f.invoke(f.context, "emxTaskBase", null, "updateTaskActualFinishDate", Fixtures.map("requestMap", new HashMap<>(),
                    "paramMap", new HashMap<>(Fixtures.map("objectId", leaf, "New Value", "Jan 9, 2026"))), Object.class);
                fail("no locale");
            } catch (IllegalArgumentException e) {
                assertEquals("Locale is not defined correctly", e.getMessage());
            }
        }

        @Test
        public void aSummaryTasksPercentIsRefusedWithANotice() throws Exception {
            edit("updateTaskPercentageComplete", leaf, "40");
            assertEquals("40", f.db.object(leaf).attributes.get("Percent Complete"));
            // Summary's percent is refused and one notice explains why.
            edit("updateTaskPercentageComplete", summary, "50");
            assertEquals(null, f.db.object(summary).attributes.get("Percent Complete"));
            assertEquals(List.of("Summary has subtasks: its percent complete comes from them and cannot be changed."),
                f.context.getNotices());
            // With isSummary "false" in paramMap and no requestMap, the same value of 50 is
            // stored.
            f.invoke(f.context, "emxTaskBase", null, "updateTaskPercentageComplete", Fixtures.map("paramMap",
                new HashMap<>(Fixtures.map("objectId", summary, "New Value", "50", "isSummary", "false"))), Object.class);
            assertEquals("50", f.db.object(summary).attributes.get("Percent Complete"));
        }

        @Test
        public void msProjectDataSetsTheDateTheOperationNames() throws Exception {
            // updateOperation chooses the edit: ActualStartDate activates the task,
            // ActualFinishDate completes it, and Baseline leaves Summary in Create.
            edit("updateActualDataForMSP", leaf, "Jan 5, 2026", "updateOperation", "ActualStartDate");
            assertEquals("Active", f.db.object(leaf).current);
            edit("updateActualDataForMSP", leaf, "Jan 7, 2026", "updateOperation", "ActualFinishDate");
            assertEquals("Complete", f.db.object(leaf).current);
            edit("updateActualDataForMSP", summary, "Jan 7, 2026", "updateOperation", "Baseline");
            assertEquals("Create", f.db.object(summary).current);
        }
    }
}
