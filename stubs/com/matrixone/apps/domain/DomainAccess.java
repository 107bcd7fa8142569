// Plain stand-in for the host's DomainAccess: who holds which access on an object, read from the
// in-memory database.
package com.matrixone.apps.domain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import matrix.db.Context;
import matrix.db.MemoryDatabase;

public class DomainAccess {
    /**
     * One map per member of the object's project (the object itself when it is the project): name
     * is the person's name with the "_PRJ" suffix of project ownership, access the Project Access
     * of the Member connection.
     */
    public static List getAccessSummaryList(Context context, String objectId) {
        MemoryDatabase db = MemoryDatabase.get();
        String project = db.selectOne(objectId, com.matrixone.apps.program.ProgramCentralConstants.SELECT_PROJECT_ID);
        List<Map<String, String>> summary = new ArrayList<>();
        for (MemoryDatabase.Conn c : db.connections(project.isEmpty() ? objectId : project, true,
                DomainConstants.RELATIONSHIP_MEMBER)) {
            Map<String, String> member = new HashMap<>();
            member.put("name", db.object(c.to).name + "_PRJ");
            member.put("access", db.attributeValue(c.attributes, DomainConstants.ATTRIBUTE_PROJECT_ACCESS));
            summary.add(member);
        }
        return summary;
    }
}
