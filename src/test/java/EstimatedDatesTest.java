/*
 * Tests how the emxTaskBase program object edits a task's estimated start, finish and duration, in
 * nested classes that the Enclosed runner runs as separate test classes. Each test builds a
 * Fixtures, whose constructor calls MemoryDatabase.reset() before any of that test's data is made.
 * EstimatedEdits runs each cell update program and then postProcessRefresh in a session of its
 * own, and reads the stored attributes afterwards. The tests check the rescheduled dates, the
 * duration unit, the budget interval and the notices given when a task's state or subtasks refuse
 * an edit.
 */
import static org.junit.Assert.assertEquals;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;

/** Estimated dates and duration. */
@RunWith(Enclosed.class)
public class EstimatedDatesTest {
    /**
     * The three methods named with "Eest" are called through f.task as Olga Owner. Each must
     * return null and leave the task as it was: the value 9 never reaches the duration, and the
     * start date stays empty.
     */
    public static class EmptyEdits {

        @Test
        public void theEestUpdatesChangeNothing() throws Exception {
            Fixtures f = new Fixtures();
            String project = f.project("Apollo", "Olga Owner");
            String task = f.task(project, project, "Design", "Olga Owner");
            f.set(task, "Task Estimated Duration", "5");
            // The modified stamp is read after the fixture write and before the calls, so the last
            // assertion proves that none of the calls touched the object.
            String modified = f.db.object(task).modified;
            for (String method : new String[] { "updateEestDuration", "updateEestStartDate", "updateEestEndDate" }) {
                assertEquals(null, f.task("Olga Owner", method,
                    Fixtures.map("paramMap", Fixtures.map("objectId", task, "New Value", "9"))));
            }
            // The 5 written by the fixture reads back as 5.0, so the 9 passed to every call was
            // not stored.
            assertEquals("5.0", f.db.selectOne(task, "attribute[Task Estimated Duration]"));
            assertEquals("", f.db.selectOne(task, "attribute[Task Estimated Start Date]"));
            assertEquals(modified, f.db.object(task).modified);
        }
    }

    public static class GanttChartUpdate {
        private final Fixtures f = new Fixtures();

        @Test
        public void theGanttChartUpdateAnswersEmpty() throws Exception {
            String project = f.project("Apollo", "Olga Owner");
            // Only objectId is passed, and the project has no tasks; the answer must be the empty
            // string, not null.
            assertEquals("", f.invoke(f.context, "emxTaskBase", null, "updateForGanttChart", Fixtures.map("objectId", project), String.class));
        }
    }

    /**
     * JUnit creates a new instance for each test, so these initialisers build a fresh project for
     * every test. Sketch sits under Design, which makes Design a summary task.
     */
    public static class EstimatedEdits {
        private final Fixtures f = new Fixtures();
        private final String project = f.project("Apollo", "Olga Owner");
        private final String design = f.task(project, project, "Design", "Olga Owner");
        private final String sketch = f.task(project, design, "Sketch", "Olga Owner");
        private final String budget = f.db.create("Budget", "Apollo budget", "", "", "Olga Owner").id;

        @org.junit.Before
        public void setUp() {
            // The budget is linked as the project's financial item so that the first test can
            // check that its cost interval takes the project's dates.
            f.db.connect("Project Financial Item", project, budget);
            f.set(project, START, "01/05/2026 08:00:00 AM");
            f.set(project, FINISH, "01/30/2026 05:00:00 PM");
            f.set(sketch, START, "01/05/2026 08:00:00 AM");
            f.set(sketch, FINISH, "01/09/2026 05:00:00 PM");
            f.set(sketch, "Task Estimated Duration", "5");
        }

