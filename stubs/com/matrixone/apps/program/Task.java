// Plain stand-in for the host's Task: a task object of the in-memory database with its
// assignees and its project's access list.
package com.matrixone.apps.program;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import matrix.db.Context;
import matrix.db.MemoryDatabase;
import matrix.util.StringList;

public class Task extends DomainObject implements ProgramCentralConstants {
    public Task() { }

    public Task(String id) { super(id); }

    /** The people assigned to this task that pass the where clause. */
    public MapList getAssignees(Context context, StringList objectSelects, StringList relSelects, String where)
            throws FrameworkException {
        return getRelatedObjects(context, RELATIONSHIP_ASSIGNED_TASKS, TYPE_PERSON, objectSelects, relSelects, true,
            false, (short) 1, where, null, 0);
    }

    /** The access list of the task's project (or of the project itself); null when it has none. */
    public DomainObject getAccessListObject(Context context) throws FrameworkException {
        checkExists();
        MemoryDatabase db = MemoryDatabase.get();
        String id = db.selectOne(objectId, "to[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.id");
        if (id.isEmpty()) {
            id = db.selectOne(objectId, "to[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "].from.id");
        }
        return id.isEmpty() ? null : DomainObject.newInstance(context, id);
    }
}
