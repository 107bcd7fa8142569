// Plain stand-in for the host's Task: a task object of the in-memory database with its
// assignees and its project's access list.
package com.matrixone.apps.program;

import com.matrixone.apps.common.ProjectManagement;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;
import matrix.db.Context;
import matrix.db.MemoryDatabase;
import matrix.util.StringList;

public class Task extends com.matrixone.apps.common.Task {
    public static final String TYPE_PART_QUALITY_PLAN = PropertyUtil.getSchemaProperty("type_PartQualityPlan");
    public static final String STATE_PART_QUALITY_PLAN_COMPLETE = PropertyUtil.getSchemaProperty("policy",
        PropertyUtil.getSchemaProperty("policy_PartQualityPlan"), "state_Complete");

    public static final String SELECT_PARENT_ID = "to[" + RELATIONSHIP_SUBTASK + "].from.id";
    public static final String SELECT_PARENT_NAME = "to[" + RELATIONSHIP_SUBTASK + "].from.name";
    public static final String SELECT_PARENT_TYPE = "to[" + RELATIONSHIP_SUBTASK + "].from.type";
    /** The task's own WBS number and order, kept on the Subtask connection from its parent. */
    public static final String SELECT_PARENT_WBS = "to[" + RELATIONSHIP_SUBTASK + "].attribute[" + ATTRIBUTE_TASK_WBS + "]";
    public static final String SELECT_PARENT_SEQUENCE_ORDER = "to[" + RELATIONSHIP_SUBTASK + "].attribute[" + ATTRIBUTE_SEQUENCE_ORDER + "]";
    public static final String SELECT_SUBTASK_IDS = "from[" + RELATIONSHIP_SUBTASK + "].to.id";
    public static final String SELECT_HAS_SUBTASK = "from[" + RELATIONSHIP_SUBTASK + "]";
    public static final String SELECT_HAS_ASSIGNED_TASKS = "to[" + RELATIONSHIP_ASSIGNED_TASKS + "]";
    public static final String SELECT_HAS_PREDECESSORS = "from[" + RELATIONSHIP_DEPENDENCY + "]";
    public static final String SELECT_HAS_SUCCESSORS = "to[" + RELATIONSHIP_DEPENDENCY + "]";
    public static final String SELECT_PREDECESSOR_IDS = "from[" + RELATIONSHIP_DEPENDENCY + "].to.id";
    public static final String SELECT_PREDECESSOR_TYPES = "from[" + RELATIONSHIP_DEPENDENCY + "].attribute["
        + PropertyUtil.getSchemaProperty("attribute_DependencyType") + "]";
    public static final String SELECT_HAS_QUESTIONS = "to[" + RELATIONSHIP_QUESTION + "]";
    public static final String SELECT_QUESTION_ID = "to[" + RELATIONSHIP_QUESTION + "].from.id";
    public static final String SELECT_PROJECT_ACCESS_LIST_ID_FOR_TASK = "to[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.id";
    public static final String SELECT_PROJECT_ACCESS_LIST_ID_FOR_PROJECT = "to[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "].from.id";
    public static final String SELECT_PROJECT_ID_FROM_TASK = SELECT_PROJECT_ID;
    public static final String SELECT_PROJECT_NAME_FROM_TASK = SELECT_PROJECT_NAME;
    public static final String SELECT_PROJECT_TYPE_FROM_TASK = SELECT_PROJECT_TYPE;

    public Task() { }

    public Task(String id) { super(id); }

    /** The people assigned to this task that pass the where clause. */
    public MapList getAssignees(Context context, StringList objectSelects, StringList relSelects, String where)
            throws FrameworkException {
        return getRelatedObjects(context, RELATIONSHIP_ASSIGNED_TASKS, TYPE_PERSON, objectSelects, relSelects, true,
            false, (short) 1, where, null, 0);
    }

    /** The access list of the task's project (or of the project itself); null when it has none. */
    public DomainObject getAccessListObject(Context context) throws FrameworkException {
        checkExists();
        MemoryDatabase db = MemoryDatabase.get();
        String id = db.selectOne(objectId, SELECT_PROJECT_ACCESS_LIST_ID_FOR_TASK);
        if (id.isEmpty()) {
            id = db.selectOne(objectId, SELECT_PROJECT_ACCESS_LIST_ID_FOR_PROJECT);
        }
        return id.isEmpty() ? null : DomainObject.newInstance(context, id);
    }

    /** The tasks this task depends on: the to ends of its Dependency connections. */
    public MapList getPredecessors(Context context, StringList objectSelects, StringList relSelects, String where)
            throws FrameworkException {
        return getRelatedObjects(context, RELATIONSHIP_DEPENDENCY, "*", objectSelects, relSelects, false, true,
            (short) 1, where, null, 0);
    }

    /** The dependency types the schema allows, in its order. */
    public StringList getDependencyTypes(Context context) {
        MemoryDatabase.Attr def = MemoryDatabase.get().attributeDefs.get(PropertyUtil.getSchemaProperty("attribute_DependencyType"));
        return def == null ? new StringList() : new StringList(def.range);
    }

    /** The selects of the task's project, reached through its access list; empty when it has none. */
    public java.util.Map getProject(Context context, StringList selects) throws FrameworkException {
        checkExists();
        String projectId = MemoryDatabase.get().selectOne(objectId, SELECT_PROJECT_ID);
        return projectId.isEmpty() ? new java.util.HashMap() : DomainObject.newInstance(context, projectId).getInfo(context, selects);
    }

    /** Whether the project of the object (the object itself when it has none) is locked. */
    public static boolean isParentProjectLocked(Context context, String objectId) {
        MemoryDatabase db = MemoryDatabase.get();
        String project = db.selectOne(objectId, SELECT_PROJECT_ID);
        return db.locked.contains(project.isEmpty() ? objectId : project);
    }

    /** The objects below this one, at any depth, that were reached over a Deleted Subtask connection. */
    public MapList getDeletedTasks(Context context, StringList objectSelects, StringList relSelects)
            throws FrameworkException {
        MapList rows = new MapList();
        for (Object row : getRelatedObjects(context, RELATIONSHIP_SUBTASK + "," + RELATIONSHIP_DELETED_SUBTASK, "*",
                objectSelects, relSelects, false, true, (short) 0, null, null, 0)) {
            if (RELATIONSHIP_DELETED_SUBTASK.equals(((java.util.Map) row).get("relationship"))) {
                rows.add(new java.util.Hashtable((java.util.Map) row));
            }
        }
        return rows;
    }

    /** The number in the text; 0 when it holds none. */
    public static double parseToDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The project of the task, reached through its access list; an error when it has none. */
    public ProjectSpace getProject(Context context) throws FrameworkException {
        checkExists();
        String projectId = MemoryDatabase.get().selectOne(objectId, SELECT_PROJECT_ID);
        if (projectId.isEmpty()) {
            throw new FrameworkException("No project for task '" + objectId + "'");
        }
        return new ProjectSpace(projectId);
    }
}
