// Plain stand-in for the host's ProjectSpace: a project object of the in-memory database.
package com.matrixone.apps.program;

import com.matrixone.apps.common.ProjectManagement;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkUtil;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import matrix.db.Context;
import matrix.db.MemoryDatabase;
import matrix.util.StringList;

public class ProjectSpace extends ProjectManagement implements com.matrixone.apps.common.TaskHolder {
    public static final String SELECT_PROGRAM_NAME = "to[" + PropertyUtil.getSchemaProperty("relationship_ProgramProject") + "].from.name";
    public static final String SELECT_PROJECT_VISIBILITY = "attribute[" + PropertyUtil.getSchemaProperty("attribute_ProjectVisibility") + "]";
    public static final String SELECT_BASELINE_INITIAL_START_DATE = "attribute[" + PropertyUtil.getSchemaProperty("attribute_BaselineInitialStartDate") + "]";
    public static final String SELECT_BASELINE_INITIAL_END_DATE = "attribute[" + PropertyUtil.getSchemaProperty("attribute_BaselineInitialEndDate") + "]";

    public ProjectSpace() { }

    public ProjectSpace(String id) { super(id); }

    /**
     * The project's WBS, depth first and each level in Sequence Order: one map per task with the
     * selects, its Subtask connection (id[connection]) and level; expandLevel 0 is every level.
     */
    public MapList getObjectListFromPAL(Context context, StringList objectSelects, short expandLevel)
            throws FrameworkException {
        checkExists();
        MapList rows = new MapList();
        addSubtasks(objectId, 1, expandLevel, objectSelects, rows);
        return rows;
    }

    private static void addSubtasks(String parentId, int level, int expandLevel, StringList selects, MapList rows) {
        MemoryDatabase db = MemoryDatabase.get();
        List<MemoryDatabase.Conn> children = db.connections(parentId, true, RELATIONSHIP_SUBTASK);
        children.sort(Comparator.comparingDouble(c -> Double.parseDouble(db.attributeValue(c.attributes, ATTRIBUTE_SEQUENCE_ORDER))));
        for (MemoryDatabase.Conn c : children) {
            Map<String, Object> row = new HashMap<>();
            for (String select : selects) {
                row.put(select, pack(db.select(c.to, select)));
            }
            row.put("id[connection]", c.id);
            row.put("level", String.valueOf(level));
            row.put("relationship", c.type);
            rows.add(row);
            if (expandLevel == 0 || level < expandLevel) {
                addSubtasks(c.to, level + 1, expandLevel, selects, rows);
            }
        }
    }

    /** The tasks of a template, every level when level is 0, with the object selects. */
    public static MapList getTemplateTasks(Context context, ProjectTemplate template, int level, StringList objectSelects,
            StringList relSelects, boolean getTo, boolean getFrom, boolean allLevels, String where) throws FrameworkException {
        return template.getRelatedObjects(context, RELATIONSHIP_SUBTASK, TYPE_TASK_MANAGEMENT, objectSelects, relSelects,
            false, true, (short) level, where, null, 0);
    }

    /** Whether the enterprise program management suite is installed (the settings name its version). */
    public static boolean isEPMInstalled(Context context) {
        return FrameworkUtil.isSuiteRegistered(context, "appVersionEnterpriseProgramManagement", false, null, null);
    }

    /** The states of a policy, in order. */
    public static StringList getStates(Context context, String policy) {
        return new StringList(MemoryDatabase.get().states(policy));
    }

    /** The people connected to the project as members (of the type pattern, any when null) whose Member connection passes the where clause. */
    public MapList getMembers(Context context, StringList objectSelects, StringList relSelects, String typePattern,
            String relWhere) throws FrameworkException {
        return getRelatedObjects(context, RELATIONSHIP_MEMBER, typePattern == null ? TYPE_PERSON : typePattern,
            objectSelects, relSelects, false, true, (short) 1, null, relWhere, 0);
    }

    /** The same members; the two flags narrow nothing more here. */
    public MapList getMembers(Context context, StringList objectSelects, StringList relSelects, String typePattern,
            String relWhere, boolean first, boolean second) throws FrameworkException {
        return getMembers(context, objectSelects, relSelects, typePattern, relWhere);
    }

