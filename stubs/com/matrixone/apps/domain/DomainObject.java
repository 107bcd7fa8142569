// Plain stand-in for the host's DomainObject: reads and writes one object of the in-memory
// database, evaluating select expressions and where clauses on its data.
package com.matrixone.apps.domain;

import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.MemoryDatabase;
import matrix.db.State;
import matrix.util.StringList;

public class DomainObject extends BusinessObject implements DomainConstants {

    public DomainObject() { }

    public DomainObject(String id) { super(id); }

    public static DomainObject newInstance(Context context) { return new DomainObject(); }

    /** An object of that id, or, when the text names a type, an empty object of that type's class. */
    public static DomainObject newInstance(Context context, String id) {
        return MemoryDatabase.get().typeParents.containsKey(id) ? forType(id) : new DomainObject(id);
    }

    public void setId(String id) { this.objectId = id; }

    public String getId() { return objectId; }

    public String getId(Context context) { return objectId; }

    /** One value for a single-valued select; several come back as a StringList; "" for none. */
    public static Object pack(List<String> values) {
        if (values.isEmpty()) {
            return "";
        }
        return values.size() == 1 ? values.get(0) : new StringList(values);
    }

    public String getInfo(Context context, String select) throws FrameworkException {
        checkExists();
        return String.join("\u0007", MemoryDatabase.get().select(objectId, select, context.getUser()));
    }

    public StringList getInfoList(Context context, String select) throws FrameworkException {
        checkExists();
        return new StringList(MemoryDatabase.get().select(objectId, select, context.getUser()));
    }

    /**
     * Each select's value: a String, or a StringList where the select reaches several; as the host
     * gives it, a select that reaches nothing is absent from the map.
     */
    public Map getInfo(Context context, StringList selects) throws FrameworkException {
        checkExists();
        Map<String, Object> info = new HashMap<>();
        for (String select : selects) {
            List<String> values = MemoryDatabase.get().select(objectId, select, context == null ? null : context.getUser());
            if (!values.isEmpty()) {
                info.put(select, pack(values));
            }
        }
        return info;
    }

    public MapList getRelatedObjects(Context context, String relPattern, String typePattern, StringList objectSelects,
            StringList relSelects, boolean getTo, boolean getFrom, short recurse, String objectWhere, String relWhere,
            int limit) throws FrameworkException {
        checkExists();
        MemoryDatabase db = MemoryDatabase.get();
        MapList rows = new MapList();
        for (MemoryDatabase.Row row : db.expand(objectId, relPattern, typePattern, getTo, getFrom, recurse,
                objectWhere, relWhere, context.getUser(), limit)) {
            Map<String, Object> map = new java.util.Hashtable<>(); // the host gives each row as a Hashtable
            if (objectSelects != null) {
                for (String select : objectSelects) {
                    map.put(select, pack(db.select(row.object.id, select, context.getUser())));
                }
            }
            if (relSelects != null) {
                for (String select : relSelects) {
                    String key = "id".equals(select) || map.containsKey(select) ? select + "[connection]" : select;
                    map.put(key, pack(db.select(row.connection.id, select)));
                }
            }
            map.put("id[connection]", row.connection.id);
            map.put("relationship", row.connection.type);
            map.put("level", String.valueOf(row.level));
            map.put("direction", row.fromSide ? "from" : "to");
            rows.add(map);
        }
        return rows;
    }

    public MapList getRelatedObjects(Context context, String relPattern, String typePattern, StringList objectSelects,
            StringList relSelects, boolean getTo, boolean getFrom, short recurse, String objectWhere, String relWhere)
            throws FrameworkException {
        return getRelatedObjects(context, relPattern, typePattern, objectSelects, relSelects, getTo, getFrom, recurse,
            objectWhere, relWhere, 0);
    }

    /** The info of several objects, one map each; several values of a select come back joined by BEL. */
    public static MapList getInfo(Context context, String[] ids, StringList selects) throws FrameworkException {
        MapList rows = new MapList();
        for (String id : ids) {
            Map<String, Object> info = new HashMap<>();
            for (String select : selects) {
                info.put(select, String.join("\u0007", MemoryDatabase.get().select(id, select, context.getUser())));
            }
            rows.add(info);
        }
        return rows;
    }

    public static String getAttributeSelect(String attribute) { return "attribute[" + attribute + "]"; }

