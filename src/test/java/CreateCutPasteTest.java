import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.Test;

/** Job 17: create, cut and paste tasks. */
public class CreateCutPasteTest {
    private final Fixtures f = new Fixtures();
    private final String project = f.project("Apollo", "Olga Owner");
    private final String design = f.task(project, project, "Design", "Olga Owner");
    private final String sketch = f.task(project, design, "Sketch", "Olga Owner");
    private final String build = f.task(project, project, "Build", "Olga Owner");

    public CreateCutPasteTest() {
        f.number(design, 1, "1");
        f.number(sketch, 2, "1.1");
        f.number(build, 3, "2");
    }

    private String create(Object... entries) throws Exception {
        Map<String, Object> request = new HashMap<>(Fixtures.map("TypeActual", "Task", "NumberOf", "1", "Duration", "1 Days",
            "localeObj", Locale.US));
        request.putAll(Fixtures.map(entries));
        return (String) ((Map) f.invoke(f.context, "emxTaskBase", null, "createNewTask", request, Map.class)).get("id");
    }

    /** Name and Task WBS of each WBS row of the project, in order. */
    private List<String> wbs() throws Exception {
        List<String> rows = new ArrayList<>();
        for (Object row : (MapList) f.invoke(f.context, "emxTaskBase", null, "getWBSSubtasks",
                Fixtures.map("objectId", project, "expandLevel", "All"), MapList.class)) {
            String id = (String) ((Map) row).get("id");
            if (id != null) {
                rows.add(f.db.object(id).name + " " + f.db.selectOne(id, "to[Subtask].attribute[Task WBS]"));
            }
        }
        return rows;
    }

    @Test
    public void newTasksGoBelowTheSelectedTaskOrAboveItAndTheProjectIsNumberedAgain() throws Exception {
        String ann = f.person("Ann");
        String review = create("objectId", design, "InsertAboveBelow", "addTaskBelow", "Name", "Review", "Duration", "3 Days",
            "AssigneeOID", ann, "ProjectRole", "Reviewer", "Description", "Check it");
        assertEquals(List.of("Design 1", "Sketch 1.1", "Review 1.2", "Build 2"), wbs());
        assertEquals(List.of("Task", "Project Task", "Create", "Test Lead", "Check it"), List.of(f.db.object(review).type,
            f.db.object(review).policy, f.db.object(review).current, f.db.object(review).owner, f.db.object(review).description));
        assertEquals("3.0 d", f.db.selectOne(review, "attribute[Task Estimated Duration].inputvalue") + " "
            + f.db.selectOne(review, "attribute[Task Estimated Duration].inputunit"));
        assertEquals(List.of("Ann", "Reviewer", project), List.of(f.db.selectOne(review, "to[Assigned Tasks].from.name"),
            f.db.selectOne(review, "attribute[Project Role]"), f.db.selectOne(review, "to[Project Access Key].from.from[Project Access List].to.id")));

        String first = create("objectId", build, "parentId", project, "InsertAboveBelow", "addTaskAbove", "NumberOf", "2",
            "Duration", "8 Hours");
        assertEquals(List.of("Design 1", "Sketch 1.1", "Review 1.2", f.db.object(first).name + " 2", "T-0000008 3", "Build 4"), wbs());
        assertEquals("8.0 h", f.db.selectOne(first, "attribute[Task Estimated Duration]") + " "
            + f.db.selectOne(first, "attribute[Task Estimated Duration].inputunit"));
        assertEquals(2, ((List) f.db.cache.get("newTasksMapList")).size());
    }

    @Test
    public void pickedDatesHoldTheTaskAndGatesTakeNoDuration() throws Exception {
        String task = create("objectId", project, "addTask", "addTaskBelow", "Name", "Launch", "Duration", "3 Days",
            "EstimatedStartDate", "Jan 5, 2026", "Task Constraint Type", "As Soon As Possible");
        assertEquals(List.of("01/05/2026 08:00:00 AM", "01/07/2026 05:00:00 PM", "Start No Earlier Than", "01/05/2026 08:00:00 AM"),
            List.of(f.db.selectOne(task, "attribute[Task Estimated Start Date]"), f.db.selectOne(task, "attribute[Task Estimated Finish Date]"),
                f.db.selectOne(task, "attribute[Task Constraint Type]"), f.db.selectOne(task, "attribute[Task Constraint Date]")));
        String gate = create("objectId", project, "Name", "Go", "TypeActual", "Gate", "Policy", "Project Review", "Duration", "");
        assertEquals(List.of("0.0", "Project Review", "5"), List.of(f.db.selectOne(gate, "attribute[Task Estimated Duration]"),
            f.db.object(gate).policy, f.db.selectOne(gate, "to[Subtask].attribute[Sequence Order]")));
        try {
            create("objectId", project, "Name", "Lost", "NumberOf", null);
            fail("a task made without a count");
        } catch (NumberFormatException expected) {
            // the count is required
        }
        try {
            create("objectId", project, "Name", "");
            fail("a task made without a name");
        } catch (FrameworkException e) {
            assertEquals("A task needs a name", e.getMessage());
        }
        assertEquals(List.of("Design 1", "Sketch 1.1", "Build 2", "Launch 3", "Go 4"), wbs());
    }
}
