// Plain stand-in for the host's common Task: what every task object shares.
package com.matrixone.apps.common;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import java.util.HashMap;
import java.util.Map;
import matrix.db.Context;
import matrix.db.MemoryDatabase;
import matrix.util.StringList;

public class Task extends ProjectManagement {
    public Task() { }

    public Task(String id) { super(id); }

    /**
     * Rolls the pending date edits of the tasks up their projects. The stand-in keeps no schedule
     * rollup (DESIGN.md), so nothing is changed and both messages are empty.
     */
    public static Map updateDates(Context context, Map tasks, boolean save) {
        Map<String, String> result = new HashMap<>();
        result.put("Message", "");
        result.put("RollupMessage", "");
        return result;
    }

    /** The objects above this task over Subtask, nearest first, up to the level (0 for all). */
    public MapList getParentInfo(Context context, int level, StringList selects) throws FrameworkException {
        return getRelatedObjects(context, RELATIONSHIP_SUBTASK, "*", selects, null, true, false, (short) level, null,
            null, 0);
    }

    /** The subtasks below the task, depth first, down to the level (0 for all). */
    public static MapList getTasks(Context context, Task task, int level, StringList objectSelects,
            StringList relSelects) throws FrameworkException {
        return task.getRelatedObjects(context, RELATIONSHIP_SUBTASK, "*", objectSelects, relSelects, false, true,
            (short) level, null, null, 0);
    }

    /** The selects of the task's project, reached through its access list; empty when it has none. */
    public Map getProject(Context context, StringList selects) throws FrameworkException {
        checkExists();
        String projectId = MemoryDatabase.get().selectOne(objectId, SELECT_PROJECT_ID);
        return projectId.isEmpty() ? new HashMap() : DomainObject.newInstance(context, projectId).getInfo(context, selects);
    }
}
