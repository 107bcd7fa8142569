// Plain stand-in for the host's Risk: a risk object of the in-memory database.
package com.matrixone.apps.program;

import com.matrixone.apps.domain.DomainObject;

public class Risk extends DomainObject {
    public Risk() { }

    public Risk(String id) { super(id); }

    /** The people assigned to the risk over the relationship (Assigned Risk when null) that pass the where clause. */
    public com.matrixone.apps.domain.util.MapList getAssignees(matrix.db.Context context, matrix.util.StringList objectSelects,
            matrix.util.StringList relSelects, String where, String relationship)
            throws com.matrixone.apps.domain.util.FrameworkException {
        return getRelatedObjects(context, relationship == null
            ? com.matrixone.apps.domain.util.PropertyUtil.getSchemaProperty("relationship_AssignedRisk") : relationship,
            TYPE_PERSON, objectSelects, relSelects, true, false, (short) 1, where, null, 0);
    }
}
