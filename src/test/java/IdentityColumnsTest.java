/*
 * Tests the emxTaskBase programs that fill table cells for ID, WBS level, immediate parent, task
 * name, owner, project, program and several WBS-name variants. Each nested class builds its own
 * project and tasks through Fixtures, passes rows (object id, parent id, level) with a parameter
 * map, and compares the returned list of cells. Export or report format parameters switch these
 * columns between HTML links and plain text, and several tests check both forms side by side.
 * Parameter maps are changed between calls, so the order of assertions inside a test matters.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import com.matrixone.apps.domain.util.MapList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;

/** Identity columns. */
@RunWith(Enclosed.class)
public class IdentityColumnsTest {
    /**
     * Builds a project with two top-level tasks, the first having two subtasks, and checks the
     * columns derived from that tree.
     */
    public static class IdLevelAndParentColumns {
        private Fixtures f;
        /**
         * Object ids of the project, its first task, that task's two subtasks and the second
         * top-level task, in depth-first order.
         */
        private String project, a, a1, a2, b;

        @Before
        public void setUp() {
            // JUnit runs this before each test, so every test starts from a new in-memory database
            // and state changes such as sequence orders do not carry over.
            f = new Fixtures();
            project = f.project("Apollo", "Olga Owner");
            a = f.task(project, project, "Design", "Olga Owner");
            a1 = f.task(project, a, "Sketch", "Olga Owner");
            a2 = f.task(project, a, "Review", "Olga Owner");
            b = f.task(project, project, "Build", "Olga Owner");
        }

        /**
         * Lists the four tasks depth-first with their parent id and level, so every column result
         * is expected in this same order.
         */
        private HashMap<String, Object> rows(HashMap<String, Object> params) {
            return Fixtures.table(params, Fixtures.row(a, project, "1"), Fixtures.row(a1, a, "2"), Fixtures.row(a2, a, "2"),
                Fixtures.row(b, project, "1"));
        }

        @Test
        public void idLevelAndParentColumnsComeFromTheStructure() throws Exception {
            HashMap<String, Object> params = Fixtures.map("parentOID", project, "objectId", project);
            // IDs count the tree depth-first (1 to 4), while levels give the WBS path: the second
            // subtask of the first task is 1.2 and the second top-level task is 2.
            assertEquals(Arrays.asList("1", "2", "3", "4"), f.task("Olga Owner", "getIDColumnValue", rows(params)));
            assertEquals(Arrays.asList("1", "1.1", "1.2", "2"), f.task("Olga Owner", "getLevelColumnValue", rows(params)));
            // In a CSV export the parent cell is the plain parent name: top-level tasks show the
            // project, the subtasks show their parent task.
            params.put("exportFormat", "CSV");
            assertEquals(Arrays.asList("Apollo", "Design", "Design", "Apollo"),
                f.task("Olga Owner", "getImmediateParentColumnValue", rows(params)));
            // Without the format the cells are HTML, each carrying an icon picked by the parent's
            // type and a link to the parent.
            params.remove("exportFormat");
            java.util.List<?> links = (java.util.List<?>) f.task("Olga Owner", "getImmediateParentColumnValue", rows(params));
            assertTrue(((String) links.get(0)).contains("iconSmallProject.gif") && ((String) links.get(0)).contains(project));
            assertTrue(((String) links.get(1)).contains("iconSmallTask.gif") && ((String) links.get(1)).contains(">Design</a>"));
        }

