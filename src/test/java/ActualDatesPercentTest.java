import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Map;
import org.junit.Test;

/** Job 12: actual dates and percent complete. */
public class ActualDatesPercentTest {

    @Test
    public void percentChoicesFollowTheTaskTypeAndTheActUpdatesChangeNothing() throws Exception {
        Fixtures f = new Fixtures();
        String project = f.project("Apollo", "Olga Owner");
        String task = f.task(project, project, "Design", "Olga Owner");
        String gate = f.as(f.task(project, project, "Gate 1", "Olga Owner"), "Gate", "Project Review", "Create");
        Map<?, ?> range = (Map<?, ?>) f.task("Olga Owner", "getPercentageRangeValues", Fixtures.map("rowValues", Fixtures.map("objectId", task)));
        assertEquals(Arrays.asList("0.0", "10.0", "20.0", "30.0", "40.0", "50.0", "60.0", "70.0", "80.0", "90.0", "100.0"),
            range.get("RangeValues"));
        assertEquals(range.get("RangeValues"), range.get("RangeDisplayValue"));
        range = (Map<?, ?>) f.task("Olga Owner", "getPercentageRangeValues", Fixtures.map("rowValues", Fixtures.map("objectId", gate)));
        assertEquals(Arrays.asList("0.0", "100.0"), range.get("RangeValues"));
        range = (Map<?, ?>) f.task("Olga Owner", "getPercentageRangeValues", Fixtures.map("rowValues", Fixtures.map("objectId", "")));
        assertEquals(0, range.size());

        for (String method : new String[] { "updateTasksPercentageComplete", "updateTaskActStartDate", "updateTaskActFinishDate" }) {
            f.task("Olga Owner", method, Fixtures.map("paramMap", Fixtures.map("objectId", task, "New Value", "50.0")));
        }
        assertEquals("0", f.db.selectOne(task, "attribute[Percent Complete]"));
        assertEquals("", f.db.selectOne(task, "attribute[Task Actual Start Date]"));
        assertEquals("", f.db.selectOne(task, "attribute[Task Actual Finish Date]"));
    }
}
