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

    /** A suite is registered when the settings hold its version property. */
    public static boolean isSuiteRegistered(matrix.db.Context context, String versionProperty, boolean cached,
            String a, String b) {
        return EnoviaResourceBundle.file("emxSystem.properties").getProperty(versionProperty) != null;
    }

    /** One map per object, each select to its value (several joined by BEL), with its id. */
    public static MapList toMapList(matrix.db.BusinessObjectWithSelectList list) {
        MapList rows = new MapList();
        for (matrix.db.BusinessObjectWithSelect bo : list) {
            java.util.Map<String, Object> row = new java.util.HashMap<>();
            for (String select : bo.getSelectKeys()) {
                row.put(select, bo.getSelectData(select));
            }
            rows.add(row);
        }
        return rows;
    }
}
