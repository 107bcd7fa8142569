/*
 * Checks the row lists that methods of the emxTaskBase program build for a project's work
 * breakdown structure. The lists cover ordinary, deleted and combined subtasks, template rows,
 * tasks a dependency may target, parent chains, passive subtasks, the flattened view and project
 * tasks with their sequence data. The Enclosed runner runs each nested class on its own, and each
 * class builds a fresh Fixtures holding a small task tree for every test. The methods return
 * MapLists of row maps. The tests compare the ids of the rows (physical ids for project tasks)
 * plus flags such as level, RowEditable, hasChildren and disableSelection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.util.MapList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;

/** WBS rows. */
@RunWith(Enclosed.class)
public class WbsRowsTest {
    /**
     * Project Apollo holding Design (with Sketch below it) and Build, plus one task linked only as
     * a Deleted Subtask.
     */
    public static class SubtaskAndTemplateRows {
        private Fixtures f;
        private String project, design, sketch, build, dropped;

        @Before
        public void setUp() {
            f = new Fixtures();
            project = f.project("Apollo", "Olga Owner");
            // Build is created before Design, but the numbering below makes Design 1, Sketch 1.1
            // and Build 2, so the tests that expect Design, Sketch, Build show that rows follow
            // the numbering rather than the order of creation.
            build = f.task(project, project, "Build", "Olga Owner");
            design = f.task(project, project, "Design", "Olga Owner");
            sketch = f.task(project, design, "Sketch", "Olga Owner");
            f.number(design, 1, "1");
            f.number(sketch, 2, "1.1");
            f.number(build, 3, "2");
            // Made through the database with a Deleted Subtask connection only, so it must not
            // appear among the ordinary subtasks.
            dropped = f.db.create("Task", "Dropped", "", "Project Task", "Olga Owner").id;
            f.db.connect("Deleted Subtask", project, dropped);
        }

        /**
         * Calls the named emxTaskBase method with the key/value pairs as its argument map and
         * casts the result to a row list.
         */
        private MapList expand(String method, Object... entries) throws Exception {
            return (MapList) f.invoke(f.context, "emxTaskBase", null, method, Fixtures.map(entries), MapList.class);
        }

        /**
         * Collects each row's "id" in row order; a row without one adds null.
         */
        private static List<Object> ids(MapList rows) {
            List<Object> ids = new ArrayList<>();
            for (Object row : rows) {
                ids.add(((Map) row).get("id"));
            }
            return ids;
        }

        @Test
        public void subtasksComeInSequenceOrderWithTheMarkerRow() throws Exception {
            // With expandLevel All every level comes back: Sketch sits at index 1 at level 2, and
            // the row after the three tasks carries expandMultiLevelsJPO "true" in place of a
            // task.
            MapList rows = expand("getWBSSubtasks", "objectId", project, "expandLevel", "All");
            assertEquals(List.of(design, sketch, build), ids(rows).subList(0, 3));
            assertEquals("2", ((Map) rows.get(1)).get("level"));
            assertEquals("true", ((Map) rows.get(3)).get("expandMultiLevelsJPO"));
            // Level 1 keeps only the project's direct children.
            assertEquals(List.of(design, build), ids(expand("getWBSSubtasks", "objectId", project, "expandLevel", "1")).subList(0, 2));
            // Sketch has no subtasks, yet a single row still comes back.
            assertEquals(1, expand("getWBSSubtasks", "objectId", sketch).size());
        }

