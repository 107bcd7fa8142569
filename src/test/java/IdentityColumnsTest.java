import static org.junit.Assert.assertEquals;

import com.matrixone.apps.domain.util.MapList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import org.junit.Test;

/** Job 4: identity columns. */
public class IdentityColumnsTest {
    private final Fixtures f = new Fixtures();
    private final String project = f.project("Apollo", "Olga Owner");
    private final String design = f.task(project, project, "Design", "Olga Owner");
    private final String build = f.task(project, project, "Build & Test", "Olga Owner");

    private Vector column(String method, MapList rows, Object... paramList) throws Exception {
        return (Vector) f.invoke(f.context, "emxTaskBase", null, method,
            Fixtures.map("objectList", rows, "paramList", new HashMap<>(Fixtures.map(paramList))), Vector.class);
    }

    @Test
    public void projectNamesLinkOnlyWhenTheRowCarriesThemAndExportsArePlain() throws Exception {
        MapList rows = f.rows(design, build);
        ((Map) rows.get(1)).put("to[Project Access Key].from.from[Project Access List].to.name", "Apollo");
        ((Map) rows.get(1)).put("to[Project Access Key].from.from[Project Access List].to.id", project);
        Vector cells = column("getProjectName", rows);
        assertEquals("<img src=\"../common/images/iconSmallProject.gif\"/>Apollo", cells.get(0));
        assertEquals("<a  href=\"../common/emxNavigator.jsp?isPopup=false&amp;objectId=" + project
            + "\" target=\"_blank\" ><img src=\"../common/images/iconSmallProject.gif\"/>Apollo</a>", cells.get(1));
        assertEquals(List.of("Apollo", "Apollo"), column("getProjectName", rows, "exportFormat", "CSV"));
        assertEquals(List.of(), column("getProjectName", f.rows(design, "no-such-id")));
    }

    @Test
    public void programNamesListEveryProgramOfTheProject() throws Exception {
        MapList rows = f.rows(design);
        assertEquals(List.of(""), column("getProgramName", rows));
        f.db.connect("Program Project", f.db.create("Program", "Moon <1>", "", "", "Olga Owner").id, project);
        assertEquals(List.of("<img src=\"../common/images/iconSmallProgram.gif\"/>Moon &lt;1&gt;"), column("getProgramName", rows));
        f.db.connect("Program Project", f.db.create("Program", "Mars", "", "", "Olga Owner").id, project);
        assertEquals(List.of("<img src=\"../common/images/iconSmallProgram.gif\"/>Moon &lt;1&gt;,"
            + "<img src=\"../common/images/iconSmallProgram.gif\"/>Mars"), column("getProgramName", rows));
        assertEquals(List.of(), column("getProgramName", null));
    }

    @Test
    public void taskNamesAreRedLinksWhileCriticalAndPlainInReports() throws Exception {
        f.set(build, "Critical Task", "TRUE");
        Vector cells = column("getName", f.rows(design, build));
        assertEquals("<input type=\"hidden\" name='forsort' value=\"Design\"/><a href ='javascript:showModalDialog(\"../common/emxTree.jsp?objectId="
            + design + "\", \"875\", \"550\", \"false\", \"popup\")' style=\"color:default\">Design</a>", cells.get(0));
        assertEquals(true, ((String) cells.get(1)).contains("style=\"color:red\">Build &amp; Test</a>"));
        f.db.object(build).current = "Complete";
        assertEquals(true, ((String) column("getName", f.rows(build)).get(0)).contains("color:default"));
        assertEquals(List.of("Design", "Build &amp; Test"), column("getName", f.rows(design, build), "reportFormat", "CSV"));
    }
}
