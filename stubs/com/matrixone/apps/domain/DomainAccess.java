// Plain stand-in for the host's DomainAccess: the ownerships of objects (an organization and a
// project, a person's own project being NAME_PRJ, with an access and a comment), kept in the
// in-memory database.
package com.matrixone.apps.domain;

import com.matrixone.apps.domain.util.FrameworkException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import matrix.db.Context;
import matrix.db.MemoryDatabase;

public class DomainAccess {

    /** Whether the object has an ownership of that project and comment, of that organization unless null. */
    public static boolean hasObjectOwnership(Context context, String objectId, String organization, String project,
            String comment) throws FrameworkException {
        for (MemoryDatabase.Ownership o : ownerships(objectId)) {
            if (matches(o, organization, project, comment)) {
                return true;
            }
        }
        return false;
    }

    /** Gives the person (by id) ownership of the object through the person's own project. */
    public static void createObjectOwnership(Context context, String objectId, String personId, String access,
            String comment) throws FrameworkException {
        MemoryDatabase.Obj person = MemoryDatabase.get().object(personId);
        if (person == null || !DomainConstants.TYPE_PERSON.equals(person.type)) {
            throw new FrameworkException("No person with id '" + personId + "'");
        }
        add(objectId, person.name + "_PRJ", access, comment);
    }

    /** Gives the user group (by name) ownership of the object. */
    public static void createObjectOwnershipForUserGroups(Context context, String objectId, String group,
            String access, String comment) throws FrameworkException {
        add(objectId, group, access, comment);
    }

    /** Removes the object's ownerships of that project and comment, of that organization unless null. */
    public static void deleteObjectOwnership(Context context, String objectId, String organization, String project,
            String comment) throws FrameworkException {
        ownerships(objectId).removeIf(o -> matches(o, organization, project, comment));
    }

    private static void add(String objectId, String project, String access, String comment) throws FrameworkException {
        MemoryDatabase.Ownership o = new MemoryDatabase.Ownership();
        o.organization = "";
        o.project = project;
        o.access = access;
        o.comment = comment;
        ownerships(objectId).add(o);
    }

    private static boolean matches(MemoryDatabase.Ownership o, String organization, String project, String comment) {
        return (organization == null || organization.equals(o.organization)) && o.project.equals(project)
            && (comment == null || comment.equals(o.comment));
    }

    private static List<MemoryDatabase.Ownership> ownerships(String objectId) throws FrameworkException {
        MemoryDatabase db = MemoryDatabase.get();
        MemoryDatabase.Obj o = db.object(objectId);
        if (o == null) {
            throw new FrameworkException("No business object with id '" + objectId + "'");
        }
        return db.ownerships.computeIfAbsent(o.id, k -> new ArrayList<>());
    }

    /** Records that the object has ownership through the owning object, with the comment. */
    public static void createObjectOwnership(Context context, String objectId, String ownerObjectId, String comment) {
        MemoryDatabase.get().inheritedOwnerships.computeIfAbsent(objectId, k -> new HashMap<>()).put(ownerObjectId, comment);
    }

    /** Drops the record of the object's ownership through the owning object, when there is one. */
    public static void deleteObjectOwnership(Context context, String objectId, String ownerObjectId, String comment) {
        Map<String, String> records = MemoryDatabase.get().inheritedOwnerships.get(objectId);
        if (records != null) {
            records.remove(ownerObjectId);
        }
    }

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
