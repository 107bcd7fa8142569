/*
 * Checks that triggerDeleteOverride of emxProjectAssessmentRelationship, built with the assessment
 * connection's id and given the project id, returns 0 and keeps the connection for a plain member
 * and for another project's assessor. Only the project's own assessor gets 1, and the connection
 * is then removed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import matrix.db.JPO;
import matrix.db.MemoryDatabase;
import org.junit.Test;

/** The assessment delete override. */
public class AssessmentDeleteOverrideTest {

    @Test
    public void onlyAnAssessorOfTheProjectDeletesTheAssessmentConnection() throws Exception {
        Fixtures f = new Fixtures();
        String project = f.project("Apollo", "Olga Owner");
        f.member(project, "Ada Assessor", "Project Assessor");
        f.member(project, "Mark Member", "Project Member");
        String other = f.project("Zeus", "Olga Owner");
        f.member(other, "Zed Assessor", "Project Assessor");
        String review = f.db.create("Assessment", "Review 1", "", "Assessment", "Olga Owner").id;
        MemoryDatabase.Conn assessment = f.db.connect("Project Assessment", project, review);
        String[] init = { assessment.id };
        String[] args = { project };

        // The refused calls run first, so the connection still exists when the assessor's call
        // removes it.
        assertEquals(0, JPO.invoke(f.as("Mark Member"), "emxProjectAssessmentRelationship", init, "triggerDeleteOverride", args));
        assertEquals(0, JPO.invoke(f.as("Zed Assessor"), "emxProjectAssessmentRelationship", init, "triggerDeleteOverride", args));
        assertTrue(f.db.connections.containsKey(assessment.id));

        assertEquals(1, JPO.invoke(f.as("Ada Assessor"), "emxProjectAssessmentRelationship", init, "triggerDeleteOverride", args));
        assertFalse(f.db.connections.containsKey(assessment.id));
    }
}
