/*
 * Checks the emxTaskBase callbacks that return a Boolean to show or hide fields and columns. The
 * Enclosed runner runs each nested static class as its own test class: view and column checks,
 * template checks, and planning and scheduling checks. Each helper packs flat key/value pairs into
 * one argument map with Fixtures.map. Objects are built fresh per test in field initialisers,
 * apart from the first test, which uses its own local fixture.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import com.matrixone.apps.domain.util.FrameworkException;
import java.util.List;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;

/** Field and column visibility. */
@RunWith(Enclosed.class)
public class VisibilityTest {
    /**
     * Table-dependent column checks and mode-driven field checks.
     */
    public static class ViewsColumnsAndFields {

        @Test
        public void weeklyEffortsWeightageAndForecastColumnsFollowRequestAndProject() throws Exception {
            // A local fixture shadows the instance field declared below.
            Fixtures f = new Fixtures();
            String project = f.project("Apollo", "Olga Owner");
            // The answer is false when the request carries hideWeeklyEfforts=true, and true when
            // the key is absent.
            assertEquals(false, f.task("Olga Owner", "hideWeeklyEfforts", Fixtures.map("hideWeeklyEfforts", "true")));
            assertEquals(true, f.task("Olga Owner", "hideWeeklyEfforts", Fixtures.map()));

            String planning = "PMCWBSPlanningViewTable";
            // The weightage column shows only once the planning table is selected and the
            // project's percent complete is based on Weightage; the WBS view table gives false
            // here.
            assertEquals(false, f.task("Olga Owner", "showTaskWeightageColumn", Fixtures.map("objectId", project, "selectedTable", planning)));
            f.set(project, "Percent Complete Based On", "Weightage");
            assertEquals(true, f.task("Olga Owner", "showTaskWeightageColumn", Fixtures.map("objectId", project, "selectedTable", planning)));
            assertEquals(false, f.task("Olga Owner", "showTaskWeightageColumn", Fixtures.map("objectId", project, "selectedTable", "PMCWBSViewTable")));

            String forecast = "PMCWBSForecastViewTable";
            // The answer depends on selectedTable alone in these two calls.
            assertEquals(true, f.task("Olga Owner", "isForecastView", Fixtures.map("selectedTable", forecast)));
            assertEquals(false, f.task("Olga Owner", "isForecastView", Fixtures.map("selectedTable", planning)));
            assertEquals(false, f.task("Olga Owner", "showForecastColumn", Fixtures.map("objectId", project, "selectedTable", planning)));
            // The forecast table shows forecast columns even without an objectId, while the
            // planning table needs a project scheduled on Forecast.
            assertEquals(true, f.task("Olga Owner", "showForecastColumn", Fixtures.map("selectedTable", forecast)));
            f.set(project, "Schedule Based On", "Forecast");
            assertEquals(true, f.task("Olga Owner", "showForecastColumn", Fixtures.map("objectId", project, "selectedTable", planning)));
            String task = f.task(project, project, "Design", "Olga Owner");
            // A task under that project gets the same answer as the project.
            assertEquals(true, f.task("Olga Owner", "showForecastColumn", Fixtures.map("objectId", task, "selectedTable", planning)));
        }
        /**
         * Built anew for every test of this class, since JUnit makes a new instance per test.
         */
        private final Fixtures f = new Fixtures();

        private Object call(String method, Object... entries) throws Exception {
            return f.invoke(f.context, "emxTaskBase", null, method, Fixtures.map(entries), Boolean.class);
        }

        @Test
        public void passiveListHidesTheStatusColumnAndModesPickTheFields() throws Exception {
            // A passive selection is recognised only from the full program:method string; the bare
            // method name is not enough.
            assertEquals(List.of(true, false), List.of(call("isPassiveTaskSelected", "selectedProgram", "emxTaskBase:getPassiveSubtasks"),
                call("showStatusColumn", "selectedProgram", "emxTaskBase:getPassiveSubtasks")));
            // With no selectedProgram, the status column is shown.
            assertEquals(List.of(false, true), List.of(call("isPassiveTaskSelected", "selectedProgram", "getPassiveSubtasks"),
                call("showStatusColumn")));
            // Mode matching is case-sensitive: view and edit select their own field sets, while
            // Edit or no mode selects neither.
            assertEquals(List.of(true, false), List.of(call("showViewFields", "mode", "view"), call("showEditFields", "mode", "view")));
            assertEquals(List.of(false, true), List.of(call("showViewFields", "mode", "edit"), call("showEditFields", "mode", "edit")));
            assertEquals(List.of(false, false), List.of(call("showViewFields"), call("showEditFields", "mode", "Edit")));
            // The data grid answer is true with an empty argument map.
            assertEquals(true, call("isDataGridEnabled"));
        }

