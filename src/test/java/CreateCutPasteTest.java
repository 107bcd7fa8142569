/*
 * Checks task creation and moving in a project WBS, split into three nested JUnit classes run by
 * Enclosed. InsertChoices compares the radio markup that getInsertAboveBelow renders for a row.
 * CutCopyAndResequence builds JDOM object elements describing grid edits, passes them as
 * contextData to cutPasteTasksInWBS, and reads back parents, Sequence Order, Task WBS, states,
 * ownership and notices. NewTasks calls createNewTask with request maps and lists the WBS through
 * getWBSSubtasks, with expandLevel All, to check placement and renumbering. Every nested class
 * builds its own Fixtures project, so its tests share no data.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import com.matrixone.apps.domain.DomainAccess;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.jdom.Element;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import matrix.db.JPO;
import matrix.db.MemoryDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;

/** Create, cut and paste tasks. */
@RunWith(Enclosed.class)
public class CreateCutPasteTest {
    public static class InsertChoices {
        private static final String ABOVE = "<input type='radio' name='InsertAboveBelow' id='InsertAboveBelow' value='addTaskAbove'";
        private static final String BELOW = "<input type='radio' name='InsertAboveBelow' id='InsertAboveBelow' value='addTaskBelow'";

        /**
         * The above and below fragments are attribute text inserted right before "/>" of each
         * radio, and an empty string leaves a radio plain.
         */
        private static String radios(String above, String below) {
            return "<table border=\"0\"><tr><td>" + ABOVE + above + "/></td><td>Above</td></tr><tr><td>" + BELOW + below
                + "/></td><td>Sub-Level</td></tr></table>";
        }

        @Test
        public void insertChoicesFollowTheRowAndTheTaskState() throws Exception {
            Fixtures f = new Fixtures();
            String project = f.project("Apollo", "Olga Owner");
            String task = f.task(project, project, "Design", "Olga Owner");
            String gate = f.as(f.task(project, project, "Gate 1", "Olga Owner"), "Gate", "Project Review", "Create");
            // For a task row ("0,1") in its initial state, Sub-Level is checked and both choices
            // are enabled.
            assertEquals(radios("", " checked='checked'"), f.task("Olga Owner", "getInsertAboveBelow",
                Fixtures.map("requestMap", Fixtures.map("rowId", "0,1", "objectId", task))));
            // On the root row "0", Above is disabled because nothing can be inserted above the
            // project. Sub-Level stays checked.
            assertEquals(radios(" disabled='disabled'", " checked='checked'"), f.task("Olga Owner", "getInsertAboveBelow",
                Fixtures.map("requestMap", Fixtures.map("rowId", "0", "objectId", project))));
            // Once the task is in Review, the choice flips: Above is checked and Sub-Level is
            // disabled. The gate row gets the same markup.
            f.state(task, "Review");
            assertEquals(radios(" checked='checked'", " disabled='disabled'"), f.task("Olga Owner", "getInsertAboveBelow",
                Fixtures.map("requestMap", Fixtures.map("rowId", "0,1", "objectId", task))));
            assertEquals(radios(" checked='checked'", " disabled='disabled'"), f.task("Olga Owner", "getInsertAboveBelow",
                Fixtures.map("requestMap", Fixtures.map("rowId", "0,2", "objectId", gate))));
        }

        @Test(expected = matrix.util.MatrixException.class)
        public void insertChoicesNeedAnExistingObject() throws Exception {
            // Without an objectId in requestMap, the program throws MatrixException.
            new Fixtures().task("Olga Owner", "getInsertAboveBelow", Fixtures.map("requestMap", Fixtures.map("rowId", "0,1")));
        }
    }

    public static class CutCopyAndResequence {
        private Fixtures f;
        private String project, design, build, weld, test;
        /**
         * Every target built in a test is attached to this one root. JUnit creates a new instance
         * for each test, so the root starts empty each time.
         */
        private final Element grid = new Element("mxRoot");

