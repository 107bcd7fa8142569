// Plain stand-in for the host's ProjectSpace: a project object of the in-memory database.
package com.matrixone.apps.program;

import com.matrixone.apps.common.ProjectManagement;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkUtil;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import matrix.db.Context;
import matrix.db.MemoryDatabase;
import matrix.util.StringList;

public class ProjectSpace extends ProjectManagement {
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

    /** The schedule float data kept on a project's access list: when it was last modified. */
    public static Map getProjectFloatFromPAL(Context context, String accessListId) throws FrameworkException {
        Map<String, String> floats = new HashMap<>();
        floats.put("Last Modified", DomainObject.newInstance(context, accessListId).getInfo(context, SELECT_MODIFIED));
        return floats;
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
}
