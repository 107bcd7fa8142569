// Plain stand-in for the host's FrameworkUtil: string splitting and small lookups.
package com.matrixone.apps.domain.util;

import java.util.StringTokenizer;
import java.util.regex.Pattern;
import matrix.util.StringList;
import matrix.db.Context;
import matrix.db.MemoryDatabase;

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

    /** The symbolic name of a schema name (type_ProjectSpace for the type Project Space); "" when the schema has none. */
    public static String getAliasForAdmin(Context context, String adminType, String name, boolean cached) {
        String symbolic = adminType.toLowerCase() + "_" + name.replace(" ", "");
        return !name.isEmpty() && name.equals(MemoryDatabase.get().symbolic(symbolic)) ? symbolic : "";
    }
}
