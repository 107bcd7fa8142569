// Plain stand-in for the host's ProgramCentralUtil: the application's helpers for reading objects
// and types from the in-memory database.
package com.matrixone.apps.program;

import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import java.util.HashMap;
import java.util.Map;
import matrix.db.BusinessObject;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.MemoryDatabase;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class ProgramCentralUtil {
    public static boolean isNullString(String s) { return s == null || s.trim().isEmpty() || "null".equalsIgnoreCase(s.trim()); }

    public static boolean isNotNullString(String s) { return !isNullString(s); }

    public static void pushUserContext(Context context) { ContextUtil.pushContext(context); }

    public static void popUserContext(Context context) { ContextUtil.popContext(context); }

    public static BusinessObjectWithSelectList getObjectWithSelectList(Context context, String[] ids, StringList selects)
            throws MatrixException {
        return BusinessObject.getSelectBusinessObjectData(context, ids, selects);
    }

    /** The flag asks for the read to run as the super user; every read here sees all objects. */
    public static BusinessObjectWithSelectList getObjectWithSelectList(Context context, String[] ids, StringList selects,
            boolean asSuperUser) throws MatrixException {
        return getObjectWithSelectList(context, ids, selects);
    }

    /** One map per object: several values of a select come back joined by BEL, those of multiValueSelects as a list. */
    public static MapList getObjectDetails(Context context, String[] ids, StringList selects, StringList multiValueSelects,
            boolean asSuperUser) throws FrameworkException {
        MapList rows = new MapList();
        MemoryDatabase db = MemoryDatabase.get();
        for (String id : ids) {
            if (db.object(id) == null) {
                throw new FrameworkException("No business object with id '" + id + "'");
            }
            Map<String, Object> row = new HashMap<>();
            for (String select : selects) {
                row.put(select, String.join("\u0007", db.select(id, select)));
            }
            if (multiValueSelects != null) {
                for (String select : multiValueSelects) {
                    row.put(select, new StringList(db.select(id, select)));
                }
            }
            rows.add(row);
        }
        return rows;
    }

    public static MapList getObjectDetails(Context context, String[] ids, StringList selects, boolean asSuperUser)
            throws FrameworkException {
        return getObjectDetails(context, ids, selects, null, asSuperUser);
    }

    /** Each type with the list of itself and every type derived from it. */
    public static Map getDerivativeType(Context context, String[] types) {
        Map<String, StringList> result = new HashMap<>();
        for (String type : types) {
            result.put(type, new StringList(MemoryDatabase.get().derivatives(type)));
        }
        return result;
    }

    /** The same lists, kept in the host's cache as well. */
    public static Map getDerivativeTypeListFromUtilCache(Context context, String[] types) {
        Map result = getDerivativeType(context, types);
        getDerivativeTypeListFromUtilCache().putAll(result);
        return result;
    }

    public static StringList getSubTypesList(Context context, String type) {
        return new StringList(MemoryDatabase.get().derivatives(type));
    }

    public static StringList getTaskSubTypesList(Context context) {
        return getSubTypesList(context, DomainConstants.TYPE_TASK_MANAGEMENT);
    }

    /** The levels to expand: "All" (or nothing) is every level, 0; otherwise the number given. */
    public static short getExpandLevel(String level) {
        if (level == null || level.trim().isEmpty() || "All".equalsIgnoreCase(level.trim())) {
            return 0;
        }
        return Short.parseShort(level.trim());
    }

    /** Each object's project schedule (Auto or Manual): a project's own, or that of a task's project. */
    public static Map getProjectSchedule(Context context, String[] ids) {
        MemoryDatabase db = MemoryDatabase.get();
        Map<String, String> result = new HashMap<>();
        for (String id : ids) {
            boolean isProject = !"TRUE".equals(db.selectOne(id, ProgramCentralConstants.SELECT_KINDOF_TASKMANAGEMENT));
            result.put(id, db.selectOne(id, isProject ? ProgramCentralConstants.SELECT_PROJECT_SCHEDULE
                : ProgramCentralConstants.SELECT_PROJECT_SCHEDULE_ATTRIBUTE_FROM_TASK));
        }
        return result;
    }

    /**
     * The tasks assigned to the person (of the type pattern, every task type when null) that pass
     * the where clause, with the object and connection selects.
     */
    public static MapList getAssignments(Context context, com.matrixone.apps.common.Person person, boolean active,
            boolean experiment, String typePattern, StringList objectSelects, StringList relSelects, String where)
            throws FrameworkException {
        return person.getRelatedObjects(context, DomainConstants.RELATIONSHIP_ASSIGNED_TASKS,
            typePattern == null ? DomainConstants.TYPE_TASK_MANAGEMENT : typePattern, objectSelects, relSelects,
            false, true, (short) 1, where, null, 0);
    }

    /** A string of the application in a language; the key itself when none is held. */
    public static String getPMCI18nString(Context context, String key, String language) {
        return com.matrixone.apps.domain.util.EnoviaResourceBundle.getProperty(context, "ProgramCentral", key, language);
    }

    public static java.util.Locale getLocale(Context context) { return context.getLocale(); }

    /** Whether the WBS is shown in the data grid (the setting emxProgramCentral.DataGrid.Enabled). */
    public static boolean isDataGridEnabled(Context context) throws FrameworkException {
        return "true".equalsIgnoreCase(com.matrixone.apps.domain.util.EnoviaResourceBundle.getProperty(context,
            "emxProgramCentral.DataGrid.Enabled"));
    }

    /** The type lists cached so far (empty until one is read through the cache). */
    public static Map getDerivativeTypeListFromUtilCache() {
        return (Map) MemoryDatabase.get().cache.computeIfAbsent("derivativeTypes", k -> new HashMap<String, StringList>());
    }

    /** The project roles: the choices of the attribute Project Role. */
    public static StringList getAllProjectRoles(Context context) {
        MemoryDatabase.Attr def = MemoryDatabase.get().attributeDefs.get(DomainConstants.ATTRIBUTE_PROJECT_ROLE);
        return def == null ? new StringList() : new StringList(def.range);
    }

    /** The policies that govern the type; the flag changes nothing here. */
    public static java.util.List getPolicies(Context context, String type, boolean flag) {
        return new StringList(MemoryDatabase.get().policiesOf(type));
    }

    /**
     * A new command map (a copy the caller may change) from the menu's definition of that name;
     * with alwaysCreate, a command with just its name where no definition exists.
     */
    public static Map createDynamicCommand(Context context, String commandName,
            com.matrixone.apps.framework.ui.UIMenu menu, boolean alwaysCreate) throws FrameworkException {
        Map command;
        try {
            command = menu.getCommand(context, commandName);
        } catch (FrameworkException e) {
            if (!alwaysCreate) {
                throw e;
            }
            command = new HashMap();
            command.put("name", commandName);
        }
        Map copy = new HashMap(command);
        for (String key : new String[] { "settings", "properties" }) {
            copy.put(key, new HashMap(command.get(key) == null ? new HashMap() : (Map) command.get(key)));
        }
        return copy;
    }
}
