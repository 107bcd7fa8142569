import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.matrixone.apps.domain.util.FrameworkException;
import org.junit.Test;

/** Job 25: field and column visibility. */
public class VisibilityTest {
    private final Fixtures f = new Fixtures();

    private Object visible(String method, String objectId) throws Exception {
        return f.invoke(f.context, "emxTaskBase", null, method, Fixtures.map("objectId", objectId), Boolean.class);
    }

    @Test
    public void templateFieldsShowOnlyOutsideTemplates() throws Exception {
        String project = f.project("Apollo", "Olga Owner");
        String template = f.template("Template", "Olga Owner");
        assertEquals(true, visible("isVisibleForTemplate", project));
        assertEquals(true, visible("isVisibleForTemplate", f.task(project, project, "Design", "Olga Owner")));
        assertEquals(false, visible("isVisibleForTemplate", template));
        assertEquals(false, visible("isVisibleForTemplate", f.task(template, template, "Step", "Olga Owner")));
        try {
            visible("isVisibleForTemplate", null);
            fail("visibility of no object");
        } catch (FrameworkException expected) {
            // no object to read
        }
    }
}
