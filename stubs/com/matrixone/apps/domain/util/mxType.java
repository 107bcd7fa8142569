// Plain stand-in for the host's mxType: the policies that govern a type, from the schema.
package com.matrixone.apps.domain.util;

import java.util.HashMap;
import java.util.Map;
import matrix.db.Context;
import matrix.db.MemoryDatabase;

public class mxType {
    /** One map (with its name) for each policy that governs the type or a type it derives from. */
    public static MapList getPolicies(Context context, String type, boolean includeInherited) {
        MapList policies = new MapList();
        for (String policy : MemoryDatabase.get().policiesOf(type)) {
            Map<String, String> map = new HashMap<>();
            map.put("name", policy);
            policies.add(map);
        }
        return policies;
    }

    /** Whether the type is the parent type or derives from it. */
    public static boolean isOfParentType(Context context, String type, String parentType) {
        return type != null && MemoryDatabase.get().isKindOf(type, parentType);
    }
}
