/*
 * Drives the emxTaskBase triggers that react to attribute and state changes, in four independent
 * suites run by the Enclosed runner. Each suite builds its own project and tasks and calls the
 * triggers through JPO.invoke with string arguments. It checks the int result along with the
 * attributes, states and notices left in the in-memory database. The actual-date checks refuse by
 * throwing a MatrixException whose message is also the latest notice, while the state checks throw
 * plain Exceptions.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import com.matrixone.apps.domain.util.PropertyUtil;
import java.util.List;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.MemoryDatabase;
import matrix.util.MatrixException;
import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;

/** Triggers on attribute changes. */
@RunWith(Enclosed.class)
public class AttributeTriggersTest {
    /**
     * Field initializers run again for each test method, because JUnit creates a new instance per
     * test, so every test starts with a fresh project that has Summary above Leaf.
     */
    public static class KeywordsStartDatesRollupAndEffort {
        private final Fixtures f = new Fixtures();
        private final String project = f.project("Project", "Test Lead");
        private final String summary = f.task(project, project, "Summary", "Test Lead");
        private final String leaf = f.task(project, summary, "Leaf", "Test Lead");

        /**
         * Invokes a trigger with positional string arguments and returns its exit code; 0 means
         * the change may go on.
         */
        private int trigger(String method, String... args) throws Exception {
            return JPO.invoke(f.context, "emxTaskBase", null, method, args);
        }

        /**
         * Expects triggerCheckActualStartDate to throw; the arguments are the object id, a current
         * value and the new date, which is why args[2] is the date named in the failure. The
         * exception message must equal the newest notice, and it is returned so callers can match
         * its text.
         */
        private String startRefusal(String... args) throws Exception {
            try {
                trigger("triggerCheckActualStartDate", args);
                fail("start date taken: " + args[2]);
                return null;
            } catch (MatrixException e) {
                assertEquals(e.getMessage(), f.context.getNotices().get(f.context.getNotices().size() - 1));
                return e.getMessage();
            }
        }

        @Test
        public void anActualStartIsRefusedAfterTheFinishDayOrOverSubtasksNotStarted() throws Exception {
            // Leaf's actual finish is Jan 8 at 5 PM and it is Active, which sets up the
            // start-after-finish check.
            f.set(leaf, "Task Actual Finish Date", "01/08/2026 05:00:00 PM");
            f.db.object(leaf).current = "Active";
            // A start on Jan 10 falls after the Jan 8 finish and is refused.
            assertEquals("The actual start date of Task Leaf cannot be after its actual finish date.",
                startRefusal(leaf, "", "01/10/2026 08:00:00 AM"));
            // An earlier time on the finish day itself is accepted.
            assertEquals(0, trigger("triggerCheckActualStartDate", leaf, "", "01/08/2026 08:00:00 AM"));
            // When the current value, in a different display format, names the same instant as the
            // new date, the check passes even though that date would otherwise be refused.
            assertEquals(0, trigger("triggerCheckActualStartDate", leaf, "Jan 10, 2026, 8:00:00 AM", "01/10/2026 08:00:00 AM"));
            // An empty new date is not checked.
            assertEquals(0, trigger("triggerCheckActualStartDate", leaf, "", ""));
            f.db.object(leaf).current = "Create";
            // Summary's only subtask is still in Create, so Summary cannot start.
            assertTrue(startRefusal(summary, "", "01/06/2026 08:00:00 AM").startsWith("Task Summary has subtasks"));
            String other = f.task(project, summary, "Other", "Test Lead");
            f.db.object(leaf).current = "Active";
            // A second subtask that has not started is enough to refuse, even with Leaf Active.
            assertTrue(startRefusal(summary, "", "01/06/2026 08:00:00 AM").startsWith("Task Summary has subtasks"));
            f.db.object(other).current = "Active";
            // Only when both subtasks are Active is Summary's start accepted.
            assertEquals(0, trigger("triggerCheckActualStartDate", summary, "", "01/06/2026 08:00:00 AM"));
        }