        @Test
        public void effortTableRowsFlagSubprojectsAsHavingChildren() throws Exception {
            // A second project linked under Design by an ordinary Subtask connection.
            String sub = f.project("Apollo 2", "Olga Owner");
            f.db.connect("Subtask", design, sub);
            // With the effort table and the filter "null", rows come as Build, Design, Sketch,
            // then the sub-project, unlike the numbered order above. hasChildren is "true" only on
            // the sub-project's row and gives null on the first row.
            MapList rows = expand("getWBSSubtasks", "objectId", project, "selectedTable", "PMCProjectTaskEffort", "PMCWBSEffortFilter", "null");
            assertEquals(List.of(build, design, sketch, sub), ids(rows).subList(0, 4));
            assertNull(((Map) rows.get(0)).get("hasChildren"));
            assertEquals("true", ((Map) rows.get(3)).get("hasChildren"));
        }

        @Test
        public void deletedSubtasksAreFlatAndReadOnly() throws Exception {
            // Deleted rows come back flat, with no level, and each one is read-only and cannot be
            // selected.
            MapList rows = expand("getWBSDeletedSubtasks", "objectId", project);
            assertEquals(List.of(dropped), ids(rows));
            Map row = (Map) rows.get(0);
            assertEquals("readonly", row.get("RowEditable"));
            assertEquals("none", row.get("selection"));
            assertNull(row.get("level"));
            // For a task in the WBS view table there are no deleted rows. With the effort table,
            // the same call returns Design's live subtask Sketch.
            assertEquals(0, expand("getWBSDeletedSubtasks", "objectId", design, "selectedTable", "PMCWBSViewTable").size());
            assertEquals(List.of(sketch), ids(expand("getWBSDeletedSubtasks", "objectId", design, "selectedTable", "PMCProjectTaskEffort")));
        }

        @Test
        public void allSubtasksAddDeletedOnesUnlessTheProgramListsOnlyDeleted() throws Exception {
            // With the program named emxTask:getWBSSubtasks, the deleted task is appended after
            // the ordinary ones.
            MapList rows = expand("getWBSAllSubtasks", "objectId", project, "selectedProgram", "emxTask:getWBSSubtasks");
            assertEquals(List.of(design, sketch, build, dropped), ids(rows).subList(0, 4));
            // When the program is the deleted-subtask lister, or is named without the emxTask:
            // prefix, only one row comes back.
            assertEquals(1, expand("getWBSAllSubtasks", "objectId", project, "selectedProgram", "emxTask:getWBSDeletedSubtasks").size());
            assertEquals(1, expand("getWBSAllSubtasks", "objectId", project, "selectedProgram", "getWBSSubtasks").size());
            assertEquals(List.of(sketch), ids(expand("getWBSAllSubtasks", "objectId", design, "selectedTable", "PMCWBSViewTable")).subList(0, 1));
        }

        /**
         * Names each row by its object's name. A row without an id, such as the trailing marker,
         * shows as "flags:" plus its expandMultiLevelsJPO value.
         */
        private static List<String> names(Fixtures f, MapList rows) {
            List<String> names = new ArrayList<>();
            for (Map row : rows) {
                names.add(row.containsKey("id") ? f.db.object((String) row.get("id")).name : "flags:" + row.get("expandMultiLevelsJPO"));
            }
            return names;
        }

        /**
         * Builds a template holding Design (with Sketch below it) and Build, then sets the
         * Sequence Order of the template's first Subtask connection to 2. The rows expected below
         * put Build ahead of Design. The local design hides the field of the same name.
         */
        private String templateWithTasks() {
            String template = f.template("Template", "Test Lead");
            String design = f.task(template, template, "Design", "Test Lead");
            f.task(template, template, "Build", "Test Lead");
            f.task(template, design, "Sketch", "Test Lead");
            f.db.connections(template, true, DomainConstants.RELATIONSHIP_SUBTASK).get(0).attributes.put("Sequence Order", "2");
            return template;
        }

