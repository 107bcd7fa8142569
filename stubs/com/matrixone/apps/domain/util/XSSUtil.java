// Plain stand-in for the host's XSSUtil: encodes text for HTML, XML, URLs and JavaScript.
package com.matrixone.apps.domain.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import matrix.db.Context;

public class XSSUtil {
    public static String encodeForHTML(Context context, String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#x27;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String encodeForXML(Context context, String text) { return encodeForHTML(context, text); }

    public static String encodeForURL(Context context, String text) {
        return text == null ? null : URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
    }

    public static String encodeForJavaScript(Context context, String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (Character.isLetterOrDigit(c) || c == ' ' || c == ',' || c == '.' || c == '_') {
                sb.append(c);
            } else {
                sb.append(String.format("\\x%02X", (int) c & 0xFF));
            }
        }
        return sb.toString();
    }
}
