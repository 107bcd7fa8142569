/*
 * Checks which object ids the task program gives search pages to leave out or to offer. The first
 * nested class gives a planner a project that holds a task with one active and one passive
 * subproject. It then checks the ids excluded from the add-existing search and from the
 * passive-project search. The second checks that only the members of a task's own project are
 * offered as assignees. Under the Enclosed runner each nested class builds its own fixtures, so no
 * state passes between them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import java.util.Arrays;
import java.util.List;
import matrix.util.MatrixException;
import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;

/** Search includes and excludes. */
@RunWith(Enclosed.class)
public class SearchIncludeExcludeTest {
    public static class ProjectExcludes {
        private Fixtures f;
        private String project, a, sub, passive;

        @Before
        public void setUp() {
            // The structure is: project holds task a, a links sub through a Subtask connection and
            // passive through a Passive Subtask connection, and passive belongs to a different
            // owner.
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
            // Reuses the first object already carrying the company's name, so the second call for
            // the same company adds its employee to the company the first call created instead of
            // a duplicate.
            String c = f.db.objects.values().stream().filter(o -> o.name.equals(company)).map(o -> o.id).findFirst()
                .orElseGet(() -> f.db.create("Company", company, "-", "", company).id);
            f.db.connect("Employee", c, f.person(person));
        }

        /**
         * Creates a project for the given owner and sets its Project Visibility attribute; the
         * exclusion test varies this value together with the owner's company.
         */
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
            // Excluded are the task's own project, the subproject below it, the other company's
            // company-visible project, the completed project and the project concept; the same
            // company's open, company-visible project and the passively linked project stay
            // searchable.
            List<?> excluded = (List<?>) f.task("Pat Planner", "excludeProjectsfromAddExisting", Fixtures.map("objectId", a));
            assertTrue(excluded.containsAll(Arrays.asList(project, sub, otherCompany, done, concept)));
            assertFalse(excluded.contains(sameCompany));
            assertFalse(excluded.contains(passive));
        }

        @Test
        public void passiveSearchExcludesTheProjectsBelowAndTheObjectItself() throws Exception {
            // The comparison is ordered: the projects below the object come first, active before
            // passive, and the object itself comes last, whether it is the task or the top
            // project.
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
                // The not-found error arrives as the cause of the MatrixException, not in its own
                // message.
                assertEquals("No business object with id '1234.9999.9999.9'", expected.getCause().getMessage());
            }
        }
    }

    public static class AssigneeIncludes {
        private final Fixtures f = new Fixtures();

        @Test
        public void onlyTheMembersOfTheTasksProjectMayBeAddedAsAssignees() throws Exception {
            String project = f.project("Apollo", "Olga Owner");
            String task = f.task(project, project, "Design", "Olga Owner");
            f.member(project, "Olga Owner", "Project Owner");
            f.member(project, "Mark Member", "Project Member");
            f.member(f.project("Gemini", "Olga Owner"), "Gina Other", "Project Member");
            // The member of the second project must not appear, and the ids come back in the order
            // the memberships were added, owner first.
            List ids = (List) f.invoke(f.context, "emxTaskBase", null, "includeMembersToAddAsAssignee", Fixtures.map("objectId", task), List.class);
            assertEquals(List.of("Olga Owner", "Mark Member"), List.of(f.db.object((String) ids.get(0)).name, f.db.object((String) ids.get(1)).name));
            // A task connected to no project leads to a not-found error, not to an empty list.
            String loose = f.db.create("Task", "Loose", "", "Project Task", "Olga Owner").id;
            try {
                f.invoke(f.context, "emxTaskBase", null, "includeMembersToAddAsAssignee", Fixtures.map("objectId", loose), List.class);
                fail("members of no project");
            } catch (MatrixException e) {
                assertTrue(e.getMessage().contains("No business object"));
            }
        }
    }
}