        @Test
        public void templateRowsFollowTheWbsOrderAndEndWithTheFlagRow() throws Exception {
            String template = templateWithTasks();
            Map<String, Object> args = new HashMap<>();
            args.put("objectId", template);
            // With only objectId, all levels come back: Build, Design, Sketch, then the flag row.
            // Rows are editable ("show"), and Sketch is at level 2.
            MapList rows = (MapList) f.invoke(f.context, "emxTaskBase", null, "getWBSProjectTemplateSubtasks", args, MapList.class);
            assertEquals(List.of("Build", "Design", "Sketch", "flags:true"), names(f, rows));
            assertEquals("show", rows.get(0).get("RowEditable"));
            assertEquals("2", rows.get(2).get("level"));

            // Level 1 drops Sketch but keeps the flag row at the end.
            args.put("expandLevel", "1");
            rows = (MapList) f.invoke(f.context, "emxTaskBase", null, "getWBSProjectTemplateSubtasks", args, MapList.class);
            assertEquals(List.of("Build", "Design", "flags:true"), names(f, rows));
        }

        @Test
        public void aMissingObjectIsRefused() throws Exception {
            Map<String, Object> args = new HashMap<>();
            // An id that is not in the database must make the call fail with a FrameworkException
            // naming that id.
            args.put("objectId", "1234.0.0.99");
            try {
                f.invoke(f.context, "emxTaskBase", null, "getWBSProjectTemplateSubtasks", args, MapList.class);
                org.junit.Assert.fail("rows of a missing object");
            } catch (com.matrixone.apps.domain.util.FrameworkException e) {
                assertEquals("No business object with id '1234.0.0.99'", e.getMessage());
            }
        }

        /**
         * Collects each row's disableSelection value in row order.
         */
        private List<Object> selectable(MapList rows) {
            List<Object> flags = new ArrayList<>();
            for (Object row : rows) {
                flags.add(((Map) row).get("disableSelection"));
            }
            return flags;
        }

        @Test
        public void independentTaskListDisablesTheTaskItsSubtasksAndFullyLinkedTasks() throws Exception {
            // One finish-to-start dependency from Design to Build, with lag 0.
            f.depend(design, build, "FS", "0");
            // Selecting Design disables Design itself and its subtask Sketch, while Build stays
            // selectable ("").
            MapList rows = expand("getWBSIndependentTaskList", "selectedTaskId", design, "objectId", project, "expandLevel", "All");
            assertEquals(List.of(design, sketch, build), ids(rows));
            assertEquals(List.of("true", "true", ""), selectable(rows));
            // Adds SS, FF and SF so that the two tasks are linked by all four dependency types.
            for (String type : new String[] { "SS", "FF", "SF" }) {
                f.depend(design, build, type, "0");
            }
            // Once every type links them, Build is disabled too, even with no expandLevel given.
            // Seen from Build, only Build itself is disabled.
            assertEquals(List.of("true", "true", "true"), selectable(expand("getWBSIndependentTaskList", "selectedTaskId", design, "objectId", project)));
            assertEquals(List.of("", "", "true"), selectable(expand("getWBSIndependentTaskList", "selectedTaskId", build, "objectId", project)));
            // Without selectedTaskId the call must throw a MatrixException.
            try {
                expand("getWBSIndependentTaskList", "objectId", project);
                org.junit.Assert.fail("listed without a selected task");
            } catch (matrix.util.MatrixException expected) {
                // the selected task is needed
            }
        }
    }

    /**
     * Apollo with Design (Sketch below it) and Build, and Gemini with Engine and Wing, both linked
     * to Sketch as Passive Subtasks.
     */
    public static class HierarchyAndPassiveRows {
        private Fixtures f;
        private String project, a, a1, b, other, x1, x2;

        @Before
        public void setUp() {
            f = new Fixtures();
            project = f.project("Apollo", "Olga Owner");
            a = f.task(project, project, "Design", "Olga Owner");
            a1 = f.task(project, a, "Sketch", "Olga Owner");
            b = f.task(project, project, "Build", "Olga Owner");
            other = f.project("Gemini", "Olga Owner");
            x1 = f.task(other, other, "Engine", "Olga Owner");
            x2 = f.task(other, other, "Wing", "Olga Owner");
            f.db.connect("Passive Subtask", a1, x1);
            f.db.connect("Passive Subtask", a1, x2);
        }

