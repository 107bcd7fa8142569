import static org.junit.Assert.assertEquals;

import com.matrixone.apps.domain.util.MapList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.Test;

/** Job 27: table processing and table definitions. */
public class TableProcessingTest {
    private final Fixtures f = new Fixtures();

    private MapList planningView(String objectId) throws Exception {
        Map<String, Object> request = new HashMap<>(Map.of("localeObj", Locale.US, "timeZone", "0"));
        request.put("objectId", objectId);
        return (MapList) f.invoke(f.context, "emxTaskBase", null, "getPMCWBSPlanningViewTable",
            Map.of("requestMap", request), MapList.class);
    }

    @Test
    public void thePlanningViewDropsExcludedColumnsAndDatesTheFloatHeaders() throws Exception {
        String project = f.project("Project", "Test Lead");
        f.db.object(f.accessList(project)).modified = "01/05/2026 09:00:00 AM";
        MapList columns = planningView(project);
        List<String> names = new ArrayList<>();
        for (Map column : columns) {
            names.add((String) column.get("name"));
        }
        assertEquals(List.of("Name", "PhaseEstimatedDuration", "PhaseEstimatedStartDate", "PhaseEstimatedEndDate",
            "ConstraintType", "Constraint Date", "Dependency", "TotalFloat", "FreeFloat", "OverallCriticalTask"), names);
        assertEquals("program", ((Map) columns.get(4).get("settings")).get("Column Type"));
        assertEquals("Float (Updated : Jan 5, 2026, 9:00:00 AM )", ((Map) columns.get(7).get("settings")).get("Group Header"));
        assertEquals(null, ((Map) columns.get(6).get("settings")).get("Group Header"));
        assertEquals(new MapList(), planningView(null));
    }
}
