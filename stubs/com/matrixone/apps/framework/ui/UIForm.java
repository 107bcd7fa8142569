// Plain stand-in for the host's UIForm: reads the attribute a field's select expression names.
package com.matrixone.apps.framework.ui;

public class UIForm {
    /** The attribute of an "attribute[NAME]" select (with or without .value); "" for any other select. */
    public String getAttrNameFromSelect(String select) {
        if (select == null || !select.trim().startsWith("attribute[") || select.indexOf(']') < 0) {
            return "";
        }
        return select.substring(select.indexOf('[') + 1, select.indexOf(']')).trim();
    }
}