        @Test
        public void datesRollUpFromTheSubtasksOfAProjectManagementObjectOnly() throws Exception {
            // Leaf spans Jan 5 to Jan 7 and Other spans Jan 6 to Jan 9, so the rollup should give
            // Jan 5 8 AM to Jan 9 5 PM: the earliest start and the latest finish.
            String other = f.task(project, summary, "Other", "Test Lead");
            f.set(leaf, "Task Estimated Start Date", "01/05/2026 08:00:00 AM");
            f.set(leaf, "Task Estimated Finish Date", "01/07/2026 05:00:00 PM");
            f.set(other, "Task Estimated Start Date", "01/06/2026 08:00:00 AM");
            f.set(other, "Task Estimated Finish Date", "01/09/2026 05:00:00 PM");
            // A person id and an empty id roll nothing up; Summary's start stays unset afterwards.
            trigger("triggerRollupTaskDates", f.person("Nobody"));
            trigger("triggerRollupTaskDates", "");
            assertEquals(null, f.db.object(summary).attributes.get("Task Estimated Start Date"));
            // Rolling up from Summary also carries the same span on to the project above it.
            trigger("triggerRollupTaskDates", summary);
            for (String id : new String[] { summary, project }) {
                assertEquals("01/05/2026 08:00:00 AM", f.db.object(id).attributes.get("Task Estimated Start Date"));
                assertEquals("01/09/2026 05:00:00 PM", f.db.object(id).attributes.get("Task Estimated Finish Date"));
            }
        }

        /**
         * Creates an Effort booked by originator with the given total hours and state, links it to
         * Leaf through has Efforts, and returns its id.
         */
        private String effort(String originator, String hours, String state) {
            MemoryDatabase.Obj effort = f.db.create("Effort", originator + " week", "", "Effort", originator);
            effort.attributes.put("Originator", originator);
            effort.attributes.put("Total Effort", hours);
            effort.current = state;
            f.db.connect("has Efforts", leaf, effort.id);
            return effort.id;
        }

        @Test
        public void remainingEffortIsEachAssigneesShareOfThePlannedHoursLessWhatTheyBooked() throws Exception {
            // Worked numbers: a duration of 5.0 is shared by two assignees. Ann's expected 12.0
            // after booking 8 fits 20 hours each (5 × 8 / 2) less 8. Bob booked 30, more than his
            // share, and ends at 0.0 rather than a negative value.
            f.set(leaf, "Task Estimated Duration", "5.0");
            f.assign(leaf, "Ann");
            f.assign(leaf, "Bob");
            String ann = effort("Ann", "8", "Approved");
            String bob = effort("Bob", "30", "Submit");
            // The project id gives no remaining effort either; Ann's effort is still unset when
            // checked below.
            trigger("triggerUpdateRemainingEffort", project);
            // While the IGNORE_CREATE_TRIGGER RPE value is "true", the trigger leaves the efforts
            // untouched, so it is set back to "false" before the run that is checked.
            PropertyUtil.setGlobalRPEValue(f.context, "IGNORE_CREATE_TRIGGER", "true");
            trigger("triggerUpdateRemainingEffort", leaf);
            assertEquals(null, f.db.object(ann).attributes.get("Remaining Effort"));
            PropertyUtil.setGlobalRPEValue(f.context, "IGNORE_CREATE_TRIGGER", "false");
            trigger("triggerUpdateRemainingEffort", leaf);
            assertEquals("12.0", f.db.object(ann).attributes.get("Remaining Effort"));
            assertEquals("0.0", f.db.object(bob).attributes.get("Remaining Effort"));
        }

