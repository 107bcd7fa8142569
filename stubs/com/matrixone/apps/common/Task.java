// Plain stand-in for the host's common Task: what every task object shares.
package com.matrixone.apps.common;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import matrix.db.Context;
import matrix.db.MemoryDatabase;
import matrix.util.StringList;

public class Task extends ProjectManagement {
    public Task() { }

    public Task(String id) { super(id); }

    /**
     * Writes the pending date edits of the tasks (task id -> values): an estimated start (startDate)
     * keeps the duration and moves the finish; a duration (durationS: "5 d", "4 h", or days alone)
     * moves the finish from the start; an estimated finish (finishDate) makes the duration the days
     * from the start, both counted; a finish is at 5 PM of its last day. Days are the working days
     * of the task's calendar (its own, else its project's), every day without one. Constraints, percent and
     * actual dates are written as the program Task writes them. The stand-in keeps no schedule
     * rollup (README): summary tasks are left as they are and both messages are empty.
     */
    public static Map updateDates(Context context, Map tasks, boolean save) throws FrameworkException {
        MemoryDatabase db = MemoryDatabase.get();
        for (Object id : tasks.keySet()) {
            Map values = (Map) tasks.get(id);
            MemoryDatabase.Obj task = db.object((String) id);
            if (task == null) {
                throw new FrameworkException("No business object with id '" + id + "'");
            }
            if (values.get("startDate") instanceof Date) {
                task.attributes.put(ATTRIBUTE_TASK_ESTIMATED_START_DATE, MemoryDatabase.format((Date) values.get("startDate")));
                setFinish(db, task);
            }
            if (values.get("durationS") instanceof String) {
                String[] duration = ((String) values.get("durationS")).trim().split("\\s+");
                String unit = duration.length > 1 ? duration[1] : "d";
                task.attributes.put(ATTRIBUTE_TASK_ESTIMATED_DURATION, db.convert(duration[0], unit, "d"));
                task.units.put(ATTRIBUTE_TASK_ESTIMATED_DURATION, unit);
                setFinish(db, task);
            }
            if (values.get("finishDate") instanceof Date) {
                Date finish = (Date) values.get("finishDate");
                task.attributes.put(ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE, MemoryDatabase.format(finish));
                Date start = MemoryDatabase.parse(db.attributeValue(task.attributes, ATTRIBUTE_TASK_ESTIMATED_START_DATE));
                if (start != null) {
                    WorkCalendar calendar = calendar(task);
                    task.attributes.put(ATTRIBUTE_TASK_ESTIMATED_DURATION, String.valueOf(calendar == null
                        ? (double) com.matrixone.apps.domain.util.DateUtil.computeDuration(start, finish)
                        : calendar.computeDuration(context, start, finish)));
                    task.units.put(ATTRIBUTE_TASK_ESTIMATED_DURATION, "d");
                }
            }
            task.modified = MemoryDatabase.now();
        }
        com.matrixone.apps.program.Task.updateDates(context, tasks, save, false);
        Map<String, String> result = new HashMap<>();
        result.put("Message", "");
        result.put("RollupMessage", "");
        return result;
    }

    /** The objects above this task over Subtask, nearest first, up to the level (0 for all). */
    public MapList getParentInfo(Context context, int level, StringList selects) throws FrameworkException {
        return getRelatedObjects(context, RELATIONSHIP_SUBTASK, "*", selects, null, true, false, (short) level, null,
            null, 0);
    }

    /** The subtasks below the task, depth first in Sequence Order, not into a sub-project, down to the level (0 for all). */
    public static MapList getTasks(Context context, Task task, int level, StringList objectSelects,
            StringList relSelects) throws FrameworkException {
        return subtasks(context, task, RELATIONSHIP_SUBTASK, level, 1, objectSelects, relSelects);
    }

    /** The rows below the parent over the relationships from depth on: each parent's in Sequence Order, each followed by its own but a sub-project's. */
    private static MapList subtasks(Context context, DomainObject parent, String relationships, int level, int depth,
            StringList objectSelects, StringList relSelects) throws FrameworkException {
        MemoryDatabase db = MemoryDatabase.get();
        MapList children = parent.getRelatedObjects(context, relationships, "*", objectSelects, relSelects, false, true,
            (short) 1, null, null, 0);
        children.sort(java.util.Comparator.comparingDouble(row -> com.matrixone.apps.program.Task.parseToDouble(
            db.attributeValue(db.connections.get(row.get("id[connection]")).attributes, ATTRIBUTE_SEQUENCE_ORDER))));
        MapList rows = new MapList();
        for (Map row : children) {
            row.put("level", String.valueOf(depth));
            rows.add(row);
            String id = db.connections.get(row.get("id[connection]")).to;
            if ((level == 0 || depth < level) && !db.isKindOf(db.object(id).type, TYPE_PROJECT_SPACE)) {
                rows.addAll(subtasks(context, new DomainObject(id), relationships, level, depth + 1, objectSelects, relSelects));
            }
        }
        return rows;
    }

    /** The selects of the task's project, reached through its access list; empty when it has none. */
    public Map getProject(Context context, StringList selects) throws FrameworkException {
        checkExists();
        String projectId = MemoryDatabase.get().selectOne(objectId, SELECT_PROJECT_ID);
        return projectId.isEmpty() ? new HashMap() : DomainObject.newInstance(context, projectId).getInfo(context, selects);
    }

    /** The calendar the task is scheduled by; null when neither it nor its project has one. */
    private static WorkCalendar calendar(MemoryDatabase.Obj task) {
        try {
            return new com.matrixone.apps.program.Task(task.id).getSchedulingCalendar(null);
        } catch (FrameworkException e) {
            return null;
        }
    }

    /** The finish that the start and duration give: the last of the duration's days from the start's, at 5 PM. */
    private static void setFinish(MemoryDatabase db, MemoryDatabase.Obj task) {
        Date start = MemoryDatabase.parse(db.attributeValue(task.attributes, ATTRIBUTE_TASK_ESTIMATED_START_DATE));
        if (start == null) {
            return;
        }
        double days = com.matrixone.apps.program.Task.parseToDouble(db.attributeValue(task.attributes, ATTRIBUTE_TASK_ESTIMATED_DURATION));
        WorkCalendar calendar = calendar(task);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(start);
        if (days > 0) {
            for (int left = (int) Math.ceil(days); ; c.add(java.util.Calendar.DATE, 1)) {
                left -= calendar == null || calendar.getHolidays(null, c.getTime(), c.getTime()).isEmpty() ? 1 : 0;
                if (left <= 0) {
                    break;
                }
            }
            c.set(java.util.Calendar.HOUR_OF_DAY, 17);
            c.set(java.util.Calendar.MINUTE, 0);
            c.set(java.util.Calendar.SECOND, 0);
        }
        task.attributes.put(ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE, MemoryDatabase.format(c.getTime()));
    }

    /** The tasks below the holder (a project), as the task's are, down to the level (0 for all); withDeleted also over Deleted Subtask. */
    public static MapList getTasks(Context context, TaskHolder holder, int level, StringList objectSelects,
            StringList relSelects, boolean withDeleted) throws FrameworkException {
        return subtasks(context, (DomainObject) holder, withDeleted ? RELATIONSHIP_SUBTASK + ","
            + RELATIONSHIP_DELETED_SUBTASK : RELATIONSHIP_SUBTASK, level, 1, objectSelects, relSelects);
    }

    /** Rolls the estimated dates up as the program Task does. */
    public void rollupAndSave(Context context) throws FrameworkException {
        new com.matrixone.apps.program.Task(objectId).rollupAndSave(context);
    }
}
