/*
 * Tests person-centred helpers of emxTaskBase: licence checks on a member's task lists, dropping
 * tasks of projects on hold or cancelled, project member choices narrowed by a task's role, and
 * splitting of multi-valued selectables. Setup builds two projects, a task with a subtask in the
 * first and one task in the second, and assigns one member to a task in each project.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.matrixone.apps.domain.util.MapList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import matrix.db.BusinessObjectWithSelect;
import matrix.util.StringList;
import org.junit.Before;
import org.junit.Test;

/** A person's tasks. */
public class PersonTasksTest {
    private Fixtures f;
    private String apollo, gemini, design, build, launch;

    @Before
    public void setUp() {
        f = new Fixtures();
        apollo = f.project("Apollo", "Olga Owner");
        gemini = f.project("Gemini", "Olga Owner");
        design = f.task(apollo, apollo, "Design", "Olga Owner");
        build = f.task(apollo, design, "Build", "Olga Owner");
        launch = f.task(gemini, gemini, "Launch", "Olga Owner");
        f.assign(design, "Mark Member");
        f.assign(launch, "Mark Member");
    }

    @Test
    public void myTaskListsAreRefusedWithoutLicence() throws Exception {
        // Each list method is expected to throw in the member's own context with a message
        // containing No license.
        for (String method : new String[] { "getAssignedWBSTask", "getCompletedWBSTask", "getAllWBSTask", "getMemberTasks" }) {
            try {
                f.invoke(f.as("Mark Member"), "emxTaskBase", null, method, Fixtures.map("objectId", apollo), Object.class);
                fail(method + " passed the licence check");
            } catch (Exception e) {
                assertTrue(e.getMessage(), e.getMessage().contains("No license"));
            }
        }
    }

    @Test
    public void tasksOfProjectsOnHoldOrCancelledAreRemoved() throws Exception {
        // Putting the second project on Hold makes its task the one removed, while the other two
        // keep their order.
        f.db.object(gemini).policy = "Project Space Hold Cancel";
        f.db.object(gemini).current = "Hold";
        MapList rows = f.rows(design, build, launch);
        MapList kept = emxTaskBase_mxJPO.removeTasksWithProjectInHoldOrCancel(f.context, rows);
        assertEquals(2, kept.size());
        assertEquals(design, ((Map) kept.get(0)).get("id"));
        assertEquals(build, ((Map) kept.get(1)).get("id"));
    }

    @Test
    public void aRowWithoutProjectStopsTheRemoval() throws Exception {
        String loose = f.db.create("Task", "Loose", "", "Project Task", "Olga Owner").id;
        try {
            // A task with no project makes the call throw rather than skip the row.
            emxTaskBase_mxJPO.removeTasksWithProjectInHoldOrCancel(f.context, f.rows(design, loose));
            fail("a task without project passed");
        } catch (matrix.util.MatrixException e) {
            assertTrue(e.getMessage().contains("No business object"));
        }
        // An empty list gives an empty result.
        assertEquals(0, emxTaskBase_mxJPO.removeTasksWithProjectInHoldOrCancel(f.context, new MapList()).size());
    }

    /**
     * Connects a new person to the first project with a Project Role on the membership, sets their
     * first and last names and returns the person id.
     */
    private String member(String name, String first, String last, String role) {
        String conn = f.member(apollo, name, "Project Member");
        f.db.connections.get(conn).attributes.put("Project Role", role);
        String person = f.db.connections.get(conn).to;
        f.set(person, "First Name", first);
        f.set(person, "Last Name", last);
        return person;
    }

    private HashMap projectMembers(String objectId) throws Exception {
        return (HashMap) f.invoke(f.context, "emxTaskBase", null, "getProjectMembers", Fixtures.map("objectId", objectId), HashMap.class);
    }

    @Test
    public void projectMembersAreNarrowedToTheTasksRole() throws Exception {
        String olga = member("olga", "Olga", "Owner", "Designer");
        String mark = member("mark", "Mark", "Member", "Builder");
        // This third member shares the second's first and last names and is expected absent from
        // the choices.
        member("mark2", "Mark", "Member", "Designer");
        HashMap all = projectMembers(apollo);
        assertEquals(List.of(olga, mark), all.get("field_choices"));
        // Display choices follow the ids in the same order, written as last name, comma, first
        // name.
        assertEquals(List.of("Owner, Olga", "Member, Mark"), all.get("field_display_choices"));
        // Setting a role on the task leaves only members holding that role.
        f.set(build, "Project Role", "Builder");
        HashMap builders = projectMembers(build);
        assertEquals(List.of(mark), builders.get("field_choices"));
        // An id that names no object gives an empty map.
        assertEquals(0, projectMembers("no-such-id").size());
    }

    @Test
    public void selectableValuesSplitAtTheBellCharacter() {
        f.depend(launch, design, "FS", "0");
        f.depend(launch, build, "FS", "0");
        BusinessObjectWithSelect bo = new BusinessObjectWithSelect(launch, List.of("from[Dependency].to.id", "name"));
        StringList buffer = new StringList(List.of("old"));
        // Two dependencies give two ids from one selectable, in connection order, and the buffer's
        // old entry is not in the result.
        assertEquals(List.of(design, build), emxTaskBase_mxJPO.getSelectableValues(bo, "from[Dependency].to.id", buffer));
        // A single-valued selectable with a null buffer gives a one-element list.
        assertEquals(List.of("Launch"), emxTaskBase_mxJPO.getSelectableValues(bo, "name", null));
    }
}
