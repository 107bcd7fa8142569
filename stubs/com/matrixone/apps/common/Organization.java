// Plain stand-in for the host's Organization: companies of the in-memory database.
package com.matrixone.apps.common;

import com.matrixone.apps.domain.DomainConstants;
import matrix.db.Context;
import matrix.db.MemoryDatabase;

public class Organization {
    /** The title of the company of that name; its name when it has no title or is not found. */
    public static String getCompanyTitleFromName(Context context, String name) {
        MemoryDatabase db = MemoryDatabase.get();
        for (MemoryDatabase.Obj o : db.objects.values()) {
            if ("Company".equals(o.type) && o.name.equals(name)) {
                String title = db.selectOne(o.id, DomainConstants.SELECT_ATTRIBUTE_TITLE);
                return title.isEmpty() ? name : title;
            }
        }
        return name;
    }
}