        @Test
        public void siblingsFollowTheirSequenceOrderAndNoParentGivesNoValues() throws Exception {
            // Giving the second subtask the lower Sequence Order makes it rank first among its
            // siblings.
            f.set(f.subtask(a1), "Sequence Order", "2");
            f.set(f.subtask(a2), "Sequence Order", "1");
            HashMap<String, Object> params = Fixtures.map("parentOID", project);
            // Rows keep their given order but numbers follow the sequence: the first subtask now
            // gets ID 3 and level 1.2, the second ID 2 and level 1.1.
            assertEquals(Arrays.asList("1", "3", "2", "4"), f.task("Olga Owner", "getIDColumnValue", rows(params)));
            assertEquals(Arrays.asList("1", "1.2", "1.1", "2"), f.task("Olga Owner", "getLevelColumnValue", rows(params)));

            // With no parentOID in the parameters and a row with a null parent, the expected
            // result is an empty list, not blank cells.
            HashMap<String, Object> none = Fixtures.table(Fixtures.map(), Fixtures.row(a, null, "1"));
            assertEquals(Arrays.asList(), f.task("Olga Owner", "getIDColumnValue", none));
            assertEquals(Arrays.asList(), f.task("Olga Owner", "getLevelColumnValue", none));
        }

        @Test
        public void subProjectTasksAreNumberedInTheirOwnProjectUnlessPaged() throws Exception {
            // A second project linked as a subtask of the second top-level task, with one task of
            // its own.
            String sub = f.project("Gemini", "Olga Owner");
            f.db.connect("Subtask", b, sub);
            String s1 = f.task(sub, sub, "Launch", "Olga Owner");
            HashMap<String, Object> params = Fixtures.map("parentOID", project);
            HashMap<String, Object> map = Fixtures.table(params, Fixtures.row(a, project, "1"), Fixtures.row(b, project, "1"),
                Fixtures.row(sub, b, "2"), Fixtures.row(s1, sub, "3"));
            // The second top-level task gets ID 4 though only one row precedes it, because IDs
            // count the whole tree, where the two subtasks of the first task come first; the
            // sub-project row continues at 5 and level 2.1, while its own task restarts at 1.
            assertEquals(Arrays.asList("1", "4", "5", "1"), f.task("Olga Owner", "getIDColumnValue", map));
            assertEquals(Arrays.asList("1", "2", "2.1", "1"), f.task("Olga Owner", "getLevelColumnValue", map));
            // Once a pageSize is present, the sub-project's task gets an empty ID instead of
            // restarting at 1.
            params.put("pageSize", "50");
            assertEquals(Arrays.asList("1", "4", "5", ""), f.task("Olga Owner", "getIDColumnValue", map));
        }

        /**
         * Invokes an emxTaskBase method with the given key-value pairs packed as its argument map,
         * accepting any return type.
         */
        private Object call(String method, Object... entries) throws Exception {
            return f.invoke(f.context, "emxTaskBase", null, method, Fixtures.map(entries), Object.class);
        }

        @Test
        public void taskNamesLinkToTheTaskExceptInExports() throws Exception {
            String project = f.project("Apollo", "Olga Owner");
            String task = f.task(project, project, "R&D", "Olga Owner");
            // The ampersand in the task name is expected escaped as &amp; inside the link text.
            assertEquals(List.of("<a  href=\"../common/emxNavigator.jsp?isPopup=false&amp;objectId=" + task + "\" target=\"_blank\" >R&amp;D</a>"),
                call("getTaskName", "objectList", f.rows(task), "paramList", Fixtures.map()));
            // A CSV export gives plain names that are still HTML-escaped, and the project row
            // shows its own name.
            assertEquals(List.of("Apollo", "R&amp;D"), call("getTaskName", "objectList", f.rows(project, task), "paramList", Fixtures.map("exportFormat", "CSV")));
            // No objectList at all gives an empty list.
            assertEquals(List.of(), call("getTaskName", "paramList", Fixtures.map()));
            // Called with no arguments, getProjectRole is expected to return an empty string.
            assertEquals("", call("getProjectRole"));
        }

        @Test
        public void ownerNameIsLastCommaFirst() throws Exception {
            String project = f.project("Apollo", "Olga Owner");
            String task = f.task(project, project, "Design", "Olga Owner");
            String olga = f.person("Olga Owner");
            f.set(olga, "Last Name", "Owner");
            // With only a last name set, the result still carries the comma and trailing space
            // before an empty first name.
            assertEquals("Owner, ", call("getOwnerName", "paramMap", Fixtures.map("objectId", task)));
            f.set(olga, "First Name", "Olga");
            assertEquals("Owner, Olga", call("getOwnerName", "paramMap", Fixtures.map("objectId", task)));
            // An owner name that matches no person object makes the call throw, with the owner
            // name in the message.
            f.db.object(task).owner = "Nobody";
            try {
                call("getOwnerName", "paramMap", Fixtures.map("objectId", task));
                fail("a name for an owner with no person");
            } catch (Exception expected) {
                assertEquals("No person named 'Nobody'", expected.getMessage());
            }
        }
    }