    public String getAttributeValue(Context context, String attribute) throws FrameworkException {
        return MemoryDatabase.get().attributeValue(obj().attributes, attribute);
    }

    public void setAttributeValue(Context context, String attribute, String value) throws FrameworkException {
        MemoryDatabase.Obj o = obj();
        o.attributes.put(attribute, value == null ? "" : value);
        o.modified = MemoryDatabase.now();
    }

    public void setAttributeValues(Context context, Map attributes) throws FrameworkException {
        for (Object key : attributes.keySet()) {
            setAttributeValue(context, (String) key, (String) attributes.get(key));
        }
    }

    public boolean isKindOf(Context context, String type) throws FrameworkException {
        return MemoryDatabase.get().isKindOf(obj().type, type);
    }

    public String getType(Context context) throws FrameworkException { return obj().type; }

    public String getTypeName(Context context) throws FrameworkException { return obj().type; }

    public String getName(Context context) throws FrameworkException { return obj().name; }

    public State getCurrentState(Context context) throws FrameworkException { return new State(obj().current); }

    /** Moves the object to a state of its policy; an error for a state the policy lacks. */
    public void setState(Context context, String state) throws FrameworkException {
        MemoryDatabase.Obj o = obj();
        if (!MemoryDatabase.get().states(o.policy).contains(state)) {
            throw new FrameworkException("State '" + state + "' is not in policy '" + o.policy + "'");
        }
        o.current = state;
        o.modified = MemoryDatabase.now();
    }

    public void setDescription(Context context, String description) throws FrameworkException {
        obj().description = description;
    }

    public void setOwner(Context context, String owner) throws FrameworkException { obj().owner = owner; }

    public boolean hasRelatedObjects(Context context, String relPattern, boolean from) throws FrameworkException {
        return !MemoryDatabase.get().connections(obj().id, from, relPattern).isEmpty();
    }

    /** Whether the context user holds the access of that level on this object. */
    public boolean checkAccess(Context context, short accessLevel) throws FrameworkException {
        checkExists();
        String access = MemoryDatabase.ACCESS_NAMES.get(accessLevel);
        return MemoryDatabase.get().hasAccess(objectId, context.getUser(), access);
    }

    /** The stored object; an error when the id names none. */
    protected MemoryDatabase.Obj obj() throws FrameworkException {
        checkExists();
        return MemoryDatabase.get().object(objectId);
    }

    protected void checkExists() throws FrameworkException {
        if (objectId == null || MemoryDatabase.get().object(objectId) == null) {
            throw new FrameworkException("No business object with id '" + objectId + "'");
        }
    }

    /** An empty object of the class that holds the type; the application name picks nothing more here. */
    public static DomainObject newInstance(Context context, String type, String application) { return forType(type); }

    private static DomainObject forType(String type) {
        MemoryDatabase db = MemoryDatabase.get();
        if (db.isKindOf(type, TYPE_TASK_MANAGEMENT)) {
            return new com.matrixone.apps.program.Task();
        } else if (db.isKindOf(type, TYPE_PROJECT_SPACE)) {
            return new com.matrixone.apps.program.ProjectSpace();
        } else if (db.isKindOf(type, TYPE_PROJECT_TEMPLATE)) {
            return new com.matrixone.apps.program.ProjectTemplate();
        } else if (db.isKindOf(type, TYPE_PERSON)) {
            return new com.matrixone.apps.common.Person();
        } else if (db.isKindOf(type, TYPE_RISK)) {
            return new com.matrixone.apps.program.Risk();
        } else if (db.isKindOf(type, TYPE_BUSINESS_GOAL)) {
            return new com.matrixone.apps.program.BusinessGoal();
        }
        return new DomainObject();
    }

    public void setName(Context context, String name) throws FrameworkException {
        obj().name = name;
        obj().modified = MemoryDatabase.now();
    }

    /**
     * The first object one connection away (at the from end when isTo), as the object with its
     * selected values; null when none.
     */
    public RelatedObject getRelatedObject(Context context, String relPattern, boolean isTo, StringList objectSelects,
            StringList relSelects) throws FrameworkException {
        MapList rows = getRelatedObjects(context, relPattern, "*", objectSelects, relSelects, isTo, !isTo, (short) 1,
            null, null, 0);
        return rows.isEmpty() ? null : new RelatedObject((Map<String, Object>) rows.get(0));
    }