        @Before
        public void setUp() {
            f = new Fixtures();
            project = f.project("Apollo", "Olga Owner");
            design = f.task(project, project, "Design", "Olga Owner");
            build = f.task(project, project, "Build", "Olga Owner");
            weld = f.task(project, build, "Weld", "Olga Owner");
            test = f.task(project, project, "Test", "Olga Owner");
            // The numbering sets Sequence Order and Task WBS on each Subtask link, for example
            // weld gets 3 and "2.1". The expected "sequence/WBS" strings later build on these
            // values.
            f.number(design, 1, "1");
            f.number(build, 2, "2");
            f.number(weld, 3, "2.1");
            f.number(test, 4, "3");
        }

        /** A target of the grid with its edited rows: objectId, markup and paste-above (or null) each. */
        private Element target(String objectId, String operation, String... rows) {
            Element target = new Element("object").setAttribute("objectId", objectId).setAttribute("lastOperation", operation);
            for (int i = 0; i < rows.length; i += 3) {
                Element row = new Element("object").setAttribute("objectId", rows[i]).setAttribute("markup", rows[i + 1])
                    .setAttribute("rowId", "0," + i).setAttribute("relId", f.db.selectOne(rows[i], "to[Subtask].id"));
                if (rows[i + 2] != null) {
                    // paste-above carries the id of the row to paste above and that row's Subtask
                    // link id, joined by "|".
                    row.setAttribute("paste-above", rows[i + 2] + "|" + f.db.selectOne(rows[i + 2], "to[Subtask].id"));
                }
                target.addContent(row);
            }
            grid.addContent(target);
            return target;
        }

        private Map paste(Element target) throws Exception {
            return (Map) f.invoke(f.context, "emxTaskBase", null, "cutPasteTasksInWBS",
                Fixtures.map("paramMap", Fixtures.map("objectId", project), "contextData", target), Map.class);
        }

        private List<String> wbs(String... ids) {
            List<String> numbers = new ArrayList<>();
            for (String id : ids) {
                // Each entry reads "sequence/WBS" from the task's incoming Subtask link, for
                // example "4/3.1".
                numbers.add(f.db.selectOne(id, "to[Subtask].attribute[Sequence Order]") + "/" + f.db.selectOne(id, "to[Subtask].attribute[Task WBS]"));
            }
            return numbers;
        }

        @Test
        public void resequenceMovesATaskAboveAnotherAndNumbersTheWbsAgain() throws Exception {
            // Moving test above design renumbers the whole project: test becomes 1/1, design 2/2,
            // build 3/3, and weld 4/3.1. The first changed row echoes the oid, rowId and markup of
            // the edited row.
            Map result = paste(target(project, "resequence", test, "resequence", design));
            assertEquals("success", result.get("Action"));
            Map row = (Map) ((MapList) result.get("changedRows")).get(0);
            assertEquals(List.of(test, "0,0", "resequence"), List.of(row.get("oid"), row.get("rowId"), row.get("markup")));
            assertEquals(List.of("1/1", "2/2", "3/3", "4/3.1"), wbs(test, design, build, weld));
            // Listing one level shows test as the first child, so the listing follows the new
            // sequence.
            MapList rows = (MapList) f.invoke(f.context, "emxTaskBase", null, "getWBSSubtasks", Fixtures.map("objectId", project, "expandLevel", "1"), MapList.class);
            assertEquals(test, ((Map) rows.get(0)).get("id"));
        }

