/*
 * Tests the emxTaskBase triggers that add and remove multiple-ownership entries for task
 * assignees, move a task through its states when deliverables are connected or disconnected, and
 * let an owner change pass. Each trigger is invoked through JPO.invoke with string arguments, and
 * results are read directly from the Fixtures in-memory database: ownership records, the task's
 * current state and its Percent Complete attribute. Disconnect tests remove the connection before
 * firing the trigger.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import com.matrixone.apps.domain.util.CacheUtil;
import com.matrixone.apps.domain.util.FrameworkException;
import java.util.ArrayList;
import java.util.List;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.MemoryDatabase;
import matrix.util.StringList;
import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;

/** Ownership and deliverable connections. */
@RunWith(Enclosed.class)
public class OwnershipTriggersTest {
    /**
     * Adds and removes ownership entries on one task for a person, a group and a group proxy
     * assigned to it.
     */
    public static class AssigneeOwnerships {
        private Fixtures f;
        private Context context;
        private String task, mark, team;

        @Before
        public void setUp() {
            f = new Fixtures();
            // The triggers run in a context made for the task owner rather than the default
            // fixture context.
            context = f.as("Olga Owner");
            String project = f.project("Apollo", "Olga Owner");
            task = f.task(project, project, "Design", "Olga Owner");
            mark = f.person("Mark Member");
            team = f.db.create("Group", "Design Team", "-", "", "Olga Owner").id;
        }

        /**
         * Sends the assignee id, its name and the task id as trigger arguments, with an empty
         * program argument array.
         */
        private void trigger(String method, String... args) throws Exception {
            JPO.invoke(context, "emxTaskBase", new String[0], method, args);
        }

        /**
         * Reads the task's ownership entries as project, access and comment joined by colons, in
         * stored order.
         */
        private List<String> ownerships() {
            List<String> result = new ArrayList<>();
            for (MemoryDatabase.Ownership o : f.db.ownerships.getOrDefault(task, new ArrayList<>())) {
                result.add(o.project + ":" + o.access + ":" + o.comment);
            }
            return result;
        }

        @Test
        public void assigneesGetOwnershipOnceAndLoseIt() throws Exception {
            // Firing twice for the same person leaves one entry; a person gets _PRJ appended to
            // the name and Author access, while a group keeps its name and gets Project Lead.
            trigger("createOwnershipForTaskAssigneeTrigger", mark, "Mark Member", task);
            trigger("createOwnershipForTaskAssigneeTrigger", mark, "Mark Member", task);
            trigger("createOwnershipForTaskAssigneeTrigger", team, "Design Team", task);
            assertEquals(List.of("Mark Member_PRJ:Author:Multiple Ownership For Object",
                "Design Team:Project Lead:Multiple Ownership For Object"), ownerships());
            // Deleting the person's entry leaves the group's untouched.
            trigger("deleteOwnershipForTaskAssigneeTrigger", mark, "Mark Member", task);
            assertEquals(List.of("Design Team:Project Lead:Multiple Ownership For Object"), ownerships());
        }

        @Test
        public void autoNamesAreDeletedAsGivenAndAMissingTaskIsNotRecorded() throws Exception {
            String auto = f.db.create("Group Proxy", "auto_42", "-", "", "Olga Owner").id;
            // A group proxy named auto_42 is recorded under that exact name, without the _PRJ
            // suffix, and is deleted under it too.
            trigger("createOwnershipForTaskAssigneeTrigger", auto, "auto_42", task);
            assertEquals(List.of("auto_42:Project Lead:Multiple Ownership For Object"), ownerships());
            trigger("deleteOwnershipForTaskAssigneeTrigger", auto, "auto_42", task);
            assertEquals(List.of(), ownerships());

            // Creating for an id that names no object records nothing and does not throw, while
            // deleting for it fails with a FrameworkException naming the id.
            trigger("createOwnershipForTaskAssigneeTrigger", mark, "Mark Member", "1234.9999.9999.9");
            assertEquals(0, f.db.ownerships.getOrDefault("1234.9999.9999.9", new ArrayList<>()).size());
            try {
                trigger("deleteOwnershipForTaskAssigneeTrigger", mark, "Mark Member", "1234.9999.9999.9");
                fail();
            } catch (FrameworkException expected) {
                assertEquals("No business object with id '1234.9999.9999.9'", expected.getMessage());
            }
        }
    }

    /**
     * Checks how connecting and disconnecting deliverables moves a task by the deliverables'
     * states.
     */
    public static class DeliverableConnections {
        private Fixtures f;
        private String project, task;

        @Before
        public void setUp() {
            f = new Fixtures();
            project = f.project("Apollo", "Olga Owner");
            task = f.task(project, project, "Design", "Olga Owner");
        }

