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

    /**
     * The global flag is ignored, so global and local values share one map here; the host keeps
     * them as separate scopes.
     */
    public static void setRPEValue(Context context, String key, String value, boolean global) {
        context.getRPE().put(key, value);
    }

    public static String getRPEValue(Context context, String key, boolean global) {
        String v = context.getRPE().get(key);
        return v == null ? "" : v;
    }

    public static void setGlobalRPEValue(Context context, String key, String value) {
        context.getRPE().put(key, value);
    }

    public static String getGlobalRPEValue(Context context, String key) { return getRPEValue(context, key, true); }
}
