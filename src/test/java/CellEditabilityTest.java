/*
 * Exercises the per-row editability checks of the emxTaskBase program, where each check takes an
 * "objectList" of table rows and answers with one flag per row in row order. The three nested
 * groups run separately under the Enclosed runner, and each builds its own Fixtures. A group
 * creates projects, tasks, gates, milestones and templates, adjusts their states, attributes and
 * connections, and then invokes a check by name. The returned list is compared whole against the
 * expected flags, so each position stands for the row built at the same index. The checkEditable
 * test instead calls the program object directly and compares booleans.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import com.matrixone.apps.domain.util.MapList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import matrix.util.MatrixException;
import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;

/** Which cells of a row may be edited. */
@RunWith(Enclosed.class)
public class CellEditabilityTest {
    /**
     * Fields are initialised at construction, and JUnit 4 makes a new instance for every test
     * method, so each test starts from a fresh project with two tasks.
     */
    public static class DependencyAndAssigneeCells {
        private final Fixtures f = new Fixtures();
        private final String project = f.project("Project", "Test Lead");
        private final String active = f.task(project, project, "Active", "Test Lead");
        private final String done = f.task(project, project, "Done", "Test Lead");

        /**
         * Builds one row per id in the order given. The first id gets level 0 and the rest get
         * level 1, so call(m, project, active, done) yields levels 0, 1, 1.
         */
        private Object call(String method, String... ids) throws Exception {
            MapList rows = new MapList();
            for (int i = 0; i < ids.length; i++) {
                // The Map.of entries are copied into a HashMap, so each row is a mutable map
                // rather than an immutable one.
                rows.add(new HashMap<>(Map.of("id", ids[i], "level", String.valueOf(i == 0 ? 0 : 1))));
            }
            return f.invoke(f.context, "emxTaskBase", null, method, Map.of("objectList", rows), Object.class);
        }

        @Test
        public void dependencyAndAssigneeCellsAreLockedForTheRootCompletedTasksAndShadowGates() throws Exception {
            // Sets the state field directly on the stored object instead of promoting it, which
            // makes "done" Complete for every assertion below.
            f.db.object(done).current = "Complete";
            // The root project row and the completed task are locked, and the open task between
            // them stays editable.
            assertEquals(List.of("false", "true", "false"), call("isDependencyCellsEditable", project, active, done));
            // The active task stays editable even when it sits at level 0, so the root's lock does
            // not come from position alone.
            assertEquals(List.of("true", "false"), call("isDependencyCellsEditable", active, done));
            // The gate is linked to the completed task through a Shadow Gate connection before the
            // assignee check runs.
            String gate = f.db.create("Gate", "Gate", "", "Project Review", "Test Lead").id;
            f.db.connect("Shadow Gate", done, gate);
            // Expects the same false/true/false pattern as the dependency check for the same three
            // rows.
            assertEquals(List.of("false", "true", "false"), call("isAssigneeColumnCellsEditable", project, active, done));
        }

        @Test
        public void aMandatoryTaskOfTheInitiatingTemplateIsEnforced() throws Exception {
            // A template step carries Source Id S1, and the project is connected as initiated from
            // that template. Both project tasks then get the same Source Id, so they match the
            // step.
            String template = f.template("Template", "Test Lead");
            f.set(f.task(template, template, "Step", "Test Lead"), "Source Id", "S1");
            f.db.connect("Initiated Template Project", project, template);
            for (String id : new String[] { active, done }) {
                f.set(id, "Source Id", "S1");
            }
            // Only the active task is marked Mandatory. It answers false, while the completed task
            // with the same Source Id but no requirement answers true.
            f.set(active, "Task Requirement", "Mandatory");
            assertEquals(List.of("false", "false", "true"), call("checkTaskEnforcement", project, active, done));
            try {
                // The second id names no stored object, so the check must fail with a
                // MatrixException instead of returning a flag for it.
                call("checkTaskEnforcement", active, "1234.0.0.99");
                fail("a missing row was judged");
            } catch (MatrixException expected) {
                // the row names no object
            }
        }

