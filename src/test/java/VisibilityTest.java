import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 25: field and column visibility. */
public class VisibilityTest {

    @Test
    public void weeklyEffortsWeightageAndForecastColumnsFollowRequestAndProject() throws Exception {
        Fixtures f = new Fixtures();
        String project = f.project("Apollo", "Olga Owner");
        assertEquals(false, f.task("Olga Owner", "hideWeeklyEfforts", Fixtures.map("hideWeeklyEfforts", "true")));
        assertEquals(true, f.task("Olga Owner", "hideWeeklyEfforts", Fixtures.map()));

        String planning = "PMCWBSPlanningViewTable";
        assertEquals(false, f.task("Olga Owner", "showTaskWeightageColumn", Fixtures.map("objectId", project, "selectedTable", planning)));
        f.set(project, "Percent Complete Based On", "Weightage");
        assertEquals(true, f.task("Olga Owner", "showTaskWeightageColumn", Fixtures.map("objectId", project, "selectedTable", planning)));
        assertEquals(false, f.task("Olga Owner", "showTaskWeightageColumn", Fixtures.map("objectId", project, "selectedTable", "PMCWBSViewTable")));

        String forecast = "PMCWBSForecastViewTable";
        assertEquals(true, f.task("Olga Owner", "isForecastView", Fixtures.map("selectedTable", forecast)));
        assertEquals(false, f.task("Olga Owner", "isForecastView", Fixtures.map("selectedTable", planning)));
        assertEquals(false, f.task("Olga Owner", "showForecastColumn", Fixtures.map("objectId", project, "selectedTable", planning)));
        assertEquals(true, f.task("Olga Owner", "showForecastColumn", Fixtures.map("selectedTable", forecast)));
        f.set(project, "Schedule Based On", "Forecast");
        assertEquals(true, f.task("Olga Owner", "showForecastColumn", Fixtures.map("objectId", project, "selectedTable", planning)));
    }
}
