import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 13: constraints. */
public class ConstraintsTest {

    @Test
    public void theConstriantDatesAndTypeUpdatesChangeNothing() throws Exception {
        Fixtures f = new Fixtures();
        String project = f.project("Apollo", "Olga Owner");
        String task = f.task(project, project, "Design", "Olga Owner");
        f.task("Olga Owner", "updateConstriantType", Fixtures.map("paramMap", Fixtures.map("objectId", task, "New Value", "Must Start On")));
        f.task("Olga Owner", "updateConstriantDates", Fixtures.map("paramMap", Fixtures.map("objectId", task, "New Value", "01/06/2025 08:00:00 AM")));
        assertEquals("As Soon As Possible", f.db.selectOne(task, "attribute[Task Constraint Type]"));
        assertEquals("", f.db.selectOne(task, "attribute[Task Constraint Date]"));
    }
}
