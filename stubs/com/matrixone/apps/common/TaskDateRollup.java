// Plain stand-in for the host's TaskDateRollup: checks and rolls up the estimated dates of tasks.
package com.matrixone.apps.common;

import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.util.FrameworkException;
import java.util.Date;
import matrix.db.Context;
import matrix.db.MemoryDatabase;
import matrix.util.StringList;

public class TaskDateRollup {
    /** An error for the first task that is missing or starts after it finishes. */
    public static void validateTasks(Context context, StringList taskIds) throws FrameworkException {
        MemoryDatabase db = MemoryDatabase.get();
        for (String id : taskIds) {
            if (db.object(id) == null) {
                throw new FrameworkException("No business object with id '" + id + "'");
            }
            Date start = MemoryDatabase.parse(db.selectOne(id, "attribute[" + DomainConstants.ATTRIBUTE_TASK_ESTIMATED_START_DATE + "]"));
            Date finish = MemoryDatabase.parse(db.selectOne(id, "attribute[" + DomainConstants.ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE + "]"));
            if (start != null && finish != null && start.after(finish)) {
                throw new FrameworkException("Task '" + db.object(id).name + "' starts after it finishes");
            }
        }
    }

    /**
     * Rolls the estimated dates of each project up (each leaf task's finish follows its start and
     * duration, then program Task.rollupAndSave: each summary task and the project span their
     * subtasks) and tells what moved: impactedObjectIds, the ids in the
     * projects whose start or finish changed, and common.Task_updatedDates, for each of them a map
     * of its new startDate and finishDate. The flag changes nothing here.
     */
    public static java.util.Map rolloutProject(Context context, StringList projectIds, boolean flag) throws FrameworkException {
        MemoryDatabase db = MemoryDatabase.get();
        java.util.List<String> impacted = new java.util.ArrayList<>();
        java.util.Map<String, java.util.Map<String, Date>> updatedDates = new java.util.HashMap<>();
        for (String projectId : projectIds) {
            if (db.object(projectId) == null) {
                throw new FrameworkException("No business object with id '" + projectId + "'");
            }
            java.util.Map<String, String> before = new java.util.LinkedHashMap<>();
            before.put(projectId, dates(db, projectId));
            for (MemoryDatabase.Row row : db.expand(projectId, DomainConstants.RELATIONSHIP_SUBTASK, "*", false, true, 0, null, null, null, 0)) {
                before.put(row.object.id, dates(db, row.object.id));
            }
            for (String id : before.keySet()) {
                if (!id.equals(projectId) && db.connections(id, true, DomainConstants.RELATIONSHIP_SUBTASK).isEmpty()) {
                    setFinish(context, db, id);
                }
            }
            new com.matrixone.apps.program.Task(projectId).rollupAndSave(context);
            for (java.util.Map.Entry<String, String> e : before.entrySet()) {
                if (!e.getValue().equals(dates(db, e.getKey())) && !impacted.contains(e.getKey())) {
                    impacted.add(e.getKey());
                    java.util.Map<String, Date> dates = new java.util.HashMap<>();
                    dates.put("startDate", MemoryDatabase.parse(db.selectOne(e.getKey(), "attribute[" + DomainConstants.ATTRIBUTE_TASK_ESTIMATED_START_DATE + "]")));
                    dates.put("finishDate", MemoryDatabase.parse(db.selectOne(e.getKey(), "attribute[" + DomainConstants.ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE + "]")));
                    updatedDates.put(e.getKey(), dates);
                }
            }
        }
        java.util.Map<String, Object> result = new java.util.HashMap<>();
        result.put("impactedObjectIds", impacted);
        result.put("common.Task_updatedDates", updatedDates);
        return result;
    }

    /**
     * Moves a leaf's finish to the end of its duration's working days from its start, in its
     * calendar (its own, its project's, else the company's); a later Finish No Earlier Than date holds it.
     */
    private static void setFinish(Context context, MemoryDatabase db, String id) throws FrameworkException {
        Date start = MemoryDatabase.parse(db.selectOne(id, "attribute[" + DomainConstants.ATTRIBUTE_TASK_ESTIMATED_START_DATE + "]"));
        if (start != null) {
            WorkCalendar calendar = new com.matrixone.apps.program.Task(id).getSchedulingCalendar(context);
            double days = com.matrixone.apps.program.Task.parseToDouble(db.selectOne(id, "attribute[" + DomainConstants.ATTRIBUTE_TASK_ESTIMATED_DURATION + "]"));
            Date finish = (calendar == null ? WorkCalendar.getDefaultCalendar() : calendar).calculateFinishDate(context, start, "Task Finish Date", days * 8);
            Date held = "Finish No Earlier Than".equals(db.selectOne(id, "attribute[" + DomainConstants.ATTRIBUTE_TASK_CONSTRAINT_TYPE + "]"))
                ? MemoryDatabase.parse(db.selectOne(id, "attribute[" + DomainConstants.ATTRIBUTE_TASK_CONSTRAINT_DATE + "]")) : null;
            db.object(id).attributes.put(DomainConstants.ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE, MemoryDatabase.format(held != null && held.after(finish) ? held : finish));
        }
    }

    private static String dates(MemoryDatabase db, String id) {
        return db.selectOne(id, "attribute[" + DomainConstants.ATTRIBUTE_TASK_ESTIMATED_START_DATE + "]") + "|"
            + db.selectOne(id, "attribute[" + DomainConstants.ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE + "]");
    }

    /** The actual finish of work of that duration (days) begun at the start, in working days of the company's default calendar; the flag changes nothing here. */
    public Date calculateActualFinishDate(Context context, Date start, String duration, boolean flag) {
        return WorkCalendar.getDefaultCalendar().calculateFinishDate(context, start, "Task Finish Date",
            com.matrixone.apps.program.Task.parseToDouble(duration) * 8);
    }
}