        /**
         * Mirror of startRefusal for triggerCheckActualFinishDate, with an empty current value;
         * returns the refusal message, which must also be the newest notice.
         */
        private String finishRefusal(String task, String date) throws Exception {
            try {
                trigger("triggerCheckActualFinishDate", task, "", date);
                fail("finish date taken: " + date);
                return null;
            } catch (MatrixException e) {
                assertEquals(e.getMessage(), f.context.getNotices().get(f.context.getNotices().size() - 1));
                return e.getMessage();
            }
        }

        @Test
        public void anActualFinishIsRefusedBeforeTheStartDayOrOverSubtasksNotComplete() throws Exception {
            // Leaf started Jan 8 at 8 AM, so a finish on Jan 7 at 5 PM is refused.
            f.set(leaf, "Task Actual Start Date", "01/08/2026 08:00:00 AM");
            assertEquals("The actual finish date of Task Leaf cannot be before its actual start date.",
                finishRefusal(leaf, "01/07/2026 05:00:00 PM"));
            // The same instant given again as the current value passes, and a finish later on the
            // start day passes as well.
            assertEquals(0, trigger("triggerCheckActualFinishDate", leaf, "Jan 7, 2026, 5:00:00 PM", "01/07/2026 05:00:00 PM"));
            assertEquals(0, trigger("triggerCheckActualFinishDate", leaf, "", "01/08/2026 05:00:00 PM"));
            // An empty new date is accepted.
            assertEquals(0, trigger("triggerCheckActualFinishDate", leaf, "", ""));
            // Leaf is not Complete, so Summary cannot finish.
            assertTrue(finishRefusal(summary, "01/09/2026 05:00:00 PM").startsWith("Task Summary has subtasks not yet complete"));
            f.db.object(leaf).current = "Complete";
            // With Leaf Complete, Summary's finish is accepted, and Summary, which had no actual
            // start, is given 8 AM on the finish day as its start.
            assertEquals(0, trigger("triggerCheckActualFinishDate", summary, "", "01/09/2026 05:00:00 PM"));
            assertEquals("01/09/2026 08:00:00 AM", f.db.object(summary).attributes.get("Task Actual Start Date"));
        }
    }

    /**
     * Design is Active while its one subtask Sketch is in Assign. Each case checks whether
     * triggerPropagateTaskInfoToParent pulls the parent back to the subtask's state, running in
     * the context set up for Olga Owner.
     */
    public static class ParentStateFromSubtasks {
        private Fixtures f;
        private Context context;
        private String project, a, a1;

        @Before
        public void setUp() {
            f = new Fixtures();
            context = f.as("Olga Owner");
            project = f.project("Apollo", "Olga Owner");
            a = f.task(project, project, "Design", "Olga Owner");
            a1 = f.task(project, a, "Sketch", "Olga Owner");
            f.state(a, "Active");
            f.state(a1, "Assign");
        }

        private int propagate(String... args) throws Exception {
            // Arguments are the parent id and then the subtask id; the JPO is constructed with an
            // empty argument array.
            return JPO.invoke(context, "emxTaskBase", new String[0], "triggerPropagateTaskInfoToParent", args);
        }

        @Test
        public void aParentAheadOfItsOnlySubtaskMovesBackToIt() throws Exception {
            // With a single subtask behind it, the parent moves back to Assign.
            assertEquals(0, propagate(a, a1));
            assertEquals("Assign", f.db.object(a).current);
        }