    /**
     * Field initialisers build a project with two top-level tasks for each test, since JUnit 4
     * creates a new instance of the class per test method.
     */
    public static class NameProjectAndProgramColumns {
        private final Fixtures f = new Fixtures();
        private final String project = f.project("Apollo", "Olga Owner");
        private final String design = f.task(project, project, "Design", "Olga Owner");
        private final String build = f.task(project, project, "Build & Test", "Olga Owner");

        /**
         * Wraps rows and a fresh HashMap of parameters as objectList and paramList and expects a
         * Vector of cells back.
         */
        private Vector column(String method, MapList rows, Object... paramList) throws Exception {
            return (Vector) f.invoke(f.context, "emxTaskBase", null, method,
                Fixtures.map("objectList", rows, "paramList", new HashMap<>(Fixtures.map(paramList))), Vector.class);
        }

        @Test
        public void projectNamesLinkOnlyWhenTheRowCarriesThemAndExportsArePlain() throws Exception {
            // Only the second row carries the project name and id selectables, so only its cell
            // becomes a link; the first shows icon and name without an anchor.
            MapList rows = f.rows(design, build);
            ((Map) rows.get(1)).put("to[Project Access Key].from.from[Project Access List].to.name", "Apollo");
            ((Map) rows.get(1)).put("to[Project Access Key].from.from[Project Access List].to.id", project);
            Vector cells = column("getProjectName", rows);
            assertEquals("<img src=\"../common/images/iconSmallProject.gif\"/>Apollo", cells.get(0));
            assertEquals("<a  href=\"../common/emxNavigator.jsp?isPopup=false&amp;objectId=" + project
                + "\" target=\"_blank\" ><img src=\"../common/images/iconSmallProject.gif\"/>Apollo</a>", cells.get(1));
            // A CSV export drops both the icon and the link.
            assertEquals(List.of("Apollo", "Apollo"), column("getProjectName", rows, "exportFormat", "CSV"));
            // A row whose id names no object makes the whole column fail with that id in the
            // message.
            try {
                column("getProjectName", f.rows(design, "no-such-id"));
                fail("a project name column for an object that does not exist");
            } catch (com.matrixone.apps.domain.util.FrameworkException expected) {
                assertEquals("No business object with id 'no-such-id'", expected.getMessage());
            }
        }

        @Test
        public void programNamesListEveryProgramOfTheProject() throws Exception {
            MapList rows = f.rows(design);
            // With no program connected the single row gets an empty string.
            assertEquals(List.of(""), column("getProgramName", rows));
            f.db.connect("Program Project", f.db.create("Program", "Moon <1>", "", "", "Olga Owner").id, project);
            // Program names are HTML-escaped after the icon, so the angle brackets come out as
            // &lt; and &gt;.
            assertEquals(List.of("<img src=\"../common/images/iconSmallProgram.gif\"/>Moon &lt;1&gt;"), column("getProgramName", rows));
            f.db.connect("Program Project", f.db.create("Program", "Mars", "", "", "Olga Owner").id, project);
            // A second program is appended after a comma with no space, in the order the programs
            // were connected.
            assertEquals(List.of("<img src=\"../common/images/iconSmallProgram.gif\"/>Moon &lt;1&gt;,"
                + "<img src=\"../common/images/iconSmallProgram.gif\"/>Mars"), column("getProgramName", rows));
        }

