import static org.junit.Assert.assertEquals;

import com.matrixone.apps.domain.util.MapList;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.Test;

/** Job 27: table processing and definitions. */
public class TableProcessingTest {

    @Test
    public void reportChoicesAndTheForecastViewColumns() throws Exception {
        Fixtures f = new Fixtures();
        Map<?, ?> year = (Map<?, ?>) f.task("Olga Owner", "getReportYearBy", Fixtures.map());
        assertEquals(Arrays.asList("Fiscal Year", "Calendar Year"), year.get("field_choices"));
        assertEquals(Arrays.asList("Fiscal", "Calendar"), year.get("field_display_choices"));
        Map<?, ?> interval = (Map<?, ?>) f.task("Olga Owner", "getDefaultTimeLineInterval", Fixtures.map());
        assertEquals(Arrays.asList("Monthly", "Weekly"), interval.get("field_choices"));
        assertEquals(Arrays.asList("Monthly", "Weekly"), interval.get("field_display_choices"));

        String project = f.project("Apollo", "Olga Owner");
        f.set(project, "Forecast Calculated On", "01/06/2025 08:00:00 AM");
        MapList columns = (MapList) f.task("Olga Owner", "getPMCWBSForecastViewTable",
            Fixtures.map("requestMap", Fixtures.map("objectId", project, "localeObj", Locale.US, "timeZone", "0")));
        List<Object> names = new ArrayList<>();
        for (Map<?, ?> column : columns) {
            names.add(column.get("name"));
        }
        assertEquals(Arrays.asList("Name", "ID", "Type", "Dependency", "Complete", "PhaseEstimatedDuration",
            "PhaseEstimatedStartDate", "PhaseEstimatedEndDate", "PhaseActualDuration", "PhaseActualStartDate",
            "PhaseActualEndDate", "ForecastDuration", "ForecastStartDate", "ForecastFinishDate"), names);
        String date = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US)
            .format(matrix.db.MemoryDatabase.parse("01/06/2025 08:00:00 AM"));
        assertEquals("Forecast (Updated : " + date + " )", ((Map<?, ?>) columns.get(13).get("settings")).get("Group Header"));
        assertEquals("Estimated", ((Map<?, ?>) columns.get(5).get("settings")).get("Group Header"));

        columns = (MapList) f.task("Olga Owner", "getPMCWBSForecastViewTable", Fixtures.map("requestMap", Fixtures.map()));
        assertEquals("Forecast (Updated :  )", ((Map<?, ?>) columns.get(11).get("settings")).get("Group Header"));
    }
}