        @Test
        public void parentStaysWithSeveralSubtasksInExperimentsOrTemplatesAndBadArgsGiveOne() throws Exception {
            // A second subtask, Draw, keeps the parent Active; it is deleted afterwards so the
            // next cases see a single subtask again.
            String a2 = f.task(project, a, "Draw", "Olga Owner");
            assertEquals(0, propagate(a, a2));
            assertEquals("Active", f.db.object(a).current);
            f.db.deleteObject(a2);

            // An IsExperiment RPE value of "true" also leaves the parent as it is. The RPE is
            // cleared afterwards so the value does not reach the template case.
            context.getRPE().put("IsExperiment", "true");
            assertEquals(0, propagate(a, a1));
            assertEquals("Active", f.db.object(a).current);
            context.getRPE().clear();

            // A Released template whose one subtask is in Assign stays Released.
            String template = f.template("Blueprint", "Olga Owner");
            f.state(template, "Released");
            String step = f.task(template, template, "Step", "Olga Owner");
            f.state(step, "Assign");
            assertEquals(0, propagate(template, step));
            assertEquals("Released", f.db.object(template).current);

            // Given only the parent id, the trigger returns 1 and changes nothing.
            assertEquals(1, propagate(a));
            assertEquals("Active", f.db.object(a).current);
        }
    }

    public static class DatesAndPercentCompleteByState {
        private final Fixtures f = new Fixtures();
        private final String project = f.project("Project", "Test Lead");
        private final String summary = f.task(project, project, "Summary", "Test Lead");
        private final String leaf = f.task(project, summary, "Leaf", "Test Lead");

        /**
         * Stores the event name in the EVENT RPE value before the call, so one trigger method can
         * be driven as a Promote, Demote or Modify, and returns its exit code.
         */
        private int on(String event, String method, String... args) throws Exception {
            f.context.getRPE().put("EVENT", event);
            return JPO.invoke(f.context, "emxTaskBase", null, method, args);
        }

        private String value(String id, String attribute) { return f.db.selectOne(id, "attribute[" + attribute + "]"); }

        /**
         * Today's date as MM/dd/yyyy followed by the given time, the form in which stamped actual
         * dates are compared.
         */
        private String today(String time) {
            return new java.text.SimpleDateFormat("MM/dd/yyyy ").format(new java.util.Date()) + time;
        }

        @Test
        public void promotesStampTheActualDatesAndDemotesClearThem() throws Exception {
            // Promoting from Assign to Active stamps today at 8 AM as the actual start.
            on("Promote", "triggerModifyAttributes", leaf, "Assign", "Active");
            assertEquals(today("08:00:00 AM"), value(leaf, "Task Actual Start Date"));
            // The start is moved back three days, with f.day's 5 PM time replaced by 8 AM, so
            // completing today yields an actual duration of 4.0, a finish of today at 5 PM and
            // 100.0 percent.
            f.set(leaf, "Task Actual Start Date", f.day(-3).replace("05:00:00 PM", "08:00:00 AM"));
            f.set(leaf, "Task Estimated Duration", "5");
            on("Promote", "triggerModifyAttributes", leaf, "Review", "Complete");
            assertEquals(today("05:00:00 PM"), value(leaf, "Task Actual Finish Date"));
            assertEquals("4.0", value(leaf, "Task Actual Duration"));
            assertEquals("100.0", value(leaf, "Percent Complete"));
            // A Modify event with the same states leaves the recorded duration at 4.0.
            on("Modify", "triggerModifyAttributes", leaf, "Complete", "Review");
            assertEquals("4.0", value(leaf, "Task Actual Duration"));
            // Demoting out of Complete clears the actual finish, and demoting out of Active clears
            // the actual start and resets Percent Complete to 0.0.
            on("Demote", "triggerModifyAttributes", leaf, "Complete", "Review");
            assertEquals("", value(leaf, "Task Actual Finish Date"));
            on("Demote", "triggerModifyAttributes", leaf, "Active", "Assign");
            assertEquals(List.of("", "0.0"), List.of(value(leaf, "Task Actual Start Date"), value(leaf, "Percent Complete")));
            String gate = f.as(f.task(project, project, "Gate", "Test Lead"), "Gate", "Project Review", "Review");
            // For the Gate task, promotion into Review alone sets Percent Complete to 100.0.
            on("Promote", "triggerModifyAttributes", gate, "Create", "Review");
            assertEquals("100.0", value(gate, "Percent Complete"));
        }

