// Plain stand-in for the host's common Task: what every task of the in-memory database has, the
// project it belongs to.
package com.matrixone.apps.common;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkException;
import java.util.Map;
import matrix.db.Context;
import matrix.db.MemoryDatabase;
import matrix.util.StringList;

public class Task extends ProjectManagement {
    public Task() { }

    public Task(String id) { super(id); }

    /** The selects of the task's project (reached through its access list); an error when it has none. */
    public Map getProject(Context context, StringList selects) throws FrameworkException {
        checkExists();
        String projectId = MemoryDatabase.get().selectOne(objectId, SELECT_PROJECT_ID);
        if (projectId.isEmpty()) {
            throw new FrameworkException("No project for task '" + objectId + "'");
        }
        return DomainObject.newInstance(context, projectId).getInfo(context, selects);
    }
}
