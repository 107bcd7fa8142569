import static org.junit.Assert.assertEquals;

import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.util.MapList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** Job 1: the expand programs that list a project's, template's or task's structure. */
public class WbsRowsTest {
    private final Fixtures f = new Fixtures();

    private static List<String> names(Fixtures f, MapList rows) {
        List<String> names = new ArrayList<>();
        for (Map row : rows) {
            names.add(row.containsKey("id") ? f.db.object((String) row.get("id")).name : "flags:" + row.get("expandMultiLevelsJPO"));
        }
        return names;
    }

    private String templateWithTasks() {
        String template = f.template("Template", "Test Lead");
        String design = f.task(template, template, "Design", "Test Lead");
        f.task(template, template, "Build", "Test Lead");
        f.task(template, design, "Sketch", "Test Lead");
        f.db.connections(template, true, DomainConstants.RELATIONSHIP_SUBTASK).get(0).attributes.put("Sequence Order", "2");
        return template;
    }

    @Test
    public void templateRowsFollowTheWbsOrderAndEndWithTheFlagRow() throws Exception {
        String template = templateWithTasks();
        Map<String, Object> args = new HashMap<>();
        args.put("objectId", template);
        MapList rows = (MapList) f.invoke(f.context, "emxTaskBase", null, "getWBSProjectTemplateSubtasks", args, MapList.class);
        assertEquals(List.of("Build", "Design", "Sketch", "flags:true"), names(f, rows));
        assertEquals("show", rows.get(0).get("RowEditable"));
        assertEquals("2", rows.get(2).get("level"));

        args.put("expandLevel", "1");
        rows = (MapList) f.invoke(f.context, "emxTaskBase", null, "getWBSProjectTemplateSubtasks", args, MapList.class);
        assertEquals(List.of("Build", "Design", "flags:true"), names(f, rows));
    }

    @Test
    public void aMissingObjectGivesOnlyTheFlagRow() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("objectId", "1234.0.0.99");
        MapList rows = (MapList) f.invoke(f.context, "emxTaskBase", null, "getWBSProjectTemplateSubtasks", args, MapList.class);
        assertEquals(List.of("flags:true"), names(f, rows));
    }
}
