/*
 * Checks the emxTaskBase methods that render or list task dependencies for tables: predecessor
 * type selects, the sequence-coded dependency and successor columns, the dependent project link,
 * and the dependency and all-dependency lists. f.invoke packs the argument map the way the JPO
 * expects and casts the result to the given class. setUp gives every test a project of three tasks
 * where test already depends on design twice, once FS with lag 0 and once SS with lag 2. Column
 * cells read as sequence:type followed by a signed lag with one decimal and a unit, joined by
 * commas, with a task from another project prefixed by that project's name.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import com.matrixone.apps.domain.util.MapList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import matrix.util.StringList;
import org.junit.Before;
import org.junit.Test;
import com.matrixone.apps.domain.util.FrameworkException;

/** Dependency columns and lists. */
public class DependencyColumnsTest {
    /**
     * Rebuilt in setUp before each test, so dependencies added by one test never reach another.
     */
    private Fixtures f;
    private String project, design, build, test;

    @Before
    public void setUp() {
        f = new Fixtures();
        project = f.project("Apollo", "Olga Owner");
        design = f.task(project, project, "Design", "Olga Owner");
        build = f.task(project, project, "Build", "Olga Owner");
        test = f.task(project, project, "Test", "Olga Owner");
        // The first task is the successor: test depends on design.
        f.depend(test, design, "FS", "0");
        f.depend(test, design, "SS", "2");
    }

    /**
     * Calls getPredecessorTypes with the table rows and request parameters; each cell holds either
     * an HTML select or plain text.
     */
    private StringList predecessorTypes(MapList rows, Map<String, Object> paramList) throws Exception {
        return (StringList) f.invoke(f.context, "emxTaskBase", null, "getPredecessorTypes",
            Fixtures.map("objectList", rows, "paramList", paramList), StringList.class);
    }

    @Test
    public void predecessorTypesLeaveOutTypesAlreadyUsed() throws Exception {
        MapList rows = f.rows(design, build);
        // id[connection] names the select; design, which test already depends on with FS and SS,
        // is offered only FF and SF.
        rows.get(0).put("id[connection]", "c1");
        ((Map) rows.get(1)).put("dependency", "SF");
        StringList cells = predecessorTypes(rows, Fixtures.map("selectedTaskId", test));
        assertEquals("<select name=\"c1\" ><option value=\"FF\">FF</option> <option value=\"SF\">SF</option> </select>", cells.get(0));
        // For build, which has no dependency yet, every type including FS is offered, and the
        // row's own SF is preselected.
        assertTrue(cells.get(1).contains("<option value=\"SF\" selected='selected' >"));
        assertTrue(cells.get(1).contains("value=\"FS\""));
    }

    @Test
    public void predecessorTypesAsTextForExportLevelZeroAndDisabledRows() throws Exception {
        MapList rows = f.rows(design, build, test);
        ((Map) rows.get(0)).put("dependency", "FS");
        ((Map) rows.get(1)).put("level", "0");
        ((Map) rows.get(1)).put("dependency", "SS");
        ((Map) rows.get(2)).put("disableSelection", "true");
        // A reportFormat key, even with an empty value, turns every cell into plain text, and the
        // disabled row comes out empty.
        List<String> export = predecessorTypes(rows, Fixtures.map("objectId", test, "reportFormat", ""));
        assertEquals(Arrays.asList("FS", "SS", ""), export);
        // In the add-dependency table a row's existing type is not preselected, and a level 0 row
        // stays plain text.
        List<String> add = predecessorTypes(rows, Fixtures.map("objectId", test, "selectedTable", "PMCAddTaskDependencyTable"));
        assertTrue(add.get(0).startsWith("<select"));
        assertFalse(add.get(0).contains("selected="));
        assertEquals("SS", add.get(1));
    }

    /**
     * Renders the predecessor column of the given task rows, with the project as the table's
     * object.
     */
    private Object dependencyColumn(String... ids) throws Exception {
        return f.invoke(f.context, "emxTaskBase", null, "getTaskDependencyColumn",
            Fixtures.map("objectList", f.rows(ids), "paramList", Fixtures.map("objectId", project)), Object.class);
    }