        @Test
        public void cutAndPasteUnderAnotherParentInOneEdit() throws Exception {
            // The weightage on weld's parent link, the ownership weld inherits from build, and the
            // FF dependency are all state the move must carry over or clean up.
            f.db.connections(weld, false, "Subtask").get(0).attributes.put("Task Weightage", "40");
            DomainAccess.createObjectOwnership(f.context, weld, build, "Multiple Ownership For Object");
            f.depend(test, design, "FF", "0");
            f.db.object(build).current = "Active";
            f.db.object(weld).current = "Active";
            Element from = target(build, "cut", weld, "cut", null);
            Element to = target(test, "cut", weld, "add", null);
            // The cut and the add are two separate calls with an empty paramMap, unlike the paste
            // helper, which passes the project id.
            Map cut = (Map) f.invoke(f.context, "emxTaskBase", new String[0], "cutPasteTasksInWBS", Fixtures.map("paramMap", Fixtures.map(), "contextData", from), Map.class);
            assertEquals("success", cut.get("Action"));
            // Build loses its only subtask, and its state drops from Active back to Assign.
            assertEquals("Assign", f.db.object(build).current);
            Map add = (Map) f.invoke(f.context, "emxTaskBase", new String[0], "cutPasteTasksInWBS", Fixtures.map("paramMap", Fixtures.map(), "contextData", to), Map.class);
            assertEquals("success", add.get("Action"));
            MemoryDatabase.Conn link = f.db.connections(weld, false, "Subtask").get(0);
            // The new link runs from test and keeps the weightage as "40.0" with the
            // DPMTaskWeightage interface. Its id is reported as the changed row's relid.
            assertEquals(List.of(test, "40.0", true), List.of(link.from, link.attributes.get("Task Weightage"), link.interfaces.contains("DPMTaskWeightage")));
            assertEquals(link.id, ((Map) ((MapList) add.get("changedRows")).get(0)).get("relid"));
            // After the move, design 1, build 2, test 3 and weld 3.1 are renumbered across the
            // project.
            assertEquals(List.of("1/1", "2/2", "3/3", "4/3.1"), wbs(design, build, test, weld));
            // The ownership weld inherited from build is removed, and test, now a parent, becomes
            // Active like its Active child.
            assertTrue(f.db.inheritedOwnerships.get(weld).isEmpty());
            assertEquals("Active", f.db.object(test).current);
            // A parent keeps no SF or FF predecessor, so test's FF dependency raises a notice
            // naming it.
            assertEquals(List.of("A summary task keeps no SF or FF predecessor; check the dependencies of:\\n[Test]"), f.context.getNotices());
            String rigel = f.project("Rigel", "Olga Owner"), ross = f.task(rigel, rigel, "Ross", "Olga Owner");
            Element cutAgain = target(test, "cut", weld, "cut", null), toRigel = target(ross, "cut", weld, "add", null);
            f.invoke(f.context, "emxTaskBase", new String[0], "cutPasteTasksInWBS", Fixtures.map("paramMap", Fixtures.map(), "contextData", cutAgain), Map.class);
            add = (Map) f.invoke(f.context, "emxTaskBase", new String[0], "cutPasteTasksInWBS", Fixtures.map("paramMap", Fixtures.map(), "contextData", toRigel), Map.class);
            // Moving weld into another project reparents it under ross and repoints its Project
            // Access Key to that project's access list.
            assertEquals(List.of("success", ross, f.accessList(rigel)), List.of(add.get("Action"), f.db.selectOne(weld, "to[Subtask].from.id"), f.db.selectOne(weld, "to[Project Access Key].from.id")));
        }

        @Test
        public void copyPastesTheTaskWithItsSubtasks() throws Exception {
            // Copying build under test creates a new Build, and the copy brings a Weld child with
            // it.
            Map result = paste(target(test, "copy", build, "add", null));
            assertEquals("success", result.get("Action"));
            String copy = (String) ((Map) ((MapList) result.get("changedRows")).get(0)).get("oid");
            assertEquals(List.of("Build", test, "Weld"), List.of(f.db.object(copy).name, f.db.selectOne(copy, "to[Subtask].from.id"),
                f.db.selectOne(copy, "from[Subtask].to.name")));
            // The copies take the next sequence numbers after the four existing tasks, 5 and 6,
            // and the WBS numbers 3.1 and 3.1.1 under test.
            assertEquals(List.of("5/3.1", "6/3.1.1"), wbs(copy, f.db.selectOne(copy, "from[Subtask].to.id")));
            assertEquals(project, f.db.selectOne(copy, "to[Project Access Key].from.from[Project Access List].to.id"));
        }

        /**
         * This asserts the ERROR action and returns the message, so each refusal in the test below
         * is checked by its text.
         */
        private Object message(Element target) throws Exception {
            Map result = paste(target);
            assertEquals("ERROR", result.get("Action"));
            return result.get("Message");
        }