        /**
         * One edit of the grid in a session of its own: the cell's update program, then the table's
         * post process, on the program object of that session; its notices are kept with f.context's.
         */
        private Map edit(String method, String task, String value, Object... request) throws Exception {
            matrix.db.Context session = f.as(f.context.getUser());
            HashMap<String, Object> requestMap = Fixtures.map(request);
            // The fixed keys are added after the caller's pairs, so they replace any caller value
            // for timeZone, locale or objectId. Other keys are kept, such as callFrom = WhatIf.
            requestMap.putAll(Fixtures.map("timeZone", "0", "locale", java.util.Locale.US, "objectId", project));
            // callFrom is copied into paramMap and is null when the caller gave none. The column
            // expression always names the finish attribute, even for a duration edit.
            f.invoke(session, "emxTaskBase", new String[0], method, Fixtures.map("paramMap", Fixtures.map("objectId", task, "New Value", value, "callFrom", requestMap.get("callFrom")), "requestMap", requestMap,
                "columnMap", Fixtures.map("expression_businessobject", "attribute[" + FINISH + "]")), Object.class);
            Map result = (Map) f.invoke(session, "emxTaskBase", new String[0], "postProcessRefresh", Fixtures.map(), Map.class);
            // The session's notices are copied here because the assertions read only f.context's
            // list.
            f.context.getNotices().addAll(session.getNotices());
            return result;
        }

        private java.util.List<String> dates(String task) {
            return java.util.List.of(f.db.selectOne(task, "attribute[" + START + "]"), f.db.selectOne(task, "attribute[" + FINISH + "]"),
                f.db.selectOne(task, "attribute[Task Estimated Duration]"));
        }

        @Test
        public void durationStartAndFinishEditsAreWrittenAndTheBudgetFollowsTheProject() throws Exception {
            // From Monday 01/05 at 8 AM, 3 Days covers Monday to Wednesday, so the finish is 01/07
            // at 5 PM.
            edit("updateEstDuration", sketch, "3 Days");
            assertEquals(java.util.List.of("01/05/2026 08:00:00 AM", "01/07/2026 05:00:00 PM", "3.0"), dates(sketch));
            assertEquals(java.util.List.of("01/05/2026 08:00:00 AM", "01/30/2026 05:00:00 PM"), java.util.List.of(
                f.db.selectOne(budget, "attribute[Cost Interval Start Date]"), f.db.selectOne(budget, "attribute[Cost Interval End Date]")));
            assertEquals(java.util.List.of("3.0 Days"), f.task("Olga Owner", "getEstimatedDurationColumn",
                Fixtures.map("objectList", f.rows(sketch), "paramList", Fixtures.map())));
            // Moving the start to Monday 01/12 keeps the 3-day duration, so the finish becomes
            // Wednesday 01/14.
            edit("updateEstStartDate", sketch, "01/12/2026 08:00:00 AM");
            assertEquals(java.util.List.of("01/12/2026 08:00:00 AM", "01/14/2026 05:00:00 PM", "3.0"), dates(sketch));
            // A finish on Friday 01/16 with the start kept on 01/12 gives five working days, so
            // the duration becomes 5.0.
            edit("updateEstEndDate", sketch, "01/16/2026 05:00:00 PM");
            assertEquals(java.util.List.of("01/12/2026 08:00:00 AM", "01/16/2026 05:00:00 PM", "5.0"), dates(sketch));
            // A duration in hours keeps the finish on the start day, is stored as 0.5 days, and
            // records h as the input unit.
            edit("updateEstDuration", sketch, "4 hours");
            assertEquals(java.util.List.of("01/12/2026 08:00:00 AM", "01/12/2026 05:00:00 PM", "0.5"), dates(sketch));
            assertEquals("h", f.db.selectOne(sketch, "attribute[Task Estimated Duration].inputunit"));
        }

