// Plain stand-in for the host's UIUtil: string checks.
package com.matrixone.apps.framework.ui;

public class UIUtil {
    public static boolean isNullOrEmpty(String s) { return s == null || s.trim().isEmpty(); }

    public static boolean isNotNullAndNotEmpty(String s) { return !isNullOrEmpty(s); }
}
