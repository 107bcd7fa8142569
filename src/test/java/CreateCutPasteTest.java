import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 17: create, cut and paste tasks. */
public class CreateCutPasteTest {
    private static final String ABOVE = "<input type='radio' name='InsertAboveBelow' id='InsertAboveBelow' value='addTaskAbove'";
    private static final String BELOW = "<input type='radio' name='InsertAboveBelow' id='InsertAboveBelow' value='addTaskBelow'";

    private static String radios(String above, String below) {
        return "<table border=\"0\"><tr><td>" + ABOVE + above + "/></td><td>Above</td></tr><tr><td>" + BELOW + below
            + "/></td><td>Sub-Level</td></tr></table>";
    }

    @Test
    public void insertChoicesFollowTheRowAndTheTaskState() throws Exception {
        Fixtures f = new Fixtures();
        String project = f.project("Apollo", "Olga Owner");
        String task = f.task(project, project, "Design", "Olga Owner");
        String gate = f.as(f.task(project, project, "Gate 1", "Olga Owner"), "Gate", "Project Review", "Create");
        assertEquals(radios("", " checked='checked'"), f.task("Olga Owner", "getInsertAboveBelow",
            Fixtures.map("requestMap", Fixtures.map("rowId", "0,1", "objectId", task))));
        assertEquals(radios(" disabled='disabled'", " checked='checked'"), f.task("Olga Owner", "getInsertAboveBelow",
            Fixtures.map("requestMap", Fixtures.map("rowId", "0", "objectId", project))));
        f.state(task, "Review");
        assertEquals(radios(" checked='checked'", " disabled='disabled'"), f.task("Olga Owner", "getInsertAboveBelow",
            Fixtures.map("requestMap", Fixtures.map("rowId", "0,1", "objectId", task))));
        assertEquals(radios(" checked='checked'", " disabled='disabled'"), f.task("Olga Owner", "getInsertAboveBelow",
            Fixtures.map("requestMap", Fixtures.map("rowId", "0,2", "objectId", gate))));
    }

    @Test(expected = matrix.util.MatrixException.class)
    public void insertChoicesNeedAnExistingObject() throws Exception {
        new Fixtures().task("Olga Owner", "getInsertAboveBelow", Fixtures.map("requestMap", Fixtures.map("rowId", "0,1")));
    }
}
