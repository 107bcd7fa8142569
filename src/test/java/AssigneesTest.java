/*
 * Exercises the assignee features of the emxTaskBase JPO against an in-memory database: the
 * full-name, e-mail and checkbox table columns, the member list with its edit flags, edits to role
 * and allocation, and the mail sent to assignees. setUp rebuilds the project, the task and a
 * two-row people list before every test, so no test sees another's changes. Column methods go
 * through column, which passes the shared people rows as objectList. Edit methods go through edit,
 * which returns the notices raised for that user, so refusals reported as notices can be asserted
 * directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import com.matrixone.apps.domain.util.MapList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import matrix.db.Context;
import matrix.db.MemoryDatabase;
import matrix.util.MatrixException;
import org.junit.Before;
import org.junit.Test;

/** Assignees. */
public class AssigneesTest {
    /**
     * Rebuilt by setUp before each test; people holds two row maps, olga first and mark second,
     * shaped like a table's objectList.
     */
    private Fixtures f;
    private String project, task;
    private MapList people;

    @Before
    public void setUp() {
        f = new Fixtures();
        project = f.project("Apollo", "Olga Owner");
        // The task's parent is the project itself, so Design sits at the top level; its last
        // argument is "olga", the same as the first row's name, and that row is the one the column
        // marks as lead.
        task = f.task(project, project, "Design", "olga");
        people = new MapList();
        people.add(person("olga", "Olga", "Owner", "olga@example.com"));
        // The plus sign in mark's address lets the e-mail test check how getEmail encodes it.
        people.add(person("mark", "Mark", "Member", "mark+x@example.com"));
    }

    /**
     * Builds one objectList row from the person's object id, the name, and the three
     * attribute[...] select keys that the expected cells are built from.
     */
    private Map<String, Object> person(String name, String first, String last, String email) {
        return Fixtures.map("id", f.person(name), "name", name, "attribute[First Name]", first,
            "attribute[Last Name]", last, "attribute[Email Address]", email);
    }

    /**
     * Invokes a column method with the people rows as objectList and the given paramList; the
     * returned Vector holds one cell per row, in row order.
     */
    private Vector column(String method, Map<String, Object> paramList) throws Exception {
        return (Vector) f.invoke(f.context, "emxTaskBase", null, method,
            Fixtures.map("objectList", people, "paramList", paramList), Vector.class);
    }

    @Test
    public void fullNamesMarkTheTaskOwnerAsLead() throws Exception {
        // With jsTreeID set and portalMode "true", the owner's cell starts with a hidden sort
        // value of the last name and the lead icon, and links to a popup showing "Last, First".
        Vector names = column("getAssigneeFullName", Fixtures.map("objectId", task, "jsTreeID", "7", "portalMode", "true"));
        String lead = (String) names.get(0);
        assertTrue(lead.startsWith("<input type=\"hidden\" name=forsort value=\"Owner\"><img src=\"../common/images/iconSmallProjectLead.gif\""));
        assertTrue(lead.contains("'popup','')\"  class='object'>Owner, Olga</a>"));
        assertTrue(((String) names.get(1)).contains("iconSmallGroup.gif"));
        // portalMode "yes" gives the 'content' target instead, so a non-empty portalMode value
        // does not by itself select the popup.
        names = column("getAssigneeFullName", Fixtures.map("objectId", task, "portalMode", "yes"));
        assertTrue(((String) names.get(1)).contains("'content','')"));
        // With reportFormat CSV the link is dropped and only the icon and the plain "Last, First"
        // text remain.
        names = column("getAssigneeFullName", Fixtures.map("objectId", task, "reportFormat", "CSV"));
        assertEquals("<img src=\"../common/images/iconSmallGroup.gif\" border=\"0\">Member, Mark", names.get(1));
    }

    @Test
    public void emailsAreLinksOrPlainForExport() throws Exception {
        // Without reportFormat each address becomes a mailto link with a URL-encoded href: "@"
        // becomes %40 and "+" becomes %2B, while the link text stays as typed.
        assertEquals(Arrays.asList("<a href=\"mailto:olga%40example.com\">olga@example.com</a>",
            "<a href=\"mailto:mark%2Bx%40example.com\">mark+x@example.com</a>"), column("getEmail", Fixtures.map()));
        // A reportFormat key whose value is empty still gives plain addresses, so the key's
        // presence decides the output, not its value.
        assertEquals(Arrays.asList("olga@example.com", "mark+x@example.com"), column("getEmail", Fixtures.map("reportFormat", "")));
    }

