// Plain stand-in for the host's DomainRelationship: a handle on one connection of the in-memory
// database, named by its id.
package com.matrixone.apps.domain;

import com.matrixone.apps.domain.util.FrameworkException;
import matrix.db.Context;
import matrix.db.MemoryDatabase;

public class DomainRelationship implements DomainConstants {
    protected String name;

    public DomainRelationship() { }

    public DomainRelationship(String id) { this.name = id; }

    /** The connection of that id, or, when the text names a relationship type, an empty one of that type's class. */
    public static DomainRelationship newInstance(Context context, String id) {
        if (RELATIONSHIP_MEMBER.equals(id)) {
            return new com.matrixone.apps.common.MemberRelationship();
        } else if (RELATIONSHIP_SUBTASK.equals(id)) {
            return new com.matrixone.apps.common.SubtaskRelationship();
        } else if (RELATIONSHIP_DEPENDENCY.equals(id)) {
            return new com.matrixone.apps.common.DependencyRelationship();
        } else if (RELATIONSHIP_ASSIGNED_TASKS.equals(id)) {
            return new com.matrixone.apps.common.AssignedTasksRelationship();
        }
        return MemoryDatabase.get().relationshipNames.contains(id) ? new DomainRelationship() : new DomainRelationship(id);
    }

    public void setName(String id) { this.name = id; }

    public String getName() { return name; }

    /** Connects two objects; returns the new connection. */
    public static DomainRelationship connect(Context context, DomainObject from, String relType, DomainObject to)
            throws FrameworkException {
        try {
            return new DomainRelationship(MemoryDatabase.get().connect(relType, from.getObjectId(), to.getObjectId()).id);
        } catch (IllegalArgumentException e) {
            throw new FrameworkException(e.getMessage());
        }
    }

    public static void disconnect(Context context, String id) throws FrameworkException {
        new DomainRelationship(id).remove(context);
    }

    public static void disconnect(Context context, String[] ids) throws FrameworkException {
        for (String id : ids) {
            disconnect(context, id);
        }
    }

    public String getAttributeValue(Context context, String attribute) throws FrameworkException {
        return MemoryDatabase.get().attributeValue(conn().attributes, attribute);
    }

    public void setAttributeValue(Context context, String attribute, String value) throws FrameworkException {
        conn().attributes.put(attribute, value == null ? "" : value);
    }

    /** Deletes the connection; a Subtask one stays held in its project's sequence until a move takes the task. */
    public void remove(Context context) throws FrameworkException {
        if (RELATIONSHIP_SUBTASK.equals(conn().type)) {
            MemoryDatabase.get().cutSubtasks.put(conn().to, conn());
        }
        MemoryDatabase.get().connections.remove(name);
    }

    protected MemoryDatabase.Conn conn() throws FrameworkException {
        MemoryDatabase.Conn c = name == null ? null : MemoryDatabase.get().connections.get(name);
        if (c == null) {
            throw new FrameworkException("No connection with id '" + name + "'");
        }
        return c;
    }

    /** Connects the object to each of the ids (from it when isFrom, else to it). */
    public static void connect(Context context, DomainObject object, String relType, boolean isFrom, String[] ids)
            throws FrameworkException {
        for (String id : ids) {
            DomainObject other = new DomainObject(id);
            connect(context, isFrom ? object : other, relType, isFrom ? other : object);
        }
    }

    /** The selected values of each connection, one map each; several values come back joined by BEL. */
    public static com.matrixone.apps.domain.util.MapList getInfo(Context context, String[] ids,
            matrix.util.StringList selects) throws FrameworkException {
        com.matrixone.apps.domain.util.MapList rows = new com.matrixone.apps.domain.util.MapList();
        for (String id : ids) {
            DomainRelationship rel = new DomainRelationship(id);
            rel.conn();
            java.util.Map<String, Object> row = new java.util.HashMap<>();
            for (String select : selects) {
                row.put(select, String.join("\u0007", MemoryDatabase.get().select(id, select)));
            }
            rows.add(row);
        }
        return rows;
    }

    /** Every value of each select of this connection, as a list. */
    public java.util.Hashtable getRelationshipData(Context context, matrix.util.StringList selects)
            throws FrameworkException {
        conn();
        java.util.Hashtable<String, Object> data = new java.util.Hashtable<>();
        for (String select : selects) {
            data.put(select, new matrix.util.StringList(MemoryDatabase.get().select(name, select)));
        }
        return data;
    }

    /** Moves the to end of the connection to another object; the connection keeps its id and attributes. */
    public static void setToObject(Context context, String id, DomainObject to) throws FrameworkException {
        MemoryDatabase db = MemoryDatabase.get();
        MemoryDatabase.Conn c = db.connections.get(id);
        if (c == null) {
            throw new FrameworkException("No connection with id '" + id + "'");
        }
        if (db.object(to.getObjectId()) == null) {
            throw new FrameworkException("No business object with id '" + to.getObjectId() + "'");
        }
        c.to = to.getObjectId();
    }
}
