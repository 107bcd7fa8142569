// Plain stand-in for the host's EnoviaResourceBundle: settings and translated strings, read from
// the properties files in the resources (emxSystem.properties for settings, and
// emx<Suite>StringResource_<language>.properties for strings, English when a language has none).
package com.matrixone.apps.domain.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import matrix.db.Context;

public class EnoviaResourceBundle {
    private static final Map<String, Properties> FILES = new HashMap<>();

    static synchronized Properties file(String name) {
        return FILES.computeIfAbsent(name, n -> {
            Properties p = new Properties();
            try (InputStream in = EnoviaResourceBundle.class.getResourceAsStream("/" + n)) {
                if (in != null) {
                    p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return p;
        });
    }

    /** A setting; an error when no settings file holds the key. */
    public static String getProperty(Context context, String key) throws FrameworkException {
        String value = file("emxSystem.properties").getProperty(key);
        if (value == null) {
            throw new FrameworkException("No setting '" + key + "'");
        }
        return value;
    }

    /** A string of a suite in a language; the key itself when no file holds it. */
    public static String getProperty(Context context, String suite, String key, String language) {
        String lang = language == null || language.isEmpty() ? "en" : language;
        String value = file("emx" + suite + "StringResource_" + lang + ".properties").getProperty(key);
        if (value == null) {
            value = file("emx" + suite + "StringResource_en.properties").getProperty(key);
        }
        return value == null ? key : value;
    }

    public static String getProperty(Context context, String suite, String key, Locale locale) {
        return getProperty(context, suite, key, locale == null ? "en" : locale.getLanguage());
    }

    private static String admin(String key, String fallback, String language) {
        String value = getProperty(null, "Framework", key, language);
        return value.equals(key) ? fallback : value;
    }

    public static String getStateI18NString(Context context, String policy, String state, String language) {
        return admin("emxFramework.State." + policy.replace(" ", "_") + "." + state.replace(" ", "_"), state, language);
    }

    public static String getTypeI18NString(Context context, String type, String language) {
        return admin("emxFramework.Type." + type.replace(" ", "_"), type, language);
    }

    public static String getRangeI18NString(Context context, String attribute, String range, String language) {
        return admin("emxFramework.Range." + attribute.replace(" ", "_") + "." + range.replace(" ", "_"), range, language);
    }

    public static String getAdminI18NString(Context context, String adminType, String name, String language) {
        return admin("emxFramework." + adminType + "." + name.replace(" ", "_"), name, language);
    }
}