    @Test
    public void dependencyColumnListsPredecessorsBySequenceWithOtherProjectsNamed() throws Exception {
        f.number(design, 1, "1");
        f.number(build, 2, "2");
        f.number(test, 3, "3");
        // Builds a chain: build waits on design, and test waits on build with a negative lag.
        f.depend(build, design, "FS", "0");
        f.depend(test, build, "FF", "-2");
        String gemini = f.project("Gemini", "Olga Owner");
        String ext = f.task(gemini, gemini, "External", "Olga Owner");
        f.number(ext, 1, "1");
        f.depend(test, ext, "FF", "1");
        // The lab is a Project Space typed Experiment and tied to an access list, so its Trial
        // task should be left out of test's column.
        String lab = f.db.create("Experiment", "Lab", "", "Project Space", "Olga Owner").id;
        String accessList = f.db.create("Project Access List", "Lab access", "", "Project Access List", "Olga Owner").id;
        f.db.connect("Project Access List", accessList, lab);
        f.depend(test, f.task(lab, lab, "Trial", "Olga Owner"), "FS", "0");
        // test's cell puts the other project's task first, named by project, then the local
        // predecessors in sequence order, each lag written with one decimal, so -2 becomes -2.0 d.
        assertEquals(List.of("", "1:FS+0.0 d", "Gemini:1:FF+1.0 d,1:FS+0.0 d,1:SS+2.0 d,2:FF-2.0 d"), dependencyColumn(design, build, test));
    }

    @Test
    public void taskDependenciesKeepOtherProjectsOnlyForTheirMembers() throws Exception {
        f.number(design, 1, "1");
        f.number(build, 2, "1.10");
        f.number(test, 3, "1.9");
        f.depend(test, build, "FF", "-2");
        String gemini = f.project("Gemini", "Olga Owner");
        String ext = f.task(gemini, gemini, "External", "Olga Owner");
        f.depend(test, ext, "SF", "1");
        // The same user is added to both projects, first only to this one, then to the second
        // project.
        f.member(project, "Test Lead", "Project Lead");
        MapList rows = (MapList) f.invoke(f.context, "emxTaskBase", null, "getTaskDependencies", Fixtures.map("objectId", test), MapList.class);
        // Without membership in the second project its predecessor is left out, leaving design
        // twice and build.
        assertEquals(3, rows.size());
        Map first = (Map) rows.get(0);
        assertEquals(List.of(design, design, build), List.of(first.get("id"), ((Map) rows.get(1)).get("id"), ((Map) rows.get(2)).get("id")));
        assertEquals("FS", first.get("dependency"));
        assertEquals("SS", ((Map) rows.get(1)).get("dependency"));
        // Each row carries its type, the lag split into value and unit, and a DISPLAYSTATE, here
        // none.
        assertEquals(List.of("FF", "-2.0", "d", "none"), List.of(((Map) rows.get(2)).get("dependency"),
            ((Map) rows.get(2)).get("lagTime"), ((Map) rows.get(2)).get("lagTimeUnit"), ((Map) rows.get(2)).get("DISPLAYSTATE")));
        f.member(gemini, "Test Lead", "Project Member");
        rows = (MapList) f.invoke(f.context, "emxTaskBase", null, "getTaskDependencies", Fixtures.map("objectId", test), MapList.class);
        // After joining the second project its task appears and comes first; an id with no object
        // gives an empty list, not an exception.
        assertEquals(4, rows.size());
        assertEquals(ext, ((Map) rows.get(0)).get("id"));
        assertEquals(0, ((MapList) f.invoke(f.context, "emxTaskBase", null, "getTaskDependencies", Fixtures.map("objectId", "no-such-id"), MapList.class)).size());
    }

    /**
     * Calls getTaskDependentProject for the given task rows with the given request parameters.
     */
    private StringList dependentProject(Map<String, Object> paramList, String... ids) throws Exception {
        return (StringList) f.invoke(f.context, "emxTaskBase", null, "getTaskDependentProject",
            Fixtures.map("objectList", f.rows(ids), "paramList", paramList), StringList.class);
    }

    @Test
    public void dependentProjectLinksOpenProjectsOnly() throws Exception {
        String link = "<a href=\"JavaScript:emxTableColumnLinkClick('../common/emxTree.jsp?emxSuiteDirectory=programcentral&amp;suiteKey=ProgramCentral&amp;objectId="
            + project + "', '700', '600', 'false', 'popup', '')\"   class=\"object\">";
        StringList cells = dependentProject(Fixtures.map());
        // No rows, no cells.
        assertEquals(0, cells.size());
        cells = dependentProject(Fixtures.map(), design);
        // An open project gets its icon and its name, each wrapped in the same popup link to the
        // project's tree page.
        assertEquals(link + "<img border=\"0\" src=\"images/iconSmallProject.png\"/></a>" + link + "Apollo</a>", cells.get(0));
        // In csv format only the project name is written.
        assertEquals(List.of("Apollo"), dependentProject(Fixtures.map("reportFormat", "csv"), design));
        f.db.object(project).policy = "Project Space Hold Cancel";
        f.db.object(project).current = "Hold";
        // A project on hold under the hold-and-cancel policy keeps its icon and name but loses
        // both links.
        assertEquals(List.of("<img border=\"0\" src=\"images/iconSmallProject.png\"/>Apollo"), dependentProject(Fixtures.map(), design));
    }

