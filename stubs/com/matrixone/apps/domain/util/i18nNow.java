// Plain stand-in for the host's i18nNow: translated names of states, ranges and admin objects.
package com.matrixone.apps.domain.util;

import matrix.util.StringList;

public class i18nNow {
    public static String getStateI18NString(String policy, String state, String language) {
        return EnoviaResourceBundle.getStateI18NString(null, policy, state, language);
    }

    public static String getRangeI18NString(String attribute, String range, String language) {
        return EnoviaResourceBundle.getRangeI18NString(null, attribute, range, language);
    }

    public static StringList getAttrRangeI18NStringList(String attribute, StringList ranges, String language) {
        StringList result = new StringList();
        for (String range : ranges) {
            result.add(getRangeI18NString(attribute, range, language));
        }
        return result;
    }

    public static StringList getAdminI18NStringList(String adminType, StringList names, String language) {
        StringList result = new StringList();
        for (String name : names) {
            result.add(EnoviaResourceBundle.getAdminI18NString(null, adminType, name, language));
        }
        return result;
    }
}
