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

public class Task extends ProjectManagement {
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

    /** The task's parents up to its project: level 1 the parent, level 2 its parent... with id, type and name. */
    public MapList getParentHierarchy(Context context) throws FrameworkException {
        return getRelatedObjects(context, RELATIONSHIP_SUBTASK, "*", new StringList(new String[] { SELECT_ID, SELECT_TYPE,
            SELECT_NAME }), null, true, false, (short) 0, null, null, 0);
    }

    /** The number in the text; 0 for none. */
    public static double parseToDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /** Of the stored dates (empty ones left out), the earliest, or with earliest false the latest; "" for none. */
    public String getEarliestDate(Context context, StringList dates, boolean earliest) {
        String chosen = "";
        for (String date : dates) {
            java.util.Date d = date == null || date.isEmpty() ? null : MemoryDatabase.parse(date);
            java.util.Date c = chosen.isEmpty() ? null : MemoryDatabase.parse(chosen);
            if (d != null && (c == null || (earliest ? d.before(c) : d.after(c)))) {
                chosen = date;
            }
        }
        return chosen;
    }

    /** The percent complete of a placeholder: that of its passive subtasks, weighted by their durations. */
    public String getPercentCompleteForPlaceholderTask(Context context, StringList durations, StringList percents) {
        double total = 0, done = 0;
        for (int i = 0; i < percents.size(); i++) {
            double duration = i < durations.size() ? parseToDouble(durations.get(i)) : 0;
            total += duration;
            done += duration * parseToDouble(percents.get(i));
        }
        return String.valueOf(total == 0 ? 0.0 : done / total);
    }
}