    @Test
    public void dependencyTypesAreTranslatedAndRowsGetCheckboxes() throws Exception {
        MapList rows = f.rows(design, build, test);
        ((Map) rows.get(0)).put("dependency", "SS");
        ((Map) rows.get(2)).put("dependency", "null");
        // A missing dependency key and the literal string "null" both become empty cells.
        assertEquals(List.of("SS", "", ""), f.invoke(f.context, "emxTaskBase", null, "getTaskDependency",
            Fixtures.map("objectList", rows), Object.class));
        // Each row's checkbox carries that row's object id as its value.
        assertEquals("<input type=\"checkbox\" name=\"selectedIds\" value=\"" + build + "\" onclick=\"doCheckboxClick(this); doSelectAllCheck(this)\">",
            ((List) f.invoke(f.context, "emxTaskBase", null, "displayTaskDependencyCheckbox", Fixtures.map("objectList", rows), Object.class)).get(1));
    }


    @Test
    public void allDependenciesAreTheTasksThatDependOnTheTask() throws Exception {
        f.depend(build, design, "FF", "0");
        MapList rows = (MapList) f.invoke(f.context, "emxTaskBase", null, "getAllDependencies", Fixtures.map("objectId", design), MapList.class);
        // The rows are the tasks that depend on design: test for each of its two dependencies,
        // then build.
        assertEquals(List.of(test, test, build), List.of(((Map) rows.get(0)).get("id"), ((Map) rows.get(1)).get("id"), ((Map) rows.get(2)).get("id")));
        assertEquals(design, ((Map) rows.get(2)).get("from[Dependency].to.id"));
        // Nothing depends on test, so its list is empty; a call without objectId must throw.
        assertEquals(0, ((MapList) f.invoke(f.context, "emxTaskBase", null, "getAllDependencies", Fixtures.map("objectId", test), MapList.class)).size());
        try {
            f.invoke(f.context, "emxTaskBase", null, "getAllDependencies", Fixtures.map(), MapList.class);
            assertTrue("dependencies of no task", false);
        } catch (FrameworkException expected) {
            // no task to expand
        }
    }

    /**
     * Renders the successor column of the given task rows.
     */
    private List successorColumn(Map<String, Object> paramList, String... ids) throws Exception {
        return (List) f.invoke(f.context, "emxTaskBase", null, "getTaskSuccessorColumn",
            Fixtures.map("objectList", f.rows(ids), "paramList", paramList), Object.class);
    }

    @Test
    public void successorColumnListsSuccessorsBySequenceLeavingExperimentsOut() throws Exception {
        f.number(design, 1, "1");
        f.number(build, 2, "2");
        f.number(test, 3, "3");
        // build waits on design with lag -1, and a task in a second project waits on design with
        // SF.
        f.depend(build, design, "FF", "-1");
        String gemini = f.project("Gemini", "Olga Owner");
        f.depend(f.task(gemini, gemini, "External", "Olga Owner"), design, "SF", "1");
        // The lab project is retyped to Experiment, so the dependency of its Trial task on build
        // must not appear.
        String lab = f.as(f.project("Lab", "Olga Owner"), "Experiment", "Project Space", "Create");
        f.depend(f.task(lab, lab, "Trial", "Olga Owner"), build, "FS", "0");
        f.depend(test, build, "FF", "1");
        // design's cell lists the other project's task first, then local successors by sequence;
        // test has no successors, so its cell is empty.
        assertEquals(List.of("Gemini:1:SF+1.0 d,2:FF-1.0 d,3:FS+0.0 d,3:SS+2.0 d", "3:FF+1.0 d", ""),
            successorColumn(Fixtures.map("objectId", project), design, build, test));
        // parentOID can take the place of objectId as the table's object.
        assertEquals(List.of("3:FF+1.0 d"), successorColumn(Fixtures.map("parentOID", project, "pageSize", "20"), build));
        try {
            successorColumn(Fixtures.map(), design);
            assertTrue("successors without the table's object", false);
        } catch (FrameworkException expected) {
            // the parent is printed first
        }
    }
}