    /**
     * The tasks of this project's structure down to the level (0 all) that belong to its access list,
     * one map each with the selects, the level and the relationship id; the selects named in
     * multiValueSelects come as lists.
     */
    public MapList getObjectListFromPAL(Context context, StringList selects, short level, List multiValueSelects)
            throws FrameworkException {
        MemoryDatabase db = MemoryDatabase.get();
        String accessList = db.selectOne(objectId, SELECT_PAL_OBJECTID_FROM_PROJECT);
        MapList rows = new MapList();
        for (MemoryDatabase.Row row : db.expand(obj().id, RELATIONSHIP_SUBTASK, "*", false, true, level, null, null,
                context.getUser(), 0)) {
            if (!accessList.equals(db.selectOne(row.object.id, SELECT_PROJECT_ACCESS_KEY_ID))) {
                continue;
            }
            Map<String, Object> map = new HashMap<>();
            for (String select : selects) {
                List<String> values = db.select(row.object.id, select, context.getUser());
                map.put(select, multiValueSelects != null && multiValueSelects.contains(select) ? new StringList(values)
                    : String.join("\u0007", values));
            }
            map.put("level", String.valueOf(row.level));
            map.put("id[connection]", row.connection.id);
            rows.add(map);
        }
        return rows;
    }

    /**
     * The float of each task of the access list (by id or physical id), from a critical path pass over
     * their estimated durations and the Dependency connections between them (FS, SS, FF, SF, with lag
     * in days): by task physical id "total float|free float|critical (True or False)", and under
     * "Last Modified" the access list's modified date.
     */
    public static Map getProjectFloatFromPAL(Context context, String accessListId) throws FrameworkException {
        MemoryDatabase db = MemoryDatabase.get();
        MemoryDatabase.Obj accessList = db.object(accessListId);
        if (accessList == null) {
            throw new FrameworkException("No project access list with id '" + accessListId + "'");
        }
        List<String> tasks = db.select(accessList.id, "from[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].to.id");
        Map<String, Double> duration = new HashMap<>(), es = new HashMap<>(), lf = new HashMap<>();
        List<MemoryDatabase.Conn> links = new ArrayList<>();
        for (String t : tasks) {
            duration.put(t, Task.parseToDouble(db.selectOne(t, SELECT_TASK_ESTIMATED_DURATION)));
            es.put(t, 0.0);
            for (MemoryDatabase.Conn c : db.connections(t, true, RELATIONSHIP_DEPENDENCY)) {
                if (tasks.contains(c.to)) {
                    links.add(c);
                }
            }
        }
        // forward pass: earliest starts; a link runs from its predecessor (to) to its successor (from)
        for (int pass = 0; pass <= tasks.size(); pass++) {
            for (MemoryDatabase.Conn c : links) {
                es.put(c.from, Math.max(es.get(c.from), es.get(c.to) + gap(c, duration.get(c.to), duration.get(c.from))));
            }
        }
        double end = 0;
        for (String t : tasks) {
            end = Math.max(end, es.get(t) + duration.get(t));
        }
        for (String t : tasks) {
            lf.put(t, end);
        }
        // backward pass: latest finishes
        for (int pass = 0; pass <= tasks.size(); pass++) {
            for (MemoryDatabase.Conn c : links) {
                double lsSuccessor = lf.get(c.from) - duration.get(c.from);
                lf.put(c.to, Math.min(lf.get(c.to), lsSuccessor - gap(c, duration.get(c.to), duration.get(c.from)) + duration.get(c.to)));
            }
        }
        Map<String, String> result = new HashMap<>();
        for (String t : tasks) {
            double ef = es.get(t) + duration.get(t);
            double total = lf.get(t) - ef;
            double free = end - ef;
            for (MemoryDatabase.Conn c : links) {
                if (c.to.equals(t)) {
                    free = Math.min(free, es.get(c.from) - es.get(t) - gap(c, duration.get(t), duration.get(c.from)));
                }
            }
            result.put(db.object(t).physicalid, total + "|" + free + "|" + (total <= 0 ? "True" : "False"));
        }
        result.put("Last Modified", accessList.modified);
        return result;
    }

