// Plain stand-in for the host's PropertyUtil: symbolic schema names resolved from the schema file.
package com.matrixone.apps.domain.util;

import matrix.db.Context;
import matrix.db.MemoryDatabase;

public class PropertyUtil {
    public static String getSchemaProperty(String symbolicName) {
        return MemoryDatabase.get().symbolic(symbolicName);
    }

    public static String getSchemaProperty(Context context, String symbolicName) {
        return getSchemaProperty(symbolicName);
    }

    /** A state of a policy, named by its symbolic state name. */
    public static String getSchemaProperty(String admin, String policy, String symbolicState) {
        return MemoryDatabase.get().policyState(policy, symbolicState);
    }

    public static String getSchemaProperty(Context context, String admin, String policy, String symbolicState) {
        return getSchemaProperty(admin, policy, symbolicState);
    }
}