        @Test
        public void constraintTypeOfATemplateRowAndRolesOfOtherAssigneesAreLocked() throws Exception {
            String template = f.template("Plan", "Test Lead");
            // This check answers in upper case. A project task and a template step are TRUE, while
            // the template itself is FALSE.
            assertEquals(List.of("TRUE", "TRUE", "FALSE"), call("checkConstraintTypeEditAccess", active, f.task(template, template, "Step", "Test Lead"), template));
            // These rows carry no ids, only a type and an editFlag, so the check is judged from
            // those two keys alone.
            MapList rows = new MapList();
            rows.add(new HashMap<>(Map.of("type", "Person", "editFlag", "true")));
            rows.add(new HashMap<>(Map.of("type", "Person", "editFlag", "false")));
            rows.add(new HashMap<>(Map.of("type", "Group", "editFlag", "true")));
            rows.add(new HashMap<>(Map.of("type", "Person")));
            // Only a Person row whose editFlag is "true" is editable. A Person row with "false" or
            // with no editFlag at all is locked, and so is a Group row even when its flag is
            // "true".
            assertEquals(List.of("true", "false", "false", "false"),
                f.invoke(f.context, "emxTaskBase", null, "isAssigneeRoleEditable", Map.of("objectList", rows), Object.class));
        }
    }

    public static class NameTypeDurationOwnerWeightageStateCells {
        private Fixtures f;
        private String project, summary, child, done, gate, milestone;

        @Before
        public void setUp() {
            f = new Fixtures();
            project = f.project("Apollo", "Olga Owner");
            f.member(project, "Lena Lead", "Project Lead");
            f.member(project, "Mark Member", "Project Member");
            summary = f.task(project, project, "Design", "Olga Owner");
            // Parenting the child under the summary gives the summary a subtask, and several
            // columns below lock on exactly that.
            child = f.task(project, summary, "Sketch", "Mark Member");
            done = f.task(project, project, "Build", "Mark Member");
            f.state(done, "Complete");
            // The task is re-typed as a Gate under the Project Review policy and left Complete,
            // while the milestone below stays in Create.
            gate = f.as(f.task(project, project, "Gate 1", "Olga Owner"), "Gate", "Project Review", "Complete");
            milestone = f.as(f.task(project, project, "Launch", "Olga Owner"), "Milestone", "Project Review", "Create");
        }

        /**
         * Builds a six-row table in a fixed order (project, summary, child, done, gate,
         * milestone), with the root flagged "Root Node" at level 0. The named check is then run as
         * the project lead.
         */
        private Object cells(String method) throws Exception {
            HashMap<String, Object> root = Fixtures.row(project, null, "0");
            root.put("Root Node", "true");
            return f.task("Lena Lead", method, Fixtures.table(Fixtures.map(), root, Fixtures.row(summary, project, "1"),
                Fixtures.row(child, summary, "2"), Fixtures.row(done, project, "1"), Fixtures.row(gate, project, "1"),
                Fixtures.row(milestone, project, "1")));
        }

        @Test
        public void eachColumnAllowsEditsByTypeStateStructureAndAccess() throws Exception {
            //                                          project  summary  child    done     gate     milestone
            assertEquals(Arrays.asList("true", "true", "true", "true", "true", "true"), cells("isProjectTemplateSummaryTableColumnsEditable"));
            // Only the completed task and the completed gate lose the name cell.
            assertEquals(Arrays.asList("true", "true", "true", "false", "false", "true"), cells("isTaskNameCellEditable"));
            // Like the name column, but the root row is locked as well.
            assertEquals(Arrays.asList("false", "true", "true", "false", "false", "true"), cells("isTypeCellEditable"));
            // The inverse of structure: the project and the summary, which both have children, are
            // locked, and every leaf row is editable, including completed ones.
            assertEquals(Arrays.asList("false", "false", "true", "true", "true", "true"), cells("isSummaryTaskCellEditable"));
            // Only the open child leaf is editable. The summary has a subtask, done and gate are
            // Complete, and the milestone is locked too.
            assertEquals(Arrays.asList("false", "false", "true", "false", "false", "false"), cells("isDurationCellEditable"));
            // Owner and weightage share one pattern: the root, the completed task and the
            // completed gate are locked.
            assertEquals(Arrays.asList("false", "true", "true", "false", "false", "true"), cells("isOwnerCellEditable"));
            assertEquals(Arrays.asList("false", "true", "true", "false", "false", "true"), cells("isTaskWeightageCellEditable"));
            // State is locked for the root, the summary and the gate, yet open for the completed
            // task and the milestone.
            assertEquals(Arrays.asList("false", "false", "true", "true", "false", "true"), cells("isStateCellEditable"));
        }

