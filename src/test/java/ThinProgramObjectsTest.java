/*
 * Loads six program classes by name with the _mxJPO suffix through reflection, builds each with
 * its (Context, String[]) constructor and checks the instance's class name.
 */
import static org.junit.Assert.assertEquals;

import matrix.db.Context;
import org.junit.Test;

/** The thin program objects load by name. */
public class ThinProgramObjectsTest {

    @Test
    public void eachThinProgramObjectIsCreatedByName() throws Exception {
        // The instance is discarded; only its construction matters here.
        new Fixtures();
        Context context = new Context("Test Lead", "");
        String[] names = { "emxProgram", "emxProgramUI", "emxProgramMigration", "emxProjectAccessList",
            "emxProjectBaseline", "emxProjectAssessmentRelationship" };
        for (String name : names) {
            Class<?> cls = Class.forName(name + "_mxJPO");
            Object jpo = cls.getConstructor(Context.class, String[].class).newInstance(context, new String[0]);
            assertEquals(name + "_mxJPO", jpo.getClass().getName());
        }
    }
}