        @Test
        public void taskNamesAreRedLinksWhileCriticalAndPlainInReports() throws Exception {
            // Marking the second task critical is expected to colour its link red.
            f.set(build, "Critical Task", "TRUE");
            Vector cells = column("getName", f.rows(design, build));
            // Each cell starts with a hidden sort input holding the raw name, followed by a link
            // that opens a modal tree dialog for the task.
            assertEquals("<input type=\"hidden\" name='forsort' value=\"Design\"/><a href ='javascript:showModalDialog(\"../common/emxTree.jsp?objectId="
                + design + "\", \"875\", \"550\", \"false\", \"popup\")' style=\"color:default\">Design</a>", cells.get(0));
            assertEquals(true, ((String) cells.get(1)).contains("style=\"color:red\">Build &amp; Test</a>"));
            // Once the critical task is Complete its colour goes back to default.
            f.db.object(build).current = "Complete";
            assertEquals(true, ((String) column("getName", f.rows(build)).get(0)).contains("color:default"));
            // A CSV reportFormat gives escaped plain names; getNameColumn below keeps the raw
            // ampersand in CSV instead.
            assertEquals(List.of("Design", "Build &amp; Test"), column("getName", f.rows(design, build), "reportFormat", "CSV"));
        }
    }

    /**
     * Checks the WBS name column variants, whose links open the navigator with a title of the form
     * name, dash, description.
     */
    public static class WbsNameColumns {
        private final Fixtures f = new Fixtures();
        private final String project = f.project("Apollo", "Olga Owner");
        private final String design = f.task(project, project, "Design", "Olga Owner");
        private final String build = f.task(project, project, "Build & Test", "Olga Owner");
        /**
         * Common prefix of the expected navigator links; the object id and any suffix are appended
         * per case.
         */
        private final String link = "<a href=\"../common/emxNavigator.jsp?isPopup=false&amp;objectId=";

        /**
         * Always sets parentOID from the parent argument, null included, then invokes the method
         * and returns its list of cells.
         */
        private List column(String method, String parent, MapList rows, Object... paramList) throws Exception {
            HashMap<String, Object> params = Fixtures.map(paramList);
            params.put("parentOID", parent);
            return (List) f.invoke(f.context, "emxTaskBase", null, method, Fixtures.map("objectList", rows, "paramList", params), Object.class);
        }

        @Test
        public void wbsNamesLinkToTheTaskAndExportsArePlain() throws Exception {
            // The description feeds the title as name, dash, description; a task without one still
            // gets the dash and separating spaces.
            f.db.object(design).description = "Draw it";
            assertEquals(List.of(link + design + "\" target=\"_blank\" title=\"Design - Draw it\" >Design</a>",
                link + build + "\" target=\"_blank\" title=\"Build &amp; Test - \" >Build &amp; Test</a>"),
                column("getNameColumn", project, f.rows(design, build)));
            // With both report and export format set to CSV the name comes back unescaped.
            assertEquals(List.of("Design", "Build & Test"), column("getNameColumn", project, f.rows(design, build), "reportFormat", "CSV", "exportFormat", "CSV"));
            // An HTML report wraps the name in a div carrying the same title instead of a link.
            assertEquals(List.of("<div title=\"Design - Draw it\">Design</div>"), column("getNameColumn", project, f.rows(design), "reportFormat", "HTML"));
            // A pending dataStatus gives just the plain name.
            assertEquals(List.of("Design"), column("getNameColumn", project, f.rows(design), "dataStatus", "pending"));
            MapList typed = f.rows(design, project, build);
            ((Map) typed.get(0)).put("type", "Task");
            ((Map) typed.get(2)).put("type", "Phase");
            // Expected project IDs for rows typed Task, untyped and Phase are 1, 1 and 2.
            assertEquals(List.of("1", "1", "2"), f.task("Olga Owner", "getProjectIdColumn", Fixtures.map("objectList", typed)));
        }

