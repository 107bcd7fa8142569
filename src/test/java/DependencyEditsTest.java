/*
 * Checks updateDependency, which reads the text typed into a dependency cell, a comma-separated
 * list of sequence:type with an optional signed lag and unit, and makes the task's Dependency
 * connections match it. Each test writes a value through updateDependency and reads it back
 * through getTaskDependencyColumn or the stored connections. setUp numbers the tasks 1 to 3 and
 * gives the project estimated start and finish dates thirty days apart.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.matrixone.apps.domain.util.MapList;
import java.util.List;
import matrix.db.MemoryDatabase;
import org.junit.Before;
import org.junit.Test;

/** Dependency edits. */
public class DependencyEditsTest {
    private Fixtures f;
    private String project, design, build, test;

    @Before
    public void setUp() {
        f = new Fixtures();
        project = f.project("Apollo", "Olga Owner");
        design = f.task(project, project, "Design", "Olga Owner");
        build = f.task(project, project, "Build", "Olga Owner");
        test = f.task(project, project, "Test", "Olga Owner");
        f.number(design, 1, "1");
        f.number(build, 2, "2");
        f.number(test, 3, "3");
        // f.day gives a date a number of days on, so the project spans day 0 to day 30.
        f.set(project, "Task Estimated Start Date", f.day(0));
        f.set(project, "Task Estimated Finish Date", f.day(30));
    }

    /**
     * The paramMap objectId is the successor being edited; the requestMap objectId is the project
     * the sequence numbers are looked up in.
     */
    private Object update(String task, String newValue) throws Exception {
        return f.invoke(f.context, "emxTaskBase", null, "updateDependency", Fixtures.map(
            "paramMap", Fixtures.map("objectId", task, "New Value", newValue),
            "requestMap", Fixtures.map("objectId", project)), Boolean.class);
    }

    private Object column(String... ids) throws Exception {
        return f.invoke(f.context, "emxTaskBase", null, "getTaskDependencyColumn",
            Fixtures.map("objectList", f.rows(ids), "paramList", Fixtures.map("objectId", project)), Object.class);
    }

    /**
     * fail throws an AssertionError, an Error and not an Exception, so it escapes the catch and
     * fails the test.
     */
    private String error(String task, String newValue) throws Exception {
        try {
            update(task, newValue);
            fail("no error for " + newValue);
            return null;
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    @Test
    public void updateDependencyAddsChangesAndRemovesDependencies() throws Exception {
        // Spaces around the colon and a lowercase type are accepted, and a lag without a unit is
        // taken in days.
        assertEquals(true, update(test, "1:FS+2,2 : ss-1.5 h"));
        assertEquals(List.of("", "", "1:FS+2.0 d,2:SS-1.5 h"), column(design, build, test));
        f.member(project, "Test Lead", "Project Lead");
        java.util.Map ss = (java.util.Map) ((MapList) f.invoke(f.context, "emxTaskBase", null, "getTaskDependencies", Fixtures.map("objectId", test), MapList.class)).get(1);
        assertEquals(List.of("SS", "-1.5", "h"), List.of(ss.get("dependency"), ss.get("lagTime"), ss.get("lagTimeUnit")));
        // The empty entry between the commas is skipped, and the existing FS dependency gets its
        // new lag of 3.
        update(test, "1:FS+3,,2:SS-1.5 h");
        assertEquals(List.of("1:FS+3.0 d,2:SS-1.5 h"), column(test));
        // An entry left out of the value is removed, so only the SS dependency stays.
        update(test, "2:SS-1.5 h");
        assertEquals(List.of("2:SS-1.5 h"), column(test));
        assertEquals(1, f.db.connections(test, true, "Dependency").size());
    }

    @Test
    public void updateDependencyReachesOtherProjectsByName() throws Exception {
        String gemini = f.project("Gemini", "Olga Owner");
        String ext = f.task(gemini, gemini, "External", "Olga Owner");
        f.number(ext, 1, "1");
        f.set(project, "Project Schedule", "Manual");
        // A project name before the sequence reaches a task of that project; a missing lag is
        // stored as 0.0 days.
        update(test, "Gemini:1:FS,1:SF+1");
        assertEquals(List.of("Gemini:1:FS+0.0 d,1:SF+1.0 d"), column(test));
        assertEquals(ext, f.db.selectOne(test, "from[Dependency|attribute[Dependency Type]==FS].to.id"));
        assertEquals("No project is named Nowhere.", error(test, "Nowhere:1:FS"));
    }

    @Test
    public void updateDependencyRefusesTheProjectUnknownNumbersAndStartedTasks() throws Exception {
        // A sub-project tied to the project as a Subtask takes sequence 4.
        String sub = f.db.create("Project Space", "Sub", "", "Project Space", "Olga Owner").id;
        f.db.connect("Subtask", project, sub);
        f.number(sub, 4, "4");
        assertEquals("Sequence 0 is the project itself and cannot be a predecessor.", error(test, "0:FS"));
        // One bad entry refuses the whole value: the good 1:FS is not connected either.
        assertEquals("No task has the sequence number 9.", error(test, "1:FS,9:FS"));
        assertEquals("Sequence 4 is a project and cannot be a predecessor.", error(test, "4:FS"));
        assertEquals(0, f.db.connections(test, true, "Dependency").size());
        f.depend(test, design, "FS", "0");
        f.db.object(test).current = "Active";
        // A started task keeps its existing FS and may take a new FF predecessor.
        update(test, "1:FS+0.0 d,2:FF");
        assertEquals(List.of("1:FS+0.0 d,2:FF+0.0 d"), column(test));
        assertTrue(error(test, "1:FS+0.0 d,2:SS").contains("cannot take a new FS or SS predecessor"));
    }

    @Test
    public void anEntryWithoutADependencyTypeIsRefusedWithAMessage() throws Exception {
        // Entries are counted from 1, so the second one is called Entry 2.
        assertEquals("Entry 2 has no dependency type; enter it as sequence:type, for example 2:FS.", error(test, "1:FS,2"));
        assertEquals(0, f.db.connections(test, true, "Dependency").size());
    }

    @Test
    public void aDependencyOfAConfigurationIsNotRemoved() throws Exception {
        // f.depend returns the connection id, which finds the stored connection so an interface
        // can be added to it.
        MemoryDatabase.Conn kept = f.db.connections.get(f.depend(test, design, "FS", "0"));
        f.depend(test, build, "SS", "0");
        kept.interfaces.add("Configuration Usage");
        // An empty value removes every dependency except the one tied to a configuration, which
        // stays with an error on the context instead of an exception.
        update(test, "");
        assertEquals(List.of("This dependency belongs to a configuration and cannot be removed."), f.context.getErrors());
        assertEquals(List.of("1:FS+0.0 d"), column(test));
    }

    @Test
    public void aTestCaseRunChecksTheTaskDatesBeforeCommitting() throws Exception {
        f.set(test, "Task Estimated Start Date", f.day(5));
        f.set(test, "Task Estimated Finish Date", f.day(1));
        try {
            // Called from a test case run with the task's start after its finish, the update must
            // fail on the date check.
            f.invoke(f.context, "emxTaskBase", null, "updateDependency", Fixtures.map("invokeFrom", "TestCase",
                "paramMap", Fixtures.map("objectId", test, "New Value", "1:FS"), "requestMap", Fixtures.map()), Boolean.class);
            fail("dates out of order were committed");
        } catch (Exception expected) {
            assertEquals("Task 'Test' starts after it finishes", expected.getMessage());
        }
        assertEquals(0, f.db.connections(test, true, "Dependency").size()); // the aborted transaction is undone
    }
}
