// Plain stand-in for the host's DomainAccess: the ownership records of objects, kept in the
// in-memory database.
package com.matrixone.apps.domain;

import java.util.HashMap;
import java.util.Map;
import matrix.db.Context;
import matrix.db.MemoryDatabase;

public class DomainAccess {
    /** Records that the object has ownership through the owning object, with the comment. */
    public static void createObjectOwnership(Context context, String objectId, String ownerObjectId, String comment) {
        MemoryDatabase.get().ownerships.computeIfAbsent(objectId, k -> new HashMap<>()).put(ownerObjectId, comment);
    }

    /** Drops the record of the object's ownership through the owning object, when there is one. */
    public static void deleteObjectOwnership(Context context, String objectId, String ownerObjectId, String comment) {
        Map<String, String> records = MemoryDatabase.get().ownerships.get(objectId);
        if (records != null) {
            records.remove(ownerObjectId);
        }
    }
}
