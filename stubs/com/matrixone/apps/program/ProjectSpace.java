// Plain stand-in for the host's ProjectSpace: a project object of the in-memory database.
package com.matrixone.apps.program;

import com.matrixone.apps.common.ProjectManagement;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import matrix.db.Context;
import matrix.db.MemoryDatabase;
import matrix.util.StringList;

public class ProjectSpace extends ProjectManagement {
    public static final String SELECT_PROGRAM_NAME = "to[" + PropertyUtil.getSchemaProperty("relationship_ProgramProject") + "].from.name";
    public static final String SELECT_PROJECT_VISIBILITY = "attribute[" + PropertyUtil.getSchemaProperty("attribute_ProjectVisibility") + "]";
    public static final String SELECT_BASELINE_INITIAL_START_DATE = "attribute[" + PropertyUtil.getSchemaProperty("attribute_BaselineInitialStartDate") + "]";
    public static final String SELECT_BASELINE_INITIAL_END_DATE = "attribute[" + PropertyUtil.getSchemaProperty("attribute_BaselineInitialEndDate") + "]";

    public ProjectSpace() { }

    public ProjectSpace(String id) { super(id); }

    /**
     * The work breakdown below this object, depth first, each level in its Sequence Order, down to
     * the given level (0 for all): the selects of each task with its Subtask connection and level.
     */
    public MapList getObjectListFromPAL(Context context, StringList objectSelects, short level)
            throws FrameworkException {
        checkExists();
        MapList rows = new MapList();
        addSubtasks(objectId, objectSelects, level, 1, rows);
        return rows;
    }

    private void addSubtasks(String parent, StringList selects, int maxLevel, int level, MapList rows) {
        if (maxLevel > 0 && level > maxLevel) {
            return;
        }
        MemoryDatabase db = MemoryDatabase.get();
        List<MemoryDatabase.Conn> children = db.connections(parent, true, RELATIONSHIP_SUBTASK);
        children.sort(Comparator.comparingInt(c -> Integer.parseInt(db.attributeValue(c.attributes, ATTRIBUTE_SEQUENCE_ORDER))));
        for (MemoryDatabase.Conn c : children) {
            Map<String, Object> row = new HashMap<>();
            for (String select : selects) {
                row.put(select, pack(db.select(c.to, select)));
            }
            row.put("id[connection]", c.id);
            row.put("relationship", c.type);
            row.put("level", String.valueOf(level));
            rows.add(row);
            addSubtasks(c.to, selects, maxLevel, level + 1, rows);
        }
    }

    /** The people connected to the project as members (of the type pattern, any when null) whose Member connection passes the where clause. */
    public MapList getMembers(Context context, StringList objectSelects, StringList relSelects, String typePattern,
            String relWhere) throws FrameworkException {
        return getRelatedObjects(context, RELATIONSHIP_MEMBER, typePattern == null ? TYPE_PERSON : typePattern,
            objectSelects, relSelects, false, true, (short) 1, null, relWhere, 0);
    }

    /** The same members; the two flags narrow nothing more here. */
    public MapList getMembers(Context context, StringList objectSelects, StringList relSelects, String typePattern,
            String relWhere, boolean first, boolean second) throws FrameworkException {
        return getMembers(context, objectSelects, relSelects, typePattern, relWhere);
    }
}