    @Test
    public void checkboxesFollowTheRowsEditFlag() throws Exception {
        ((Map) people.get(0)).put("editFlag", "true");
        // showCheckbox copies each row's editFlag: "true" for olga, and null for mark, whose row
        // has no flag.
        Vector flags = column("showCheckbox", Fixtures.map());
        assertEquals("true", flags.get(0));
        assertNull(flags.get(1));
        // With no objectList the column is empty, and applyMassAssignment called with no arguments
        // returns null.
        assertEquals(0, ((Vector) f.invoke(f.context, "emxTaskBase", null, "showCheckbox", Fixtures.map(), Vector.class)).size());
        assertNull(f.invoke(f.context, "emxTaskBase", null, "applyMassAssignment", Fixtures.map(), Object.class));
    }

    @Test
    public void theAssigneePercentageColumnHasNoRowsNoCellsAndNoEdit() throws Exception {
        // A separate project and task with Ann as the only added assignee, kept apart from setUp's
        // data.
        String project = f.project("Project", "Test Lead");
        String task = f.task(project, project, "Task", "Test Lead");
        f.assign(task, "Ann");
        MapList rows = new MapList();
        rows.add(new HashMap<>(Map.of("id", task)));
        Map<String, Object> args = new HashMap<>(Map.of("objectList", rows, "objectId", project,
            "paramMap", new HashMap<>(Map.of("objectId", task, "New Value", "50"))));
        // None of the three methods produces anything here: no members, no cells, and the update
        // returns null. The stored allocation reads 100.0 afterwards, not the 50 that was passed.
        assertEquals(new MapList(), f.invoke(f.context, "emxTaskBase", null, "getMembersConnectedToProject", args, MapList.class));
        assertEquals(new Vector<>(), f.invoke(f.context, "emxTaskBase", null, "getColumnMemberAssigneeData", args, Vector.class));
        assertEquals(null, f.invoke(f.context, "emxTaskBase", null, "updateAssigneePercentage", args, Object.class));
        assertEquals("100.0", f.db.selectOne(task, "to[Assigned Tasks].attribute[Percent Allocation]"));
    }

    /**
     * Assigns a person to setUp's task, writes the role onto the newest Assigned Tasks connection
     * and returns that connection's id. It depends on connections listing the new link last.
     */
    private String assignment(String person, String role) {
        f.assign(task, person);
        MemoryDatabase.Conn c = f.db.connections(task, false, "Assigned Tasks").get(f.db.connections(task, false, "Assigned Tasks").size() - 1);
        c.attributes.put("Assignee Role", role);
        return c.id;
    }

    @Test
    public void membersAreTheAssigneesEditableOnlyWithModifyAccess() throws Exception {
        assignment("Ann", "Designer");
        // Lena is given modify access on the task, which is what makes the rows editable for her.
        f.db.grant(task, "Lena Lead", "modify");
        MapList rows = (MapList) f.invoke(f.as("Lena Lead"), "emxTaskBase", null, "getMembers", Fixtures.map("objectId", task), MapList.class);
        Map ann = (Map) rows.get(0);
        // Each row carries the person's name, the role read from the connection, and editFlag
        // "true".
        assertEquals(List.of("Ann", "Designer", "true"), List.of(ann.get("name"), ann.get("attribute[Assignee Role]"), ann.get("editFlag")));
        // Mark holds no grant, so the same row comes back with editFlag "false".
        rows = (MapList) f.invoke(f.as("Mark Member"), "emxTaskBase", null, "getMembers", Fixtures.map("objectId", task), MapList.class);
        assertEquals("false", ((Map) rows.get(0)).get("editFlag"));
        // For a Risk, members come from its Assigned Risk links; Rita's row is returned with
        // editFlag "false".
        String risk = f.db.create("Risk", "Slip", "", "", "Test Lead").id;
        f.db.connect("Assigned Risk", f.person("Rita"), risk);
        rows = (MapList) f.invoke(f.context, "emxTaskBase", null, "getMembers", Fixtures.map("objectId", risk), MapList.class);
        assertEquals(List.of("Rita", "false"), List.of(((Map) rows.get(0)).get("name"), ((Map) rows.get(0)).get("editFlag")));
        try {
            // An id that names no object fails with a MatrixException whose message contains the
            // id.
            f.invoke(f.context, "emxTaskBase", null, "getMembers", Fixtures.map("objectId", "no-such-id"), MapList.class);
            fail("no task");
        } catch (MatrixException e) {
            assertTrue(e.getMessage().contains("no-such-id"));
        }
    }

