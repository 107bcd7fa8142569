// Plain stand-in for the host's CacheUtil: objects kept between calls, in the database's cache.
package com.matrixone.apps.domain.util;

import matrix.db.Context;
import matrix.db.MemoryDatabase;

public class CacheUtil {
    public static void setCacheObject(Context context, String key, Object value) {
        MemoryDatabase.get().cache.put(key, value);
    }

    public static Object getCacheObject(Context context, String key) { return MemoryDatabase.get().cache.get(key); }

    public static void removeCacheObject(Context context, String key) { MemoryDatabase.get().cache.remove(key); }
}