        @Test
        public void summaryCompleteAndActiveTasksAreRefusedWithANotice() throws Exception {
            // Design has a subtask, so the edit is refused with a notice, and the post process
            // answer has no RollupMessage.
            assertEquals(null, edit("updateEstDuration", design, "2").get("RollupMessage"));
            f.state(sketch, "Complete");
            // The WhatIf call on a Complete task adds no notice and writes nothing: the duration
            // stays 5.0.
            edit("updateEstDuration", sketch, "2", "callFrom", "WhatIf");
            edit("updateEstEndDate", sketch, "01/16/2026 05:00:00 PM");
            f.state(sketch, "Active");
            edit("updateEstStartDate", sketch, "01/12/2026 08:00:00 AM");
            // An empty start date adds no notice, so the list ends with a single Active-state
            // notice.
            edit("updateEstStartDate", sketch, "");
            assertEquals(java.util.List.of("The duration of Design cannot be changed: the task is in review or complete, or has subtasks.",
                "The estimated finish date of Sketch cannot be changed in the Complete state.",
                "The estimated start date of Sketch cannot be changed in the Active state."), f.context.getNotices());
            // Design never had dates, so they stay empty and its duration reads 0.0.
            assertEquals(java.util.List.of("", "", "0.0"), dates(design));
            assertEquals(java.util.List.of("01/05/2026 08:00:00 AM", "01/09/2026 05:00:00 PM", "5.0"), dates(sketch));
        }

        @Test
        public void anActiveTaskTakesItsNewFinishAtOnceInWorkingDaysOfItsCalendar() throws Exception {
            f.state(sketch, "Active");
            // The Office calendar has 01/07 as a holiday.
            f.db.connect("Calendar", sketch, f.calendar("Office", "01/07/2026"));
            // This call passes projectID in the request instead of objectId and goes through no
            // separate session. The Active task's new finish is stored before any post process.
            f.invoke(f.context, "emxTaskBase", new String[0], "updateEstEndDate", Fixtures.map("paramMap", Fixtures.map("objectId", sketch, "New Value", "01/12/2026 05:00:00 PM"),
                "requestMap", Fixtures.map("projectID", project, "timeZone", "0", "locale", java.util.Locale.US),
                "columnMap", Fixtures.map("expression_businessobject", "attribute[" + FINISH + "]")), Object.class);
            // The duration stays 5.0 because 01/05 to 01/12 holds six weekdays, and one of them is
            // the calendar's 01/07 holiday.
            assertEquals(java.util.List.of("01/05/2026 08:00:00 AM", "01/12/2026 05:00:00 PM", "5.0"), dates(sketch));
            f.invoke(f.context, "emxTaskBase", new String[0], "postProcessRefresh", Fixtures.map(), Map.class);
            assertEquals(java.util.List.of("01/05/2026 08:00:00 AM", "01/12/2026 05:00:00 PM", "5.0"), dates(sketch));

            // the four- and six-argument forms are called on the program object itself
            emxTaskBase_mxJPO program = new emxTaskBase_mxJPO(f.context, new String[0]);
            // From 01/05, two days end on Tuesday 01/06, so the holiday on 01/07 is not reached.
            program.updateEstimatedDate(f.context, sketch, "durationS", "2 d");
            // An empty id must not throw, and nothing is asserted for it.
            program.updateEstimatedDate(f.context, "", "durationS", "9 d");
            // The six-argument form writes 9 days to the summary task Design, which the grid edit
            // in the refusal test turned down.
            program.updateEstimatedDate(f.context, design, "durationS", "9 d", null, null);
            program.postProcessRefresh(f.context, matrix.db.JPO.packArgs(Fixtures.map()));
            assertEquals(java.util.List.of("01/05/2026 08:00:00 AM", "01/06/2026 05:00:00 PM", "2.0"), dates(sketch));
            assertEquals("9.0", f.db.selectOne(design, "attribute[Task Estimated Duration]"));
        }
    }

    /**
     * The attribute names shared by the nested classes. They are static, so the nested classes can
     * use them even though they are declared last.
     */
    private static final String START = "Task Estimated Start Date";
    private static final String FINISH = "Task Estimated Finish Date";
}
