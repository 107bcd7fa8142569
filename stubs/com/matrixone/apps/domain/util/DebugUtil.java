// Plain stand-in for the host's DebugUtil: debug output is dropped.
package com.matrixone.apps.domain.util;

public class DebugUtil {
    public static void debug(Object... message) { }
}