    /** The same expansion with the limit given as text (none when null); filter and sort are not applied here. */
    public MapList getRelatedObjects(Context context, String relPattern, String typePattern, boolean getTo,
            boolean getFrom, int recurse, StringList objectSelects, StringList relSelects, String objectWhere,
            String relWhere, String limit, String filterExpression, Map sortCriteria) throws FrameworkException {
        return getRelatedObjects(context, relPattern, typePattern, objectSelects, relSelects, getTo, getFrom,
            (short) recurse, objectWhere, relWhere, limit == null ? 0 : Integer.parseInt(limit));
    }

    /** Every object whose type is of the pattern (derived types too) and that passes the where clause. */
    public static MapList findObjects(Context context, String typePattern, String vaultPattern, String where,
            StringList selects) throws FrameworkException {
        return findObjects(context, typePattern, "*", "*", "*", vaultPattern, where, true, selects);
    }

    /** A related object that is also the map of its selected values. */
    public static class RelatedObject extends DomainObject implements Map<String, Object> {
        private final Map<String, Object> values;

        RelatedObject(Map<String, Object> values) {
            super(MemoryDatabase.get().selectOne((String) values.get("id[connection]"),
                "from".equals(values.get("direction")) ? "to.id" : "from.id"));
            this.values = values;
        }

        public int size() { return values.size(); }
        public boolean isEmpty() { return values.isEmpty(); }
        public boolean containsKey(Object key) { return values.containsKey(key); }
        public boolean containsValue(Object value) { return values.containsValue(value); }
        public Object get(Object key) { return values.get(key); }
        public Object put(String key, Object value) { return values.put(key, value); }
        public Object remove(Object key) { return values.remove(key); }
        public void putAll(Map<? extends String, ? extends Object> m) { values.putAll(m); }
        public void clear() { values.clear(); }
        public java.util.Set<String> keySet() { return values.keySet(); }
        public java.util.Collection<Object> values() { return values.values(); }
        public java.util.Set<Map.Entry<String, Object>> entrySet() { return values.entrySet(); }
    }

    /** Each select of this object, as a list when in multiValueSelects, else as getInfo gives it. */
    public Map getInfo(Context context, StringList selects, StringList multiValueSelects) throws FrameworkException {
        Map info = getInfo(context, selects);
        for (String select : multiValueSelects) {
            info.put(select, new StringList(MemoryDatabase.get().select(objectId, select)));
        }
        return info;
    }

    /**
     * The objects of the types (derived types too when expandType) whose name matches the pattern
     * and that pass the where clause, with the selects; revision, owner and vault patterns "*".
     */
    public static MapList findObjects(Context context, String typePattern, String namePattern, String revision,
            String owner, String vault, String where, boolean expandType, StringList selects) throws FrameworkException {
        MemoryDatabase db = MemoryDatabase.get();
        MapList rows = new MapList();
        for (MemoryDatabase.Obj o : new java.util.ArrayList<>(db.objects.values())) {
            if (db.matchesName(typePattern, o.type, expandType) && db.matches(o.id, "name ~= \"" + namePattern + "\"", null)
                    && db.matches(o.id, where, context.getUser())) {
                rows.add(new DomainObject(o.id).getInfo(context, selects));
            }
        }
        return rows;
    }

    /**
     * The expansion with its paging and filter arguments: preventDuplicates lists each object once;
     * hidden objects, page size and the four filters (the code passes none) are not applied here.
     */
    public MapList getRelatedObjects(Context context, String relPattern, String typePattern, StringList objectSelects,
            StringList relSelects, boolean getTo, boolean getFrom, short recurse, String objectWhere, String relWhere,
            short limit, boolean checkHidden, boolean preventDuplicates, short pageSize, Object includeType,
            Object includeRelationship, Object includeMap, Object relationshipKeyPrefix) throws FrameworkException {
        MapList rows = getRelatedObjects(context, relPattern, typePattern, objectSelects, relSelects, getTo, getFrom,
            recurse, objectWhere, relWhere, limit);
        if (preventDuplicates) {
            java.util.Set<String> seen = new java.util.HashSet<>();
            rows.removeIf(row -> !seen.add(MemoryDatabase.get().selectOne((String) row.get("id[connection]"),
                "from".equals(row.get("direction")) ? "to.id" : "from.id")));
        }
        return rows;
    }
}