        @Test
        public void aPhaseWithBookedEffortsIsNotTakenBackOutOfActive() throws Exception {
            f.as(summary, "Phase", "Project Task", "Assign");
            // With an Effort booked on Summary, demoting it from Active to Assign throws an
            // Exception that names the phase.
            f.db.connect("has Efforts", summary, f.db.create("Effort", "Week 1", "", "Effort", "Ann").id);
            try {
                on("Demote", "triggerModifyAttributes", summary, "Active", "Assign");
                fail("demoted");
            } catch (Exception e) {
                assertEquals("A phase with booked efforts cannot be demoted: Summary", e.getMessage());
            }
        }

        @Test
        public void percentCompleteFollowsLeavingAndReturningToActiveInProjectsOnly() throws Exception {
            // Leaving Active upward sets 100.0, and returning to Active resets 0.0 and leaves
            // "Active" in the State RPE value.
            on("Promote", "triggerSetPercentageCompletion", leaf, "Active", "Review");
            assertEquals("100.0", value(leaf, "Percent Complete"));
            on("Demote", "triggerSetPercentageCompletion", leaf, "Review", "Active");
            assertEquals("0.0", value(leaf, "Percent Complete"));
            assertEquals("Active", PropertyUtil.getRPEValue(f.context, "State", true));
            String template = f.template("Blueprint", "Test Lead");
            String step = f.task(template, template, "Step", "Test Lead");
            // A task inside a template keeps 0.0 when promoted the same way.
            on("Promote", "triggerSetPercentageCompletion", step, "Active", "Review");
            assertEquals("0.0", value(step, "Percent Complete"));
            // A start of Jan 9 after a finish of Jan 5 makes the promote fail with an Exception
            // naming the task.
            f.set(leaf, "Task Estimated Start Date", "01/09/2026 08:00:00 AM");
            f.set(leaf, "Task Estimated Finish Date", "01/05/2026 05:00:00 PM");
            try {
                on("Promote", "triggerSetPercentageCompletion", leaf, "Active", "Review");
                fail("dates taken");
            } catch (Exception e) {
                assertEquals("Task 'Leaf' starts after it finishes", e.getMessage());
            }
        }

        /**
         * Puts the object in a state with a Percent Complete value, fires the Modify trigger,
         * expects 0 and returns the state the object ends in.
         */
        private String moved(String id, String state, String percent) throws Exception {
            f.state(id, state);
            f.set(id, "Percent Complete", percent);
            assertEquals(0, on("Modify", "triggerModifyPercentCompleteAction", id));
            return f.db.object(id).current;
        }

        @Test
        public void aNewPercentCompleteMovesTheTaskToTheStateItMeans() throws Exception {
            // 50 moves Create to Active, 0 moves Review back to Create, and 100 moves Active to
            // Complete.
            assertEquals("Active", moved(leaf, "Create", "50"));
            assertEquals("Create", moved(leaf, "Review", "0"));
            assertEquals("Complete", moved(leaf, "Active", "100"));
            // With Needs Review "Yes", 100 stops at Review instead of Complete.
            f.set(leaf, "Needs Review", "Yes");
            assertEquals("Review", moved(leaf, "Active", "100"));
            // Summary also stops at Review, and reaches Complete only after its Needs Review is
            // "No" and Leaf is Complete.
            assertEquals("Review", moved(summary, "Active", "100"));
            f.set(summary, "Needs Review", "No");
            f.state(leaf, "Complete");
            assertEquals("Complete", moved(summary, "Active", "100"));
            // A Route linked through Object Route sends Summary to Review again at 100.
            String route = f.db.create("Route", "Check", "", "", "Test Lead").id;
            f.db.connect("Object Route", summary, route);
            assertEquals("Review", moved(summary, "Active", "100"));
            String gate = f.as(f.task(project, project, "Gate", "Test Lead"), "Gate", "Project Review", "Create");
            // For the Gate task, 50 keeps it in Create and 100 moves it to Review, not Complete.
            assertEquals("Create", moved(gate, "Create", "50"));
            assertEquals("Review", moved(gate, "Create", "100"));
            // An empty id returns 0.
            assertEquals(0, on("Modify", "triggerModifyPercentCompleteAction", ""));
            // calculatePercentComplete with Summary, the project and "add" leaves Summary in
            // Review.
            on("Modify", "calculatePercentComplete", summary, project, "add");
            assertEquals("Review", f.db.object(summary).current);
        }