    /** How far the successor's start must be after the predecessor's start for the link's type and lag. */
    private static double gap(MemoryDatabase.Conn c, double predecessor, double successor) {
        MemoryDatabase db = MemoryDatabase.get();
        String type = db.attributeValue(c.attributes, PropertyUtil.getSchemaProperty("attribute_DependencyType"));
        double lag = Task.parseToDouble(db.attributeValue(c.attributes, PropertyUtil.getSchemaProperty("attribute_LagTime")));
        switch (type) {
            case "SS": return lag;
            case "FF": return predecessor + lag - successor;
            case "SF": return lag - successor;
            default: return predecessor + lag;
        }
    }

    /** Whether dependent tasks are promoted automatically (the setting emxProgramCentral.AutoPromoteDependentTask). */
    public static boolean checkIfAutoPromoteDependentTaskEnabled(Context context) throws FrameworkException {
        return "true".equalsIgnoreCase(com.matrixone.apps.domain.util.EnoviaResourceBundle.getProperty(context,
            "emxProgramCentral.AutoPromoteDependentTask"));
    }

    /**
     * When dependent tasks are promoted automatically, starts the successors of the task: each
     * successor in Create or Assign whose predecessors all allow it to start (an FS predecessor is
     * Complete, an SS predecessor is Active or later) is set to Active.
     */
    public static void promoteSuccessor(Context context, String taskId) throws FrameworkException {
        MemoryDatabase db = MemoryDatabase.get();
        if (db.object(taskId) == null) {
            throw new FrameworkException("No business object with id '" + taskId + "'");
        }
        if (!checkIfAutoPromoteDependentTaskEnabled(context)) {
            return;
        }
        for (MemoryDatabase.Conn successor : db.connections(db.object(taskId).id, false, RELATIONSHIP_DEPENDENCY)) {
            MemoryDatabase.Obj task = db.object(successor.from);
            if (!STATE_PROJECT_TASK_CREATE.equals(task.current) && !STATE_PROJECT_TASK_ASSIGN.equals(task.current)) {
                continue;
            }
            boolean ready = true;
            for (MemoryDatabase.Conn c : db.connections(task.id, true, RELATIONSHIP_DEPENDENCY)) {
                String type = db.attributeValue(c.attributes, com.matrixone.apps.common.DependencyRelationship.ATTRIBUTE_DEPENDENCY_TYPE);
                int reached = db.states(db.object(c.to).policy).indexOf(db.object(c.to).current);
                int needed = db.states(db.object(c.to).policy).indexOf("FS".equals(type) ? STATE_PROJECT_TASK_COMPLETE
                    : "SS".equals(type) ? STATE_PROJECT_TASK_ACTIVE : db.object(c.to).current);
                ready &= reached >= needed;
            }
            if (ready) {
                new DomainObject(task.id).setState(context, STATE_PROJECT_TASK_ACTIVE);
            }
        }
    }

    /**
     * Moves the constraint date of each project (id -> oldConstraintDate, newConstraintDate as the
     * user entered it, in the client's time zone) to the new day: 8 AM for a project scheduled
     * from its start, 5 PM from its finish. The ids of the projects moved.
     */
    public static StringList moveConstraintDate(Context context, Map projectDates) throws Exception {
        MemoryDatabase db = MemoryDatabase.get();
        String offset = PropertyUtil.getRPEValue(context, "CLIENT_TIMEZONE", true);
        StringList moved = new StringList();
        for (Object id : projectDates.keySet()) {
            MemoryDatabase.Obj project = db.object((String) id);
            if (project == null) {
                throw new FrameworkException("No business object with id '" + id + "'");
            }
            String entered = (String) ((Map) projectDates.get(id)).get("newConstraintDate");
            java.util.Calendar day = java.util.Calendar.getInstance();
            day.setTime(MemoryDatabase.parse(com.matrixone.apps.domain.util.eMatrixDateFormat.getFormattedInputDate(context,
                entered, offset.isEmpty() ? 0 : Double.parseDouble(offset), context.getLocale())));
            boolean fromFinish = "Project Finish Date".equals(db.attributeValue(project.attributes, ATTRIBUTE_PROJECT_SCHEDULE_FROM));
            day.set(java.util.Calendar.HOUR_OF_DAY, fromFinish ? 17 : 8);
            day.set(java.util.Calendar.MINUTE, 0);
            day.set(java.util.Calendar.SECOND, 0);
            project.attributes.put(ATTRIBUTE_TASK_CONSTRAINT_DATE, MemoryDatabase.format(day.getTime()));
            moved.add(project.id);
        }
        return moved;
    }
}