        @Test
        public void cutAndPasteRefuseWhatTheWbsDoesNotAllow() throws Exception {
            // A cut target without a matching add in the same edit is refused.
            assertEquals("Each cut task must be pasted once.", message(target(build, "cut", weld, "cut", null)));
            f.db.object(test).current = "Complete";
            assertEquals("Only a task in Create, Assign or Active can be moved.", message(target(project, "resequence", test, "resequence", null)));
            f.set(design, "Task Requirement", "Mandatory");
            assertEquals("A mandatory task cannot be moved.", message(target(project, "resequence", design, "resequence", null)));
            // A Milestone under the Project Review policy is used as the gate that cannot take
            // subtasks.
            String gate = f.db.create("Milestone", "Launch", "", "Project Review", "Olga Owner").id;
            assertEquals("A gate or milestone cannot have subtasks.", message(target(gate, "copy", weld, "add", null)));
            String sub = f.db.create("Project Space", "Sub", "", "Project Space", "Olga Owner").id;
            assertEquals("A project cannot be copied into a WBS.", message(target(build, "copy", sub, "add", null)));
            assertEquals("Tasks can be added only under a parent in Create, Assign or Active.", message(target(test, "copy", weld, "add", null)));
            // Build still has its one subtask, so none of the refused edits moved weld.
            assertEquals(1, f.db.connections(build, true, "Subtask").size());
        }
    }

    public static class NewTasks {
        private final Fixtures f = new Fixtures();
        private final String project = f.project("Apollo", "Olga Owner");
        private final String design = f.task(project, project, "Design", "Olga Owner");
        private final String sketch = f.task(project, design, "Sketch", "Olga Owner");
        private final String build = f.task(project, project, "Build", "Olga Owner");

        /**
         * The constructor runs after the field initializers, so all four ids exist before they are
         * numbered.
         */
        public NewTasks() {
            f.number(design, 1, "1");
            f.number(sketch, 2, "1.1");
            f.number(build, 3, "2");
        }

        private String create(Object... entries) throws Exception {
            // These defaults make one one-day Task in US locale, and any entries passed in replace
            // them through putAll. The returned map's "id" is the first new task.
            Map<String, Object> request = new HashMap<>(Fixtures.map("TypeActual", "Task", "NumberOf", "1", "Duration", "1 Days",
                "localeObj", Locale.US));
            request.putAll(Fixtures.map(entries));
            return (String) ((Map) f.invoke(f.context, "emxTaskBase", null, "createNewTask", request, Map.class)).get("id");
        }

        /** Name and Task WBS of each WBS row of the project, in order. */
        private List<String> wbs() throws Exception {
            List<String> rows = new ArrayList<>();
            for (Object row : (MapList) f.invoke(f.context, "emxTaskBase", null, "getWBSSubtasks",
                    Fixtures.map("objectId", project, "expandLevel", "All"), MapList.class)) {
                String id = (String) ((Map) row).get("id");
                // Rows without an id are skipped.
                if (id != null) {
                    rows.add(f.db.object(id).name + " " + f.db.selectOne(id, "to[Subtask].attribute[Task WBS]"));
                }
            }
            return rows;
        }