        @Test
        public void templateBaselineExperimentAndPersonRowsShowTheirOwnForms() throws Exception {
            String template = f.template("Plan", "Olga Owner");
            String step = f.task(template, template, "Step", "Olga Owner");
            // The second template task is turned into a Gate before its cell is built.
            String gate = f.as(f.task(template, template, "Gate 1", "Olga Owner"), "Gate", "Project Review", "Create");
            List cells = column("getProjectTemplateWBSNameColumn", template, f.rows(step, gate));
            // Template task links add headerLifecycle=hide and a TaskTemplate tree menu; the gate
            // link gets only headerLifecycle=hide.
            assertEquals(link + step + "&amp;headerLifecycle=hide&amp;treeMenu=type_TaskTemplate\" target=\"_blank\" title=\"Step - \" >Step</a>", cells.get(0));
            assertEquals(link + gate + "&amp;headerLifecycle=hide\" target=\"_blank\" title=\"Gate 1 - \" >Gate 1</a>", cells.get(1));

            String baseline = f.as(f.project("Apollo B", "Olga Owner"), "Project Baseline", "Project Space", "Create");
            // Under a baseline parent the name is a titled div, while the same task under an
            // ordinary project is a link.
            assertEquals(List.of("<div title=\"Design - \">Design</div>"), column("getProjectBaselineWBSNameColumn", baseline, f.rows(design)));
            assertEquals(List.of(link + design + "\" target=\"_blank\" title=\"Design - \" >Design</a>"), column("getProjectBaselineWBSNameColumn", project, f.rows(design)));

            String experiment = f.as(f.project("Trial", "Olga Owner"), "Experiment", "Project Space", "Create");
            String trialTask = f.task(experiment, experiment, "Try", "Olga Owner");
            // Under an experiment parent its own task links with headerLifecycle=hide, while a
            // task of another project shows as a div.
            assertEquals(List.of(link + trialTask + "&amp;headerLifecycle=hide\" target=\"_blank\" title=\"Try - \" >Try</a>",
                "<div title=\"Design - \">Design</div>"), column("getExperimentWBSNameColumn", experiment, f.rows(trialTask, design)));

            String person = f.person("Mia Member");
            f.set(person, "Last Name", "Member");
            f.set(person, "First Name", "Mia");
            // The program is built directly so getNameColumnData can be given an extra argument
            // that names its calling source.
            emxTaskBase_mxJPO program = new emxTaskBase_mxJPO(f.context, null);
            Vector named = program.getNameColumnData(f.context, "FromProjectWBS",
                matrix.db.JPO.packArgs(Fixtures.map("objectList", f.rows(person), "paramList", Fixtures.map("parentOID", project))));
            // A person row links with a title of the full name and text of last name, comma, first
            // name with no space, and without a target attribute.
            assertEquals(link + person + "\" title=\"Mia Member - \" >Member,Mia</a>", named.get(0));
        }

        @Test
        public void flattenedNamesLinkByKindOfParentAndAMissingParentIsRefused() throws Exception {
            // Flattened names link with target _blank and a title of just the name, with no
            // description.
            assertEquals(List.of("<a  href=\"../common/emxNavigator.jsp?isPopup=false&amp;objectId=" + design + "\" target=\"_blank\" title=\"Design\">Design</a>"),
                column("getFlattenedNameColumnValue", project, f.rows(design)));
            String template = f.template("Plan", "Olga Owner");
            String step = f.task(template, template, "Step", "Olga Owner");
            assertTrue(((String) column("getFlattenedNameColumnValue", template, f.rows(step)).get(0)).contains(step + "&amp;headerLifecycle=hide&amp;treeMenu=type_TaskTemplate\""));
            // An export gives the escaped name without a link.
            assertEquals(List.of("Build &amp; Test"), column("getFlattenedNameColumnValue", project, f.rows(build), "exportFormat", "CSV"));
            String experiment = f.as(f.project("Trial", "Olga Owner"), "Experiment", "Project Space", "Create");
            // Under an experiment parent the flattened name is plain text.
            assertEquals(List.of("Design"), column("getFlattenedNameColumnValue", experiment, f.rows(design)));
            try {
                // A null parentOID is expected to fail with a FrameworkException.
                column("getFlattenedNameColumnValue", null, f.rows(design));
                fail("a name column without its parent was filled");
            } catch (com.matrixone.apps.domain.util.FrameworkException expected) {
                // the parent is printed first
            }
        }
    }
}
