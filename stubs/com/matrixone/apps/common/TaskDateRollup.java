// Plain stand-in for the host's TaskDateRollup: checks the estimated dates of tasks.
package com.matrixone.apps.common;

import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.util.FrameworkException;
import java.util.Date;
import matrix.db.Context;
import matrix.db.MemoryDatabase;
import matrix.util.StringList;

public class TaskDateRollup {
    /** An error for the first task that is missing or starts after it finishes. */
    public static void validateTasks(Context context, StringList taskIds) throws FrameworkException {
        MemoryDatabase db = MemoryDatabase.get();
        for (String id : taskIds) {
            if (db.object(id) == null) {
                throw new FrameworkException("No business object with id '" + id + "'");
            }
            Date start = MemoryDatabase.parse(db.selectOne(id, "attribute[" + DomainConstants.ATTRIBUTE_TASK_ESTIMATED_START_DATE + "]"));
            Date finish = MemoryDatabase.parse(db.selectOne(id, "attribute[" + DomainConstants.ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE + "]"));
            if (start != null && finish != null && start.after(finish)) {
                throw new FrameworkException("Task '" + db.object(id).name + "' starts after it finishes");
            }
        }
    }
}
