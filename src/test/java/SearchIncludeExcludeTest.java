import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** Job 3: search includes and excludes. */
public class SearchIncludeExcludeTest {
    private Fixtures f;
    private String project, a, sub, passive;

    @Before
    public void setUp() {
        f = new Fixtures();
        employ("Acme", "Pat Planner");
        employ("Acme", "Olga Owner");
        employ("Rival", "Rita Rival");
        project = f.project("Apollo", "Pat Planner");
        a = f.task(project, project, "Design", "Pat Planner");
        sub = f.project("Gemini", "Pat Planner");
        f.db.connect("Subtask", a, sub);
        passive = f.project("Mercury", "Olga Owner");
        f.db.connect("Passive Subtask", a, passive);
    }

    private void employ(String company, String person) {
        String c = f.db.objects.values().stream().filter(o -> o.name.equals(company)).map(o -> o.id).findFirst()
            .orElseGet(() -> f.db.create("Company", company, "-", "", company).id);
        f.db.connect("Employee", c, f.person(person));
    }

    private String visible(String name, String owner, String visibility) {
        String id = f.project(name, owner);
        f.set(id, "Project Visibility", visibility);
        return id;
    }

    @Test
    public void addExistingExcludesOwnStructureFinishedAndOtherCompaniesProjects() throws Exception {
        String sameCompany = visible("Venus", "Olga Owner", "Company");
        String otherCompany = visible("Mars", "Rita Rival", "Company");
        String done = visible("Saturn", "Olga Owner", "Company");
        f.state(done, "Complete");
        String concept = f.db.create("Project Concept", "Idea", "", "Project Concept", "Olga Owner").id;
        List<?> excluded = (List<?>) f.task("Pat Planner", "excludeProjectsfromAddExisting", Fixtures.map("objectId", a));
        assertTrue(excluded.containsAll(Arrays.asList(project, sub, otherCompany, done, concept)));
        assertFalse(excluded.contains(sameCompany));
        assertFalse(excluded.contains(passive));
    }

    @Test
    public void passiveSearchExcludesTheProjectsBelowAndTheObjectItself() throws Exception {
        assertEquals(Arrays.asList(sub, passive, a),
            f.task("Pat Planner", "getExcludeOIDForPassiveProjectSearch", Fixtures.map("objectId", a)));
        assertEquals(Arrays.asList(sub, passive, project),
            f.task("Pat Planner", "getExcludeOIDForPassiveProjectSearch", Fixtures.map("objectId", project)));
    }

    @Test
    public void aMissingObjectIsRefused() throws Exception {
        try {
            f.task("Pat Planner", "excludeProjectsfromAddExisting", Fixtures.map("objectId", "1234.9999.9999.9"));
            org.junit.Assert.fail();
        } catch (matrix.util.MatrixException expected) {
            assertEquals("No business object with id '1234.9999.9999.9'", expected.getCause().getMessage());
        }
    }
}
