import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 10: estimated dates and duration. */
public class EstimatedDatesTest {
    private final Fixtures f = new Fixtures();

    @Test
    public void theGanttChartUpdateAnswersEmpty() throws Exception {
        String project = f.project("Apollo", "Olga Owner");
        assertEquals("", f.invoke(f.context, "emxTaskBase", null, "updateForGanttChart", Fixtures.map("objectId", project), String.class));
    }
}