        private static List<String> column(MapList rows, String key) {
            List<String> values = new ArrayList<>();
            for (Map row : rows) {
                values.add((String) row.get(key));
            }
            return values;
        }

        @Test
        public void parentHierarchyAndPassiveSubtaskRows() throws Exception {
            // The objectId sits in a nested paramMap here. Sketch's parent chain runs upward,
            // Design then the project, each with the Task Management tree menu.
            MapList parents = (MapList) f.task("Olga Owner", "getTaskParentHierarchy",
                Fixtures.map("paramMap", Fixtures.map("objectId", a1)));
            assertEquals(Arrays.asList(a, project), column(parents, "id"));
            assertEquals(Arrays.asList("Task Management", "Task Management"), column(parents, "treeMenu"));

            // Only Sketch and its passive subtasks are listed, and Design and Build do not appear.
            // Sketch is at level 1 with no RowEditable, while Engine and Wing are at level 2 and
            // read-only.
            MapList rows = (MapList) f.task("Olga Owner", "getPassiveSubtasks", Fixtures.map("objectId", project));
            assertEquals(Arrays.asList(a1, x1, x2), column(rows, "id"));
            assertEquals(Arrays.asList("1", "2", "2"), column(rows, "level"));
            assertEquals(Arrays.asList(null, "readonly", "readonly"), column(rows, "RowEditable"));
        }

        @Test
        public void projectWithoutTasksListsItsOwnPassiveSubtasksAndAMissingIdFails() throws Exception {
            // A project with no tasks, linked to Gemini itself as a Passive Subtask, lists Gemini
            // at level 1.
            String empty = f.project("Mercury", "Olga Owner");
            f.db.connect("Passive Subtask", empty, other);
            MapList rows = (MapList) f.task("Olga Owner", "getPassiveSubtasks", Fixtures.map("objectId", empty));
            assertEquals(Arrays.asList(other), column(rows, "id"));
            assertEquals(Arrays.asList("1"), column(rows, "level"));
            try {
                // An empty argument map fails, with the id reported as 'null'.
                f.task("Olga Owner", "getPassiveSubtasks", Fixtures.map());
                org.junit.Assert.fail();
            } catch (com.matrixone.apps.domain.util.FrameworkException expected) {
                assertEquals("No business object with id 'null'", expected.getMessage());
            }
        }
    }

    /**
     * Fields are set when the instance is built, and JUnit 4 builds one per test, so each test
     * gets its own fixture. Apollo holds Build, Design (Sketch below it) and the sub-project
     * Apollo 2, which has its own task Probe.
     */
    public static class SubTasksFlattenedAndProjectTasks {
        private final Fixtures f = new Fixtures();
        private final String project = f.project("Apollo", "Olga Owner");
        private final String build = f.task(project, project, "Build", "Olga Owner");
        private final String design = f.task(project, project, "Design", "Olga Owner");
        private final String sketch = f.task(project, design, "Sketch", "Olga Owner");
        private final String sub = f.project("Apollo 2", "Olga Owner");
        private final String probe = f.task(sub, sub, "Probe", "Olga Owner");

        @Before
        public void setUp() {
            // The sub-project becomes a Subtask of Apollo, numbered 4 with WBS 3, and Probe is
            // numbered 1 inside it.
            f.db.connect("Subtask", project, sub);
            f.number(design, 1, "1");
            f.number(sketch, 2, "1.1");
            f.number(build, 3, "2");
            f.number(sub, 4, "3");
            f.number(probe, 1, "1");
            // Mia Member gets read on Apollo's access list only, and Olga is made Project Owner of
            // the sub-project.
            f.db.grant(f.accessList(project), "Mia Member", "read");
            f.member(sub, "Olga Owner", "Project Owner");
        }

