// Plain stand-in for the host's FrameworkUtil: string splitting and small lookups.
package com.matrixone.apps.domain.util;

import java.util.StringTokenizer;
import java.util.regex.Pattern;
import matrix.util.StringList;
import matrix.db.Context;
import matrix.db.MemoryDatabase;

public class FrameworkUtil {
    /**
     * The tokens between any of the delimiter characters, empty ones between two delimiters kept
     * in their place (a dump of several selects keeps each value at its index); one empty token for
     * empty text, as the host gives it; none for null.
     */
    public static StringList split(String text, String delimiters) {
        StringList result = new StringList();
        if ("".equals(text)) {
            result.add("");
        } else if (text != null) {
            StringTokenizer st = new StringTokenizer(text, delimiters, true);
            String last = null;
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                boolean delimiter = token.length() == 1 && delimiters.contains(token);
                if (!delimiter) {
                    result.add(token);
                } else if (last == null || delimiters.contains(last)) {
                    result.add("");
                }
                last = token;
            }
            if (delimiters.contains(last)) {
                result.add("");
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

    /** One map per object: each select's value, a StringList where it has several. */
    public static MapList toMapList(matrix.db.BusinessObjectWithSelectList list) {
        MapList rows = new MapList();
        for (matrix.db.BusinessObjectWithSelect bws : list) {
            java.util.Map<String, Object> row = new java.util.HashMap<>();
            for (String select : bws.getSelectKeys()) {
                row.put(select, com.matrixone.apps.domain.DomainObject.pack(bws.getSelectDataList(select)));
            }
            rows.add(row);
        }
        return rows;
    }

    public static matrix.db.State getCurrentState(matrix.db.Context context, com.matrixone.apps.domain.DomainObject object)
            throws FrameworkException {
        return object.getCurrentState(context);
    }

    /** Whether a suite is installed: the settings name its version (appVersion...). */
    public static boolean isSuiteRegistered(matrix.db.Context context, String appVersion, boolean cache, String a,
            String b) {
        String version = EnoviaResourceBundle.file("emxSystem.properties").getProperty(appVersion);
        return version != null && !version.trim().isEmpty();
    }

    /** The symbolic name of a schema name (type_ProjectSpace for the type Project Space); "" when the schema has none. */
    public static String getAliasForAdmin(matrix.db.Context context, String adminType, String name, boolean cached) {
        String symbolic = adminType.toLowerCase() + "_" + name.replace(" ", "");
        return !name.isEmpty() && name.equals(matrix.db.MemoryDatabase.get().symbolic(symbolic)) ? symbolic : "";
    }

    /** Whether the text names an object of the database, by its id or its physical id. */
    public static boolean isObjectId(matrix.db.Context context, String id) {
        return MemoryDatabase.get().object(id) != null;
    }
}
