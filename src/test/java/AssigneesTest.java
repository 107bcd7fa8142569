import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import com.matrixone.apps.domain.util.MapList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;

/** Job 16: assignees. */
public class AssigneesTest {
    private Fixtures f;
    private String project, task;
    private MapList people;

    @Before
    public void setUp() {
        f = new Fixtures();
        project = f.project("Apollo", "Olga Owner");
        task = f.task(project, project, "Design", "olga");
        people = new MapList();
        people.add(person("olga", "Olga", "Owner", "olga@example.com"));
        people.add(person("mark", "Mark", "Member", "mark+x@example.com"));
    }

    private Map<String, Object> person(String name, String first, String last, String email) {
        return Fixtures.map("id", f.person(name), "name", name, "attribute[First Name]", first,
            "attribute[Last Name]", last, "attribute[Email Address]", email);
    }

    private Vector column(String method, Map<String, Object> paramList) throws Exception {
        return (Vector) f.invoke(f.context, "emxTaskBase", null, method,
            Fixtures.map("objectList", people, "paramList", paramList), Vector.class);
    }

    @Test
    public void fullNamesMarkTheTaskOwnerAsLead() throws Exception {
        Vector names = column("getAssigneeFullName", Fixtures.map("objectId", task, "jsTreeID", "7", "portalMode", "true"));
        String lead = (String) names.get(0);
        assertTrue(lead.startsWith("<input type=\"hidden\" name=forsort value=\"Owner\"><img src=\"../common/images/iconSmallProjectLead.gif\""));
        assertTrue(lead.contains("'popup','')\"  class='object'>Owner, Olga</a>"));
        assertTrue(((String) names.get(1)).contains("iconSmallGroup.gif"));
        names = column("getAssigneeFullName", Fixtures.map("objectId", task, "portalMode", "yes"));
        assertTrue(((String) names.get(1)).contains("'content','')"));
        names = column("getAssigneeFullName", Fixtures.map("objectId", task, "reportFormat", "CSV"));
        assertEquals("<img src=\"../common/images/iconSmallGroup.gif\" border=\"0\">Member, Mark", names.get(1));
    }

    @Test
    public void emailsAreLinksOrPlainForExport() throws Exception {
        assertEquals(Arrays.asList("<a href=\"mailto:olga%40example.com\">olga@example.com</a>",
            "<a href=\"mailto:mark%2Bx%40example.com\">mark+x@example.com</a>"), column("getEmail", Fixtures.map()));
        assertEquals(Arrays.asList("olga@example.com", "mark+x@example.com"), column("getEmail", Fixtures.map("reportFormat", "")));
    }

    @Test
    public void checkboxesFollowTheRowsEditFlag() throws Exception {
        ((Map) people.get(0)).put("editFlag", "true");
        Vector flags = column("showCheckbox", Fixtures.map());
        assertEquals("true", flags.get(0));
        assertNull(flags.get(1));
        assertEquals(0, ((Vector) f.invoke(f.context, "emxTaskBase", null, "showCheckbox", Fixtures.map(), Vector.class)).size());
        assertNull(f.invoke(f.context, "emxTaskBase", null, "applyMassAssignment", Fixtures.map(), Object.class));
    }

    @Test
    public void theAssigneePercentageColumnHasNoRowsNoCellsAndNoEdit() throws Exception {
        String project = f.project("Project", "Test Lead");
        String task = f.task(project, project, "Task", "Test Lead");
        f.assign(task, "Ann");
        MapList rows = new MapList();
        rows.add(new HashMap<>(Map.of("id", task)));
        Map<String, Object> args = new HashMap<>(Map.of("objectList", rows, "objectId", project,
            "paramMap", new HashMap<>(Map.of("objectId", task, "New Value", "50"))));
        assertEquals(new MapList(), f.invoke(f.context, "emxTaskBase", null, "getMembersConnectedToProject", args, MapList.class));
        assertEquals(new Vector<>(), f.invoke(f.context, "emxTaskBase", null, "getColumnMemberAssigneeData", args, Vector.class));
        assertEquals(null, f.invoke(f.context, "emxTaskBase", null, "updateAssigneePercentage", args, Object.class));
        assertEquals("100", f.db.selectOne(task, "to[Assigned Tasks].attribute[Percent Allocation]"));
    }

    @Test
    public void assigneesAreMailedAboutTheirNewTaskAndATaskWithoutThemMailsNobody() throws Exception {
        f.assign(task, "Ann");
        f.assign(task, "Bob");
        matrix.db.JPO.invoke(f.context, "emxTaskBase", null, "notifyTaskAssignees", new String[] { task });
        assertEquals(1, f.context.getMails().size());
        assertEquals(Arrays.asList("Ann", "Bob"), f.context.getMails().get(0).get("to"));
        assertEquals("You are assigned to the task Design.", f.context.getMails().get(0).get("message"));
        String alone = f.task(project, project, "Alone", "olga");
        matrix.db.JPO.invoke(f.context, "emxTaskBase", null, "notifyTaskAssignees", new String[] { alone });
        matrix.db.JPO.invoke(f.context, "emxTaskBase", null, "notifyTaskAssignees", new String[] { "1234.0.0.9" });
        assertEquals(1, f.context.getMails().size());
    }
}