        @Test
        public void newTasksGoBelowTheSelectedTaskOrAboveItAndTheProjectIsNumberedAgain() throws Exception {
            String ann = f.person("Ann");
            // addTaskBelow on design appends Review as design's last child, after Sketch, so it
            // gets WBS 1.2.
            String review = create("objectId", design, "InsertAboveBelow", "addTaskBelow", "Name", "Review", "Duration", "3 Days",
                "AssigneeOID", ann, "ProjectRole", "Reviewer", "Description", "Check it");
            assertEquals(List.of("Design 1", "Sketch 1.1", "Review 1.2", "Build 2"), wbs());
            assertEquals(List.of("Task", "Project Task", "Create", "Test Lead", "Check it"), List.of(f.db.object(review).type,
                f.db.object(review).policy, f.db.object(review).current, f.db.object(review).owner, f.db.object(review).description));
            // "3 Days" is stored as input value 3.0 with unit d.
            assertEquals("3.0 d", f.db.selectOne(review, "attribute[Task Estimated Duration].inputvalue") + " "
                + f.db.selectOne(review, "attribute[Task Estimated Duration].inputunit"));
            assertEquals(List.of("Ann", "Reviewer", project), List.of(f.db.selectOne(review, "to[Assigned Tasks].from.name"),
                f.db.selectOne(review, "attribute[Project Role]"), f.db.selectOne(review, "to[Project Access Key].from.from[Project Access List].to.id")));

            // addTaskAbove on build with NumberOf 2 inserts two tasks in front of build, so build
            // moves from WBS 2 to 4. The second task gets a generated name.
            String first = create("objectId", build, "parentId", project, "InsertAboveBelow", "addTaskAbove", "NumberOf", "2",
                "Duration", "8 Hours");
            assertEquals(List.of("Design 1", "Sketch 1.1", "Review 1.2", f.db.object(first).name + " 2", "T-0000008 3", "Build 4"), wbs());
            // "8 Hours" is kept as 8.0 with unit h, not converted to days.
            assertEquals("8.0 h", f.db.selectOne(first, "attribute[Task Estimated Duration]") + " "
                + f.db.selectOne(first, "attribute[Task Estimated Duration].inputunit"));
            // The cache holds the batch from the latest call, which is the two tasks just made.
            assertEquals(2, ((List) f.db.cache.get("newTasksMapList")).size());
        }

        @Test
        public void pickedDatesHoldTheTaskAndGatesTakeNoDuration() throws Exception {
            String task = create("objectId", project, "addTask", "addTaskBelow", "Name", "Launch", "Duration", "3 Days",
                "EstimatedStartDate", "Jan 5, 2026", "Task Constraint Type", "As Soon As Possible");
            // A picked start date is pinned to 8:00 AM, and three working days end at 5:00 PM on
            // the third day. The ASAP constraint becomes SNET on that start.
            assertEquals(List.of("01/05/2026 08:00:00 AM", "01/07/2026 05:00:00 PM", "Start No Earlier Than", "01/05/2026 08:00:00 AM"),
                List.of(f.db.selectOne(task, "attribute[Task Estimated Start Date]"), f.db.selectOne(task, "attribute[Task Estimated Finish Date]"),
                    f.db.selectOne(task, "attribute[Task Constraint Type]"), f.db.selectOne(task, "attribute[Task Constraint Date]")));
            String held = create("objectId", project, "Name", "Ship", "Duration", "3 Days", "EstimatedStartDate", "Mar 6, 2026",
                "Task Constraint Type", "As Soon As Possible", "CalendarOID", f.calendar("Shop", "03/09/2026"));
            // With a calendar given, the finish follows that calendar's working days.
            assertEquals("03/11/2026 05:00:00 PM", f.db.selectOne(held, "attribute[Task Estimated Finish Date]"));
            String gate = create("objectId", project, "Name", "Go", "TypeActual", "Gate", "Policy", "Project Review", "Duration", "");
            assertEquals(List.of("0.0", "Project Review", "6"), List.of(f.db.selectOne(gate, "attribute[Task Estimated Duration]"),
                f.db.object(gate).policy, f.db.selectOne(gate, "to[Subtask].attribute[Sequence Order]")));
            try {
                // A null count fails with NumberFormatException, and an empty name fails with a
                // FrameworkException carrying a fixed message.
                create("objectId", project, "Name", "Lost", "NumberOf", null);
                fail("a task made without a count");
            } catch (NumberFormatException expected) {
                // the count is required
            }
            try {
                create("objectId", project, "Name", "");
                fail("a task made without a name");
            } catch (FrameworkException e) {
                assertEquals("A task needs a name", e.getMessage());
            }
            // The two failed creations add no rows.
            assertEquals(List.of("Design 1", "Sketch 1.1", "Build 2", "Launch 3", "Ship 4", "Go 5"), wbs());
        }
    }
}
