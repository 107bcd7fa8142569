import static org.junit.Assert.assertEquals;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;

/** Job 10: estimated dates and duration. */
@RunWith(Enclosed.class)
public class EstimatedDatesTest {
    public static class EmptyEdits {

        @Test
        public void theEestUpdatesChangeNothing() throws Exception {
            Fixtures f = new Fixtures();
            String project = f.project("Apollo", "Olga Owner");
            String task = f.task(project, project, "Design", "Olga Owner");
            f.set(task, "Task Estimated Duration", "5");
            String modified = f.db.object(task).modified;
            for (String method : new String[] { "updateEestDuration", "updateEestStartDate", "updateEestEndDate" }) {
                assertEquals(null, f.task("Olga Owner", method,
                    Fixtures.map("paramMap", Fixtures.map("objectId", task, "New Value", "9"))));
            }
            assertEquals("5", f.db.selectOne(task, "attribute[Task Estimated Duration]"));
            assertEquals("", f.db.selectOne(task, "attribute[Task Estimated Start Date]"));
            assertEquals(modified, f.db.object(task).modified);
        }
    }

    public static class GanttChartUpdate {
        private final Fixtures f = new Fixtures();

        @Test
        public void theGanttChartUpdateAnswersEmpty() throws Exception {
            String project = f.project("Apollo", "Olga Owner");
            assertEquals("", f.invoke(f.context, "emxTaskBase", null, "updateForGanttChart", Fixtures.map("objectId", project), String.class));
        }
    }
}
