import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.List;
import org.junit.Test;

/** Job 19: promote triggers. */
public class PromoteTriggersTest {
    private final Fixtures f = new Fixtures();

    private void trigger(String method, String... args) throws Exception {
        matrix.db.JPO.invoke(f.context, "emxTaskBase", null, method, args, Object.class);
    }

    @Test
    public void successorsStartOnceTheirPredecessorsAllowIt() throws Exception {
        String project = f.project("Apollo", "Olga Owner");
        String design = f.task(project, project, "Design", "Olga Owner");
        String mock = f.task(project, project, "Mock", "Olga Owner");
        String build = f.task(project, project, "Build", "Olga Owner");
        String test = f.task(project, project, "Test", "Olga Owner");
        String ship = f.task(project, project, "Ship", "Olga Owner");
        f.depend(mock, design, "SS", "0");
        f.depend(build, design, "FS", "0");
        f.depend(ship, design, "FS", "0");
        f.depend(ship, test, "FS", "0");
        f.db.object(design).current = "Active";
        trigger("triggerNotifyStartDependentTaskAction", design, "Assign", "Active");
        assertEquals(List.of("Active", "Create", "Create"), List.of(f.db.object(mock).current, f.db.object(build).current, f.db.object(ship).current));
        f.db.object(design).current = "Complete";
        trigger("triggerNotifyFinishDependentTaskAction", design, "Review", "Complete");
        assertEquals(List.of("Active", "Create"), List.of(f.db.object(build).current, f.db.object(ship).current));
        try {
            trigger("triggerNotifyFinishDependentTaskAction", "no-such-id", "Review", "Complete");
            fail();
        } catch (Exception e) {
            assertEquals("No business object with id 'no-such-id'", e.getMessage());
        }
    }
}