        @Test
        public void aHeldTaskPartlyDoneRecordsItsOwnPreviousStateNotItsParents() throws Exception {
            f.as(leaf, "Task", "Project Space Hold Cancel", "Hold");
            // Leaf on Hold at 50 stays on Hold. Its own Previous State becomes Review, while
            // Summary's stays empty.
            assertEquals("Hold", moved(leaf, "Hold", "50"));
            assertEquals(List.of("", "Review"), List.of(value(summary, "Previous State"), value(leaf, "Previous State")));
        }
    }

    public static class TaskConstraintsOnStateChange {
        private final Fixtures f = new Fixtures();
        private final String project = f.project("Project", "Test Lead");
        private final String leaf = f.task(project, project, "Leaf", "Test Lead");

        /**
         * Sets the constraint type and a date the given number of days from today, then fires the
         * check for a move from Assign to newState and returns its exit code.
         */
        private int check(String type, int days, String newState) throws Exception {
            f.set(leaf, "Task Constraint Type", type);
            f.set(leaf, "Task Constraint Date", f.day(days));
            return JPO.invoke(f.context, "emxTaskBase", null, "triggerCheckTaskConstraints", new String[] { leaf, "Assign", newState });
        }

        @Test
        public void aBrokenConstraintGivesANoticeButNeverStopsTheChange() throws Exception {
            // The expected notice shows dates as yyyy/MM/dd; later rebuilds f.day(3) in that form
            // from its MM/dd/yyyy text, taking characters 6–10 for the year and 0–5 for month and
            // day.
            String today = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
            String later = f.day(3).substring(6, 10) + "/" + f.day(3).substring(0, 5);
            // Starting today breaks a start-no-earlier-than date three days ahead. One notice is
            // raised, but the exit code is still 0.
            assertEquals(0, check("Start No Earlier Than", 3, "Active"));
            assertEquals(java.util.List.of("Task Leaf breaks its constraint 'Start No Earlier Than','" + later + "' on '" + today + "'"),
                f.context.getNotices());
            // None of these five checks breaks its constraint, so the count stays at one.
            assertEquals(0, check("Start No Earlier Than", -3, "Active"));
            assertEquals(0, check("Start No Later Than", 3, "Active"));
            assertEquals(0, check("Finish No Later Than", 3, "Complete"));
            assertEquals(0, check("Finish No Earlier Than", 3, "Active"));
            assertEquals(0, check("As Soon As Possible", 3, "Complete"));
            assertEquals(1, f.context.getNotices().size());
            // Each of these three checks adds a notice, bringing the count to four.
            assertEquals(0, check("Finish No Later Than", -3, "Complete"));
            assertEquals(0, check("Must Start On", 0, "Active"));
            assertEquals(0, check("Finish No Earlier Than", 3, "Complete"));
            assertEquals(4, f.context.getNotices().size());
            f.as(project, "Experiment", "Project Space", "Create");
            // In the Experiment state set up just above, only one of the next three checks adds a
            // notice, for a total of five.
            assertEquals(0, check("Must Finish On", 0, "Complete"));
            assertEquals(0, check("Start No Earlier Than", 3, "Active"));
            assertEquals(0, check("Finish No Earlier Than", 3, "Complete"));
            assertEquals(5, f.context.getNotices().size());
        }
    }
}
