import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.matrixone.apps.domain.util.MapList;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;

/** Job 2: a person's tasks. */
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
        for (String method : new String[] { "getAssignedWBSTask", "getCompletedWBSTask", "getAllWBSTask" }) {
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
            emxTaskBase_mxJPO.removeTasksWithProjectInHoldOrCancel(f.context, f.rows(design, loose));
            fail("a task without project passed");
        } catch (matrix.util.MatrixException e) {
            assertTrue(e.getMessage().contains("No business object"));
        }
        assertEquals(0, emxTaskBase_mxJPO.removeTasksWithProjectInHoldOrCancel(f.context, new MapList()).size());
    }
}
