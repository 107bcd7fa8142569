// Plain stand-in for the host's StringUtil: string splitting.
package com.matrixone.apps.domain.util;

import matrix.util.StringList;

public class StringUtil {
    /** The parts between each occurrence of the delimiter, empty parts kept; empty for null. */
    public static StringList split(String text, String delimiter) { return FrameworkUtil.splitString(text, delimiter); }
}
