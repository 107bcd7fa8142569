// Plain stand-in for the host's FrameworkUtil: string splitting and small lookups.
package com.matrixone.apps.domain.util;

import java.util.StringTokenizer;
import java.util.regex.Pattern;
import matrix.util.StringList;

public class FrameworkUtil {
    /** The tokens between any of the delimiter characters; empty tokens are dropped. */
    public static StringList split(String text, String delimiters) {
        StringList result = new StringList();
        if (text != null) {
            StringTokenizer st = new StringTokenizer(text, delimiters);
            while (st.hasMoreTokens()) {
                result.add(st.nextToken());
            }
        }
        return result;
    }

    /** The parts between each occurrence of the delimiter, empty parts kept. */
    public static StringList splitString(String text, String delimiter) {
        StringList result = new StringList();
        if (text != null) {
            for (String part : text.split(Pattern.quote(delimiter), -1)) {
                result.add(part);
            }
        }
        return result;
    }

    public static String findAndReplace(String text, String find, String replace) {
        return text == null ? null : text.replace(find, replace);
    }
}