        @Test
        public void requirementOfAMandatoryTemplateTaskIsShownNotEdited() throws Exception {
            String project = f.project("Apollo", "Olga Owner");
            String task = f.task(project, project, "Design", "Olga Owner");
            // The task is marked Mandatory with Source Id S1 before any template is linked, so the
            // editable field shows.
            f.set(task, "Source Id", "S1");
            f.set(task, "Task Requirement", "Mandatory");
            assertEquals(List.of(false, true), List.of(call("showTaskRequirementNoEditField", "objectId", task),
                call("showTaskRequirementEditField", "objectId", task)));
            String template = f.template("Plan", "Olga Owner");
            f.set(f.task(template, template, "Step", "Olga Owner"), "Source Id", "S1");
            f.db.connect("Initiated Template Project", project, template);
            // Once a template step with the same Source Id is connected as the initiating
            // template, the requirement is shown read-only and the edit field is hidden.
            assertEquals(List.of(true, false), List.of(call("showTaskRequirementNoEditField", "objectId", task, "invokeFromODT", "TestCase"),
                call("showTaskRequirementEditField", "objectId", task)));
            // A different Source Id no longer matches the template step, so the read-only field is
            // hidden.
            f.set(task, "Source Id", "S2");
            assertEquals(false, call("showTaskRequirementNoEditField", "objectId", task));
        }
    }

    /**
     * Template-only visibility, with a fresh fixture per test.
     */
    public static class TemplateVisibility {
        private final Fixtures f = new Fixtures();

        private Object visible(String method, String objectId) throws Exception {
            return f.invoke(f.context, "emxTaskBase", null, method, Fixtures.map("objectId", objectId), Boolean.class);
        }

        @Test
        public void templateFieldsShowOnlyOutsideTemplates() throws Exception {
            String project = f.project("Apollo", "Olga Owner");
            String template = f.template("Template", "Olga Owner");
            // Projects and their tasks show template fields, templates and their steps do not, and
            // a null objectId throws.
            assertEquals(true, visible("isVisibleForTemplate", project));
            assertEquals(true, visible("isVisibleForTemplate", f.task(project, project, "Design", "Olga Owner")));
            assertEquals(false, visible("isVisibleForTemplate", template));
            assertEquals(false, visible("isVisibleForTemplate", f.task(template, template, "Step", "Olga Owner")));
            try {
                visible("isVisibleForTemplate", null);
                fail("visibility of no object");
            } catch (FrameworkException expected) {
                // no object to read
            }
        }
    }

    /**
     * Checks for planning views and schedule-driven fields; each test gets its own project with
     * one task.
     */
    public static class PlanningAndSchedulingFields {
        private final Fixtures f = new Fixtures();
        private final String project = f.project("Apollo", "Olga Owner");
        private final String task = f.task(project, project, "Design", "Olga Owner");

        private Object visible(String method, Object... entries) throws Exception {
            return f.invoke(f.context, "emxTaskBase", null, method, Fixtures.map(entries), Boolean.class);
        }

        @Test
        public void planningIsAConceptOrAnyTableButTheWbsView() throws Exception {
            // Without selectedTable, a project is not in a planning view; the planning table makes
            // it one, while the WBS view table with projectID set does not.
            assertEquals(List.of(false, true, false), List.of(visible("isPlanningView", "objectId", project),
                visible("isPlanningView", "objectId", project, "selectedTable", "PMCWBSPlanningViewTable"),
                visible("isPlanningView", "projectID", project, "objectId", "1234.0.0.99", "selectedTable", "PMCWBSViewTable")));
            // The id that f.as returns for a project given Project Concept arguments counts as
            // planning even with the WBS view table.
            String concept = f.as(f.project("Idea", "Olga Owner"), "Project Concept", "Project Concept", "Create");
            assertEquals(true, visible("isPlanningView", "objectId", concept, "selectedTable", "PMCWBSViewTable"));
            // Without an objectId, the planning table alone gives false.
            assertEquals(false, visible("isPlanningView", "selectedTable", "PMCWBSPlanningViewTable"));
        }

        @Test
        public void schedulingAndConstraintFieldsShowForAutoSchedulesOutsideTemplates() throws Exception {
            // Before any schedule attribute is set, the manual-scheduling and constraint fields
            // are visible for the task, and the constraint field for the project as well.
            assertEquals(List.of(true, true, true), List.of(visible("isVisibleForManualScheduling", "objectId", task),
                visible("isConstraintFieldVisible", "objectId", task), visible("isConstraintFieldVisible", "objectId", project)));
            // Setting Project Schedule to Manual hides both fields for the task and the
            // manual-scheduling fields for the project.
            f.set(project, "Project Schedule", "Manual");
            assertEquals(List.of(false, false, false), List.of(visible("isVisibleForManualScheduling", "objectId", task),
                visible("isConstraintFieldVisible", "objectId", task), visible("isVisibleForManualScheduling", "objectId", project)));
            String template = f.template("Plan", "Olga Owner");
            // A template shows manual-scheduling fields, but a template step hides constraint
            // fields.
            assertEquals(List.of(true, false), List.of(visible("isVisibleForManualScheduling", "objectId", template),
                visible("isConstraintFieldVisible", "objectId", f.task(template, template, "Step", "Olga Owner"))));
            try {
                // An empty argument map throws FrameworkException.
                visible("isConstraintFieldVisible");
                fail("visibility of no object");
            } catch (FrameworkException expected) {
                // no object to read
            }
        }
    }
}