        /**
         * Packs the relationship ids into one argument of id= lines, each ending in a newline.
         */
        private void connected(String... relIds) throws Exception {
            JPO.invoke(f.context, "emxTaskBase", null, "triggerConnectTaskDeliverableTask",
                new String[] { "id=" + String.join("\nid=", relIds) + "\n" });
        }

        /**
         * Gives the task's state and Percent Complete, read as 0 when the attribute is unset.
         */
        private String state() {
            return f.db.object(task).current + " " + f.db.object(task).attributes.getOrDefault("Percent Complete", "0");
        }

        @Test
        public void connectingDeliverablesMovesTheTaskOnByTheirStates() throws Exception {
            String draft = f.deliverable(task, "Draft", "IN_WORK");
            String frozen = f.deliverable(task, "Spec", "FROZEN");
            connected(draft, frozen);
            // One deliverable in work and one frozen take the task from Create to Active, with
            // Percent Complete still 0.
            assertEquals("Active 0", state());
            f.db.object(f.db.connections.get(draft).to).current = "FROZEN";
            connected(f.deliverable(task, "Plan", "OBSOLETE"));
            // With the first two frozen and a new obsolete one, the task goes to Review and
            // Percent Complete to 100.
            assertEquals("Review 100", state());
            f.set(task, "Percent Complete", "60");
            f.db.object(f.db.connections.get(frozen).to).current = "RELEASED";
            f.db.object(f.db.connections.get(draft).to).current = "RELEASED";
            connected(draft);
            // With the first two released and the third obsolete the task completes, keeping the
            // 60 set by hand.
            assertEquals("Complete 60", state());
        }

        @Test
        public void connectingLeavesSummaryTasksTasksOutsideProjectsAndOtherLinesAlone() throws Exception {
            String sub = f.task(project, task, "Sketch", "Olga Owner");
            connected(f.deliverable(task, "Spec", "RELEASED"));
            // Once the task has a subtask it stays in Create despite a released deliverable.
            assertEquals("Create 0", state());
            // The argument here is a bare relationship id, not an id= line, and the subtask is
            // expected to stay in Create.
            JPO.invoke(f.context, "emxTaskBase", null, "triggerConnectTaskDeliverableTask",
                new String[] { f.deliverable(sub, "Note", "RELEASED") });
            assertEquals("Create", f.db.object(sub).current);
            String template = f.template("Plan", "Olga Owner");
            String templateTask = f.task(template, template, "Step", "Olga Owner");
            // A task in a template stays in Create as well.
            connected(f.deliverable(templateTask, "Form", "RELEASED"));
            assertEquals("Create", f.db.object(templateTask).current);
        }

        /**
         * Reads the document from the connection, removes the connection, then fires with task,
         * document, relationship id and a type name.
         */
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
            // With the in-work draft gone, the remaining released deliverable takes the Active
            // task to Complete; Percent Complete stays unset and reads 0.
            assertEquals("Complete 0", state());
        }

        @Test
        public void deliverablesDeletedTogetherAreLeftOutAndTheTaskIsWeighedOnce() throws Exception {
            String spec = f.deliverable(task, "Spec", "RELEASED");
            String draft = f.deliverable(task, "Draft", "FROZEN");
            // Lists both documents in the session cache as deleted together.
            CacheUtil.setCacheObject(f.context, "deletedTaskDeliverables",
                new StringList(List.of(f.db.connections.get(spec).to, f.db.connections.get(draft).to)));
            // This disconnect leaves the listed documents out, keeps the task in Create and sets
            // deleteActionCompleted to the string true.
            JPO.invoke(f.context, "emxTaskBase", null, "triggerDisconnectTaskDeliverableTask", new String[] { task, "", spec, "" });
            assertEquals("Create 0", state());
            assertEquals("true", CacheUtil.getCacheObject(f.context, "deleteActionCompleted"));
            // The next disconnect clears the deleted list from the cache without moving the task.
            disconnected(draft);
            assertEquals("Create 0", state());
            assertEquals(null, CacheUtil.getCacheObject(f.context, "deletedTaskDeliverables"));
            disconnected(spec);
            assertEquals("Create 0", state());
        }
    }

    public static class OwnerChange {
        private final Fixtures f = new Fixtures();

        @Test
        public void anOwnerChangeIsLetThroughUntouched() throws Exception {
            String project = f.project("Apollo", "Olga Owner");
            String task = f.task(project, project, "Design", "Olga Owner");
            // The trigger returns 0 and the stored owner is unchanged.
            assertEquals(0, JPO.invoke(f.context, "emxTaskBase", new String[] { task }, "triggerChangeOwnerAction", new String[] { task }));
            assertEquals("Olga Owner", f.db.object(task).owner);
        }
    }
}