    /**
     * Calls an edit method in a context obtained for user. requestMap carries the task, and
     * paramMap carries the new value, the connection id and the person id, any of which may be
     * null. Returns that context's notices.
     */
    private List<String> edit(String user, String method, String newValue, String relId, String person) throws Exception {
        Context ctx = f.as(user);
        f.invoke(ctx, "emxTaskBase", null, method, Fixtures.map("requestMap", new HashMap<>(Map.of("objectId", task)),
            "paramMap", new HashMap<>(Fixtures.map("New Value", newValue, "relId", relId, "objectId", person))), Object.class);
        return ctx.getNotices();
    }

    @Test
    public void rolesAreSetAsTheSuperUserAndAnEmptyRoleIsIgnored() throws Exception {
        String rel = assignment("Ann", "Designer");
        // The role changes even though Mark holds no grant on the task.
        edit("Mark Member", "updateAssigneeRole", "Reviewer", rel, null);
        assertEquals("Reviewer", f.db.connections.get(rel).attributes.get("Assignee Role"));
        // An empty new value is ignored, and Reviewer stays.
        edit("Mark Member", "updateAssigneeRole", "", rel, null);
        assertEquals("Reviewer", f.db.connections.get(rel).attributes.get("Assignee Role"));
        try {
            // With no relId there is no connection to write to, and the call fails with a "No
            // connection" message.
            edit("Mark Member", "updateAssigneeRole", "Builder", null, null);
            fail("no connection");
        } catch (MatrixException e) {
            assertTrue(e.getMessage().contains("No connection"));
        }
    }

    @Test
    public void allocationsAreSetByTheAssigneeOrAProjectLeadWithinBounds() throws Exception {
        // Lena is a Project Lead and Mark a Project Member; these roles decide who may change the
        // allocation.
        f.member(project, "Lena Lead", "Project Lead");
        f.member(project, "Mark Member", "Project Member");
        String rel = assignment("Ann", "Designer");
        String ann = f.db.connections.get(rel).from;
        // The names are set so that the refusal notice can show the assignee as "Assignee,Ann".
        f.set(ann, "First Name", "Ann");
        f.set(ann, "Last Name", "Assignee");
        edit("Lena Lead", "updateAllocation", "50", rel, ann);
        assertEquals("50", f.db.connections.get(rel).attributes.get("Percent Allocation"));
        // Tracing the bounds: 50 from a lead is stored as given, 0.5 from the assignee is raised
        // to 1.0, and non-numeric text becomes 100.0.
        edit("Ann", "updateAllocation", "0.5", rel, ann);
        assertEquals("1.0", f.db.connections.get(rel).attributes.get("Percent Allocation"));
        edit("Ann", "updateAllocation", "lots", rel, ann);
        assertEquals("100.0", f.db.connections.get(rel).attributes.get("Percent Allocation"));
        // Mark is neither the assignee nor a lead, so nothing is stored and a notice names the
        // assignee.
        assertEquals(List.of("Only the assignee or a project lead can change the allocation of Assignee,Ann"),
            edit("Mark Member", "updateAllocation", "30", rel, ann));
        // Once the task is Complete even a lead is refused, with a notice prefixed by the task
        // name, and the allocation stays 100.0.
        f.db.object(task).current = "Complete";
        assertEquals(List.of("Design: The assignments of a completed task cannot be changed."),
            edit("Lena Lead", "updateAllocation", "30", rel, ann));
        assertEquals("100.0", f.db.connections.get(rel).attributes.get("Percent Allocation"));
    }


    @Test
    public void assigneesAreMailedAboutTheirNewTaskAndATaskWithoutThemMailsNobody() throws Exception {
        // Two assignees on one task produce a single mail addressed to both, in the order they
        // were assigned.
        f.assign(task, "Ann");
        f.assign(task, "Bob");
        matrix.db.JPO.invoke(f.context, "emxTaskBase", null, "notifyTaskAssignees", new String[] { task });
        assertEquals(1, f.context.getMails().size());
        assertEquals(Arrays.asList("Ann", "Bob"), f.context.getMails().get(0).get("to"));
        assertEquals("You are assigned to the task Design.", f.context.getMails().get(0).get("message"));
        // A task without assignees and an id that names no task send no mail, so the count stays
        // at one.
        String alone = f.task(project, project, "Alone", "olga");
        matrix.db.JPO.invoke(f.context, "emxTaskBase", null, "notifyTaskAssignees", new String[] { alone });
        matrix.db.JPO.invoke(f.context, "emxTaskBase", null, "notifyTaskAssignees", new String[] { "1234.0.0.9" });
        assertEquals(1, f.context.getMails().size());
    }
}
