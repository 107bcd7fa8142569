import static org.junit.Assert.assertEquals;

import com.matrixone.apps.domain.util.CacheUtil;
import java.util.List;
import matrix.db.JPO;
import matrix.util.StringList;
import org.junit.Before;
import org.junit.Test;

/** Job 22: ownership and deliverable connections. */
public class OwnershipTriggersTest {
    private Fixtures f;
    private String project, task;

    @Before
    public void setUp() {
        f = new Fixtures();
        project = f.project("Apollo", "Olga Owner");
        task = f.task(project, project, "Design", "Olga Owner");
    }

    private void connected(String... relIds) throws Exception {
        JPO.invoke(f.context, "emxTaskBase", null, "triggerConnectTaskDeliverableTask",
            new String[] { "id=" + String.join("\nid=", relIds) + "\n" });
    }

    private String state() {
        return f.db.object(task).current + " " + f.db.object(task).attributes.getOrDefault("Percent Complete", "0");
    }

    @Test
    public void connectingDeliverablesMovesTheTaskOnByTheirStates() throws Exception {
        String draft = f.deliverable(task, "Draft", "IN_WORK");
        String frozen = f.deliverable(task, "Spec", "FROZEN");
        connected(draft, frozen);
        assertEquals("Active 0", state());
        f.db.object(f.db.connections.get(draft).to).current = "FROZEN";
        connected(f.deliverable(task, "Plan", "OBSOLETE"));
        assertEquals("Review 100", state());
        f.set(task, "Percent Complete", "60");
        f.db.object(f.db.connections.get(frozen).to).current = "RELEASED";
        f.db.object(f.db.connections.get(draft).to).current = "RELEASED";
        connected(draft);
        assertEquals("Complete 60", state());
    }

    @Test
    public void connectingLeavesSummaryTasksTasksOutsideProjectsAndOtherLinesAlone() throws Exception {
        String sub = f.task(project, task, "Sketch", "Olga Owner");
        connected(f.deliverable(task, "Spec", "RELEASED"));
        assertEquals("Create 0", state());
        JPO.invoke(f.context, "emxTaskBase", null, "triggerConnectTaskDeliverableTask",
            new String[] { f.deliverable(sub, "Note", "RELEASED") });
        assertEquals("Create", f.db.object(sub).current);
        String template = f.template("Plan", "Olga Owner");
        String templateTask = f.task(template, template, "Step", "Olga Owner");
        connected(f.deliverable(templateTask, "Form", "RELEASED"));
        assertEquals("Create", f.db.object(templateTask).current);
    }

    private void disconnected(String relId) throws Exception {
        String document = f.db.connections.get(relId).to;
        f.db.connections.remove(relId);
        JPO.invoke(f.context, "emxTaskBase", null, "triggerDisconnectTaskDeliverableTask",
            new String[] { task, document, relId, "Project Space" });
    }

    @Test
    public void disconnectingADeliverableLetsTheRestDecide() throws Exception {
        f.deliverable(task, "Spec", "RELEASED");
        String draft = f.deliverable(task, "Draft", "IN_WORK");
        f.db.object(task).current = "Active";
        disconnected(draft);
        assertEquals("Complete 0", state());
    }

    @Test
    public void deliverablesDeletedTogetherAreLeftOutAndTheTaskIsWeighedOnce() throws Exception {
        String spec = f.deliverable(task, "Spec", "RELEASED");
        String draft = f.deliverable(task, "Draft", "FROZEN");
        CacheUtil.setCacheObject(f.context, "deletedTaskDeliverables",
            new StringList(List.of(f.db.connections.get(spec).to, f.db.connections.get(draft).to)));
        JPO.invoke(f.context, "emxTaskBase", null, "triggerDisconnectTaskDeliverableTask", new String[] { task, "", spec, "" });
        assertEquals("Create 0", state());
        assertEquals("true", CacheUtil.getCacheObject(f.context, "deleteActionCompleted"));
        disconnected(draft);
        assertEquals("Create 0", state());
        assertEquals(null, CacheUtil.getCacheObject(f.context, "deletedTaskDeliverables"));
        disconnected(spec);
        assertEquals("Create 0", state());
    }
}