        private List<Object> ids(Object rows) {
            return values(rows, "id");
        }

        private List<Object> values(Object rows, String key) {
            List<Object> values = new ArrayList<>();
            for (Object row : (MapList) rows) {
                values.add(((Map) row).get(key));
            }
            return values;
        }

        /**
         * Maps ids to physical ids in the order given, because getProjectTasks rows carry
         * physicalid rather than id.
         */
        private List<Object> physical(String... ids) {
            List<Object> values = new ArrayList<>();
            for (String id : ids) {
                values.add(f.db.object(id).physicalid);
            }
            return values;
        }

        @Test
        public void subtasksLeaveProjectsOutAndMarkLeaves() throws Exception {
            // At level 1 the sub-project is left out, leaving Design and Build. Build, a leaf, has
            // hasChildren "false", while Design's row has neither a hasChildren nor an
            // id[connection] key.
            MapList rows = (MapList) f.task("Olga Owner", "getSubTasks", Fixtures.map("objectId", project, "expandLevel", "1"));
            assertEquals(List.of(design, build), ids(rows));
            assertEquals("false", ((Map) rows.get(1)).get("hasChildren"));
            assertEquals(List.of(false, false), List.of(((Map) rows.get(0)).containsKey("hasChildren"), ((Map) rows.get(0)).containsKey("id[connection]")));
            // Without expandLevel all levels come back, and the sub-project is still omitted.
            assertEquals(List.of(design, sketch, build), ids(f.task("Olga Owner", "getSubTasks", Fixtures.map("objectId", project))));
        }

        @Test
        public void theFlattenedViewListsReadableEntriesButNotItself() throws Exception {
            // The owner gets all four entries below the project, but not the project itself.
            List<Object> rows = ids(f.task("Olga Owner", "getFlattenedWBS", Fixtures.map("objectId", project)));
            assertEquals(List.of(design, sketch, build, sub), rows);
            // Mia Member, with read on the project's access list only, gets three of the four.
            assertEquals(3, ids(f.task("Mia Member", "getFlattenedWBS", Fixtures.map("objectId", project, "invokeFrom", "TestCase"))).size());
            // A task, or no objectId at all, gives an empty list.
            assertEquals(0, ids(f.task("Olga Owner", "getFlattenedWBS", Fixtures.map("objectId", design))).size());
            assertEquals(0, ids(f.task("Olga Owner", "getFlattenedWBS", Fixtures.map())).size());
        }

        @Test
        public void projectTasksCarryTheirSequenceInStructureOrder() throws Exception {
            emxTaskBase_mxJPO program = new emxTaskBase_mxJPO(f.context, new String[] { project });
            // Rows come in structure order and go on into the sub-project. Probe follows it with
            // WBS 1 from its own numbering, giving 1, 1.1, 2, 3, 1.
            MapList rows = program.getProjectTasks(f.context, 0, new matrix.util.StringList(), null, true, false);
            assertEquals(physical(design, sketch, build, sub, probe), values(rows, "physicalid"));
            assertEquals(Arrays.asList("1", "1.1", "2", "3", "1"), values(rows, "attribute[Task WBS]"));
            // A task linked to Design only as a Deleted Subtask is counted when the last flag is
            // true (6 rows) and not when it is false (5).
            f.db.connect("Deleted Subtask", design, f.db.create("Task", "Dropped", "", "Project Task", "Olga Owner").id);
            assertEquals(5, program.getProjectTasks(f.context, 0, new matrix.util.StringList(), null, true, false).size());
            assertEquals(6, program.getProjectTasks(f.context, 0, new matrix.util.StringList(), null, true, true).size());
            // With 1 and false in place of 0 and true, only Design and Build remain.
            assertEquals(physical(design, build), values(program.getProjectTasks(f.context, 1, new matrix.util.StringList(), null, false, false), "physicalid"));
        }
    }
}