        @Test
        public void ownerCellNeedsModifyOrOwnershipAndTemplateRootIsLocked() throws Exception {
            // A two-row table without a root row, holding the summary (owned by Olga) and its
            // child (owned by Mark).
            HashMap<String, Object> rows = Fixtures.table(Fixtures.map(), Fixtures.row(summary, project, "1"), Fixtures.row(child, summary, "2"));
            // Mark owns only the child, so only the child's owner cell opens to him.
            assertEquals(Arrays.asList("false", "true"), f.task("Mark Member", "isOwnerCellEditable", rows));
            // A user with no role and no ownership gets no owner cell at all.
            assertEquals(Arrays.asList("false", "false"), f.task("Stranger", "isOwnerCellEditable", rows));

            String template = f.template("Blueprint", "Olga Owner");
            String step = f.task(template, template, "Step", "Olga Owner");
            // In a template table, the template root row is locked and its step is editable for
            // the template owner.
            assertEquals(Arrays.asList("false", "true"), f.task("Olga Owner", "isProjectTemplateSummaryTableColumnsEditable",
                Fixtures.table(Fixtures.map(), Fixtures.row(template, null, "0"), Fixtures.row(step, template, "1"))));
        }

        @Test
        public void aMissingObjectListIsRefused() throws Exception {
            try {
                // Without "objectList" this check throws IllegalArgumentException with this exact
                // message.
                f.task("Lena Lead", "isProjectTemplateSummaryTableColumnsEditable", Fixtures.map());
                fail();
            } catch (IllegalArgumentException expected) {
                assertEquals("Object list is null", expected.getMessage());
            }
            try {
                // This check instead fails with a MatrixException whose cause is a
                // NullPointerException, so the two checks report a missing list differently.
                f.task("Lena Lead", "isTypeCellEditable", Fixtures.map());
                fail();
            } catch (MatrixException expected) {
                assertEquals(NullPointerException.class, expected.getCause().getClass());
            }
        }
    }

    public static class DateDurationAndConstraintCells {
        private final Fixtures f = new Fixtures();
        private final String project = f.project("Project", "Test Lead");
        private final String summary = f.task(project, project, "Summary", "Test Lead");
        private final String leaf = f.task(project, summary, "Leaf", "Test Lead");

        /**
         * Row maps are built by the fixture from the ids, in the given order.
         */
        private Object cells(String method, String... ids) throws Exception {
            return f.invoke(f.context, "emxTaskBase", null, method, Fixtures.map("objectList", f.rows(ids)), Object.class);
        }

        @Test
        public void dateDurationAndConstraintCellsFollowGatesSubtasksAndTheSchedule() throws Exception {
            // The gate is left in Create, so its lock below comes from the Shadow Gate link rather
            // than from completion.
            String gate = f.as(f.task(project, project, "Gate", "Test Lead"), "Gate", "Project Review", "Create");
            f.db.connect("Shadow Gate", gate, f.task(project, project, "Shadowed", "Test Lead"));
            // The leaf keeps its estimated date, and the shadow-linked gate does not.
            assertEquals(List.of("true", "false"), cells("isEstimatedDateCellEditable", leaf, gate));
            // The summary has a subtask, so its estimated duration is locked, while the leaf's
            // stays open.
            assertEquals(List.of("false", "true"), cells("isEstimatedDurationCellEditable", summary, leaf));
            assertEquals(List.of("true", "true"), cells("isConstraintFieldEditable", project, leaf));
            // Setting the project's schedule to Manual flips both rows to false. The leaf's answer
            // therefore follows its project's setting, not only its own.
            f.set(project, "Project Schedule", "Manual");
            assertEquals(List.of("false", "false"), cells("isConstraintFieldEditable", project, leaf));
            try {
                cells("isConstraintFieldEditable", leaf, "1234.0.0.99");
                fail("cells of a missing row");
            } catch (MatrixException expected) {
                // a row names no object
            }
        }

        @Test
        public void editableByKindOfCheckAndState() throws Exception {
            // Calls checkEditable directly with a number, a state name and a string flag,
            // recording the result for numbers 0 to 3 in each of three states.
            emxTaskBase_mxJPO program = new emxTaskBase_mxJPO(f.context, null);
            List<Boolean> create = new java.util.ArrayList<>();
            List<Boolean> active = new java.util.ArrayList<>();
            List<Boolean> review = new java.util.ArrayList<>();
            for (int grade = 0; grade < 4; grade++) {
                create.add(program.checkEditable(grade, "Create", "false"));
                active.add(program.checkEditable(grade, "Active", "false"));
                review.add(program.checkEditable(grade, "Review", "false"));
            }
            // Create allows all four, Active allows only 0 and 2, and Review allows none.
            assertEquals(List.of(true, true, true, true), create);
            assertEquals(List.of(true, false, true, false), active);
            assertEquals(List.of(false, false, false, false), review);
            // With number 0, Assign and "TRUE" give false, while number 4 in Complete with a null
            // flag gives true.
            assertEquals(List.of(false, true), List.of(program.checkEditable(0, "Assign", "TRUE"), program.checkEditable(4, "Complete", null)));
        }
    }
}
