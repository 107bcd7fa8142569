// Plain stand-in for the host's DurationKeywords: the duration keywords of an object, kept in its
// attribute Estimated Duration Keyword Values as entries "name|duration|unit" separated by ";".
package com.matrixone.apps.program;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.PropertyUtil;
import java.util.ArrayList;
import java.util.List;
import matrix.db.Context;

public class DurationKeywords {
    private final List<DurationKeyword> keywords = new ArrayList<>();

    public DurationKeywords(Context context, String objectId) throws FrameworkException {
        String values = DomainObject.newInstance(context, objectId).getInfo(context,
            "attribute[" + PropertyUtil.getSchemaProperty("attribute_EstimatedDurationKeywordValues") + "]");
        for (String entry : values.split(";")) {
            String[] f = entry.trim().split("\\|");
            if (f.length == 3) {
                keywords.add(new DurationKeyword(f[0], Double.parseDouble(f[1]), f[2]));
            }
        }
    }

    public DurationKeyword[] getDurationKeywords() { return keywords.toArray(new DurationKeyword[0]); }

    /** The keywords whose field (name or unit) has the value; null when none has. */
    public DurationKeyword[] getDurationKeywords(Context context, String field, String value) {
        List<DurationKeyword> found = new ArrayList<>();
        for (DurationKeyword k : keywords) {
            if (value != null && value.equals("unit".equals(field) ? k.getUnit() : k.getName())) {
                found.add(k);
            }
        }
        return found.isEmpty() ? null : found.toArray(new DurationKeyword[0]);
    }
}
