// Plain stand-in for the host's Task: a task object of the in-memory database with its
// assignees and its project's access list.
package com.matrixone.apps.program;

import com.matrixone.apps.common.WorkCalendar;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import matrix.db.Context;
import matrix.db.MemoryDatabase;
import matrix.util.MatrixException;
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

    /**
     * Writes each task's new values (task id -> constraintType, constraintDate, percentComplete,
     * actualStartDate, actualFinishDate).
     */
    public static void updateDates(Context context, Map tasks, boolean rollup, boolean checkAccess)
            throws FrameworkException {
        for (Object id : tasks.keySet()) {
            Map values = (Map) tasks.get(id);
            DomainObject task = DomainObject.newInstance(context, (String) id);
            if (values.containsKey("percentComplete")) {
                task.setAttributeValue(context, ATTRIBUTE_PERCENT_COMPLETE, (String) values.get("percentComplete"));
            }
            if (values.get("actualStartDate") instanceof Date) {
                task.setAttributeValue(context, ATTRIBUTE_TASK_ACTUAL_START_DATE, MemoryDatabase.format((Date) values.get("actualStartDate")));
            }
            if (values.get("actualFinishDate") instanceof Date) {
                task.setAttributeValue(context, ATTRIBUTE_TASK_ACTUAL_FINISH_DATE, MemoryDatabase.format((Date) values.get("actualFinishDate")));
            }
            if (values.containsKey("constraintType")) {
                task.setAttributeValue(context, ATTRIBUTE_TASK_CONSTRAINT_TYPE, (String) values.get("constraintType"));
            }
            if (values.containsKey("constraintDate")) {
                Date date = (Date) values.get("constraintDate");
                task.setAttributeValue(context, ATTRIBUTE_TASK_CONSTRAINT_DATE, date == null ? "" : MemoryDatabase.format(date));
            }
        }
    }

    private String calendarOf(String id) {
        return MemoryDatabase.get().selectOne(id, SELECT_CALENDAR_ID);
    }

    /** The calendar connected to the task; "" when it has none. */
    public String getTaskCalendar(Context context) throws FrameworkException {
        checkExists();
        return calendarOf(objectId);
    }

    /** The calendar of the person who owns the task; "" when that person has none. */
    public String getOwnerCalendar(Context context) throws FrameworkException {
        String owner = obj().owner;
        for (MemoryDatabase.Obj o : MemoryDatabase.get().objects.values()) {
            if (TYPE_PERSON.equals(o.type) && o.name.equals(owner)) {
                return calendarOf(o.id);
            }
        }
        return "";
    }

    /** The calendar of the task's project; "" when it has none. */
    public String getProjectCalendar(Context context) throws FrameworkException {
        checkExists();
        String projectId = MemoryDatabase.get().selectOne(objectId, SELECT_PROJECT_ID);
        return projectId.isEmpty() ? "" : calendarOf(projectId);
    }

    /** The calendar the task is scheduled by: its own, else its project's; null when neither has one. */
    public WorkCalendar getSchedulingCalendar(Context context) throws FrameworkException {
        String id = getTaskCalendar(context);
        if (id.isEmpty()) {
            id = getProjectCalendar(context);
        }
        return id.isEmpty() ? null : new WorkCalendar(id);
    }

    public void addCalendar(Context context, String calendarId) throws FrameworkException {
        DomainRelationship.connect(context, this, RELATIONSHIP_CALENDAR, new DomainObject(calendarId));
    }

    public void removeCalendar(Context context) throws FrameworkException {
        for (MemoryDatabase.Conn c : MemoryDatabase.get().connections(obj().id, true, RELATIONSHIP_CALENDAR)) {
            DomainRelationship.disconnect(context, c.id);
        }
    }

    /** The project's schedule (Auto or Manual). */
    public String getProjectSchedule(Context context) throws FrameworkException {
        checkExists();
        return (String) ProgramCentralUtil.getProjectSchedule(context, new String[] { objectId }).get(objectId);
    }

    /** The project the task belongs to; an error when it has none. */
    public DomainObject getProjectObject(Context context) throws FrameworkException {
        return DomainObject.newInstance(context, (String) getProject(context, new StringList(SELECT_ID)).get(SELECT_ID));
    }

    /**
     * Rolls the estimated dates up: each summary task under this object, and this object and the
     * tasks above it, start at the earliest start and finish at the latest finish of its subtasks.
     */
    public void rollupAndSave(Context context) throws FrameworkException {
        checkExists();
        MemoryDatabase db = MemoryDatabase.get();
        rollupBelow(db, objectId);
        for (String id = db.selectOne(objectId, SELECT_PARENT_ID); !id.isEmpty(); id = db.selectOne(id, SELECT_PARENT_ID)) {
            rollupBelow(db, id);
        }
    }

    private static void rollupBelow(MemoryDatabase db, String id) {
        Date start = null;
        Date finish = null;
        for (MemoryDatabase.Conn c : db.connections(id, true, RELATIONSHIP_SUBTASK)) {
            rollupBelow(db, c.to);
            Date s = MemoryDatabase.parse(db.attributeValue(db.object(c.to).attributes, ATTRIBUTE_TASK_ESTIMATED_START_DATE));
            Date f = MemoryDatabase.parse(db.attributeValue(db.object(c.to).attributes, ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE));
            start = s != null && (start == null || s.before(start)) ? s : start;
            finish = f != null && (finish == null || f.after(finish)) ? f : finish;
        }
        if (start != null) {
            db.object(id).attributes.put(ATTRIBUTE_TASK_ESTIMATED_START_DATE, MemoryDatabase.format(start));
        }
        if (finish != null) {
            db.object(id).attributes.put(ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE, MemoryDatabase.format(finish));
        }
    }

    /** Changes the type of a task to another task type. */
    public void updateTaskType(Context context, String taskId, String newType) throws FrameworkException {
        MemoryDatabase db = MemoryDatabase.get();
        if (!db.isKindOf(newType, TYPE_TASK_MANAGEMENT)) {
            throw new FrameworkException("'" + newType + "' is not a task type");
        }
        if (db.object(taskId) == null) {
            throw new FrameworkException("No business object with id '" + taskId + "'");
        }
        db.object(taskId).type = newType;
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
                rows.add((java.util.Map) row);
            }
        }
        return rows;
    }

    /** The number in the text; 0 when it holds none. */
    public static double parseToDouble(String value) {
        java.util.regex.Matcher number = java.util.regex.Pattern.compile("^\\s*[-+]?(\\d+\\.?\\d*|\\.\\d+)").matcher(value == null ? "" : value);
        return number.find() ? Double.parseDouble(number.group().trim()) : 0;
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

    /** The task's parents up to its project: level 1 the parent, level 2 its parent... with id, type and name. */
    public MapList getParentHierarchy(Context context) throws FrameworkException {
        return getRelatedObjects(context, RELATIONSHIP_SUBTASK, "*", new StringList(new String[] { SELECT_ID, SELECT_TYPE,
            SELECT_NAME }), null, true, false, (short) 0, null, null, 0);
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

    /** Forgets the object this instance stands for. */
    public void clear() { objectId = null; }

    /** The project of the task (the object itself when it belongs to none). */
    public static String getParentProject(Context context, DomainObject object) throws FrameworkException {
        String project = MemoryDatabase.get().selectOne(object.getId(), SELECT_PROJECT_ID);
        return project.isEmpty() ? object.getId() : project;
    }

    /** A task whose Task Requirement is Mandatory. */
    public boolean isMandatoryTask(Context context, String taskId) throws FrameworkException {
        return "Mandatory".equalsIgnoreCase(new DomainObject(taskId).getAttributeValue(context, ATTRIBUTE_TASK_REQUIREMENT));
    }

    /** Whether the task has a predecessor of type SF or FF, which a summary task does not keep. */
    public boolean isToshowDependencyMessage(Context context, String taskId) throws FrameworkException {
        for (String type : new DomainObject(taskId).getInfoList(context, SELECT_PREDECESSOR_TYPES)) {
            if ("SF".equals(type) || "FF".equals(type)) {
                return true;
            }
        }
        return false;
    }

    /** An error when a task that has started (Active or later) is to take a new FS or SS predecessor. */
    public void isValidDependency(Context context, String taskState, String dependencyType, boolean isValidToAdd)
            throws FrameworkException {
        java.util.List<String> states = MemoryDatabase.get().states(POLICY_PROJECT_TASK);
        if (!isValidToAdd && states.indexOf(taskState) >= states.indexOf(STATE_PROJECT_TASK_ACTIVE)) {
            throw new FrameworkException("A task in state " + taskState + " cannot take a new FS or SS predecessor");
        }
    }

    /** Writes a dependency's values on its connection; a lag such as "+4 h" is kept in the attribute's unit (0.5) with its input unit h. */
    private static void setDependency(MemoryDatabase.Conn c, Map values) {
        MemoryDatabase db = MemoryDatabase.get();
        for (Object key : values.keySet()) {
            String value = values.get(key) == null ? "" : ((String) values.get(key)).trim();
            if (com.matrixone.apps.common.DependencyRelationship.ATTRIBUTE_LAG_TIME.equals(key)) {
                String[] lag = value.replace("+", "").split(" +");
                c.attributes.put((String) key, lag[0].isEmpty() ? "0" : lag.length > 1 ? db.convert(lag[0], lag[1], db.attributeUnit(new java.util.HashMap<>(), (String) key)) : lag[0]);
                if (lag.length > 1) {
                    c.units.put((String) key, lag[1]);
                }
            } else {
                c.attributes.put((String) key, value);
            }
        }
    }

    /** Connects each predecessor (the key of each map, its values the map under it) to this task. */
    public void addPredecessors(Context context, MapList predecessors, Map taskSchedules, boolean checkAccess)
            throws FrameworkException {
        MemoryDatabase db = MemoryDatabase.get();
        for (Object row : predecessors) {
            for (Object key : ((Map) row).keySet()) {
                if (!"isValidToAdd".equals(key)) {
                    if (db.object((String) key) == null) {
                        throw new FrameworkException("No business object with id '" + key + "'");
                    }
                    setDependency(db.connect(RELATIONSHIP_DEPENDENCY, obj().id, db.object((String) key).id),
                        (Map) ((Map) row).get(key));
                }
            }
        }
    }

    /** Writes the new values of each dependency connection (keyed by its id). */
    public void modifyPredecessors(Context context, Map dependencies, boolean checkAccess) throws FrameworkException {
        for (Object key : dependencies.keySet()) {
            if (!"isValidToAdd".equals(key)) {
                MemoryDatabase.Conn c = MemoryDatabase.get().connections.get(key);
                if (c == null) {
                    throw new FrameworkException("No connection with id '" + key + "'");
                }
                setDependency(c, (Map) dependencies.get(key));
            }
        }
    }

    public void removePredecessors(Context context, String[] dependencyIds, boolean checkAccess)
            throws FrameworkException {
        DomainRelationship.disconnect(context, dependencyIds);
    }

    /**
     * Copies the task and the tasks below it under the target, in the first state of their
     * policies and owned by the context user, places the copy above the task pasteAboveId (last
     * when none) in the target's sequence, and maps each original id to its copy. Only tasks are
     * copied: for any other object nothing is made.
     */
    public void cloneTaskWithStructure(Context context, Task target, Object options, Map copies, boolean first,
            boolean second, boolean third, String pasteAboveId) throws MatrixException {
        MemoryDatabase db = MemoryDatabase.get();
        if (!db.isKindOf(obj().type, TYPE_TASK_MANAGEMENT)) {
            return;
        }
        String accessList = target.getAccessListObject(context).getId();
        MemoryDatabase.Obj copy = copy(context, db, obj(), target.obj().id, accessList, copies);
        com.dassault_systemes.enovia.tskv2.ProjectSequence seq = new com.dassault_systemes.enovia.tskv2.ProjectSequence(context, accessList);
        seq.startUpdateSession(context);
        seq.moveSequence(context, target.obj().physicalid, seq.getSequenceData(context).get(copy.physicalid), null,
            pasteAboveId == null ? "" : db.object(pasteAboveId).physicalid, null);
        seq.finishUpdateSession(context);
    }

    private static MemoryDatabase.Obj copy(Context context, MemoryDatabase db, MemoryDatabase.Obj original,
            String parentId, String accessList, Map copies) {
        MemoryDatabase.Obj copy = db.create(original.type, original.name, original.revision, original.policy, context.getUser());
        copy.description = original.description;
        copy.attributes.putAll(original.attributes);
        db.connect(RELATIONSHIP_SUBTASK, parentId, copy.id);
        db.connect(RELATIONSHIP_PROJECT_ACCESS_KEY, accessList, copy.id);
        copies.put(original.id, new DomainObject(copy.id));
        for (MemoryDatabase.Conn c : db.connections(original.id, true, RELATIONSHIP_SUBTASK)) {
            copy(context, db, db.object(c.to), copy.id, accessList, copies);
        }
        return copy;
    }

    /** The first policy that governs the object's type (a Task's when the object is not made yet). */
    public String getDefaultPolicy(Context context) throws FrameworkException {
        java.util.List<String> policies = MemoryDatabase.get().policiesOf(objectId == null ? TYPE_TASK : obj().type);
        return policies.isEmpty() ? "" : policies.get(0);
    }

    /**
     * The dates of a new task from the dates picked on the create form (EstimatedStartDate,
     * EstimatedFinishDate, Duration, DurationUnit; localeObj of the date map): with both dates the
     * duration is their days, both counted; with one the other follows from the duration (8 hours
     * a day). Days are the working days of the calendar (CalendarId), every day without one.
     * Starts are at 8 AM, finishes at 5 PM. A picked start holds the task by Start No
     * Earlier Than, a picked finish alone by Finish No Later Than; with none it is As Soon As
     * Possible.
     */
    public Map getUpdatedAttributesForSelectedDates(Context context, Map paramMap, Map dateMap) throws Exception {
        java.util.Locale locale = dateMap == null ? null : (java.util.Locale) dateMap.get("localeObj");
        Date start = enteredDate(context, (String) paramMap.get("EstimatedStartDate"), locale, 8);
        Date finish = enteredDate(context, (String) paramMap.get("EstimatedFinishDate"), locale, 17);
        String duration = (String) paramMap.get("Duration");
        String unit = (String) paramMap.get("DurationUnit");
        double value = parseToDouble(duration == null ? "" : duration);
        int days = (int) Math.ceil("h".equals(unit) ? value / 8 : value);
        String calendarId = (String) paramMap.get("CalendarId");
        WorkCalendar calendar = calendarId == null || calendarId.isEmpty() ? null : WorkCalendar.getCalendarObject(context, calendarId, null);
        java.util.Calendar c = java.util.Calendar.getInstance();
        if (start != null && finish != null) {
            long startDay = java.time.LocalDate.ofInstant(start.toInstant(), java.time.ZoneId.systemDefault()).toEpochDay();
            long finishDay = java.time.LocalDate.ofInstant(finish.toInstant(), java.time.ZoneId.systemDefault()).toEpochDay();
            duration = String.valueOf(calendar == null ? finishDay - startDay + 1 : (long) calendar.computeDuration(context, start, finish));
            unit = "d";
        } else if (start != null && calendar != null) {
            finish = calendar.calculateFinishDate(context, start, "Task Finish Date", Math.max(days, 1) * 8);
        } else if (start != null) {
            c.setTime(start);
            c.add(java.util.Calendar.DATE, Math.max(days - 1, 0));
            c.set(java.util.Calendar.HOUR_OF_DAY, 17);
            finish = c.getTime();
        } else if (finish != null && calendar != null) {
            start = calendar.calculateStartDate(context, finish, "Task Start Date", Math.max(days, 1) * 8);
        } else if (finish != null) {
            c.setTime(finish);
            c.add(java.util.Calendar.DATE, -Math.max(days - 1, 0));
            c.set(java.util.Calendar.HOUR_OF_DAY, 8);
            start = c.getTime();
        }
        Map<String, String> result = new java.util.HashMap<>();
        boolean picked = paramMap.get("EstimatedStartDate") != null && !((String) paramMap.get("EstimatedStartDate")).isEmpty();
        result.put("EstimatedStartDate", start == null ? null : MemoryDatabase.format(start));
        result.put("EstimatedEndDate", finish == null ? null : MemoryDatabase.format(finish));
        result.put("Duration", duration);
        result.put("DurationUnit", unit);
        result.put("TaskConstraintType", start == null ? "As Soon As Possible" : picked ? "Start No Earlier Than" : "Finish No Later Than");
        result.put("TaskConstraintDate", start == null ? "" : MemoryDatabase.format(picked ? start : finish));
        return result;
    }

    /** A date entered on a form at that hour; null when none is entered. */
    private static Date enteredDate(Context context, String entered, java.util.Locale locale, int hour) throws Exception {
        if (entered == null || entered.trim().isEmpty()) {
            return null;
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(MemoryDatabase.parse(com.matrixone.apps.domain.util.eMatrixDateFormat.getFormattedInputDate(context,
            entered, 0, locale == null ? context.getLocale() : locale)));
        c.set(java.util.Calendar.HOUR_OF_DAY, hour);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        return c.getTime();
    }

    /** The tasks made by the last createTask: id, Subtask connection (id[connection]) and parentId of each. */
    private final MapList newTasks = new MapList();

    public MapList getNewObjectDetailsForRefresh() { return newTasks; }

    /**
     * Makes HowMany tasks of the type and policy (named by the name, or numbered when AutoName is
     * true) under ParentId: above the selected task when AddTask is addTaskAbove, else after the
     * parent's last subtask. Each gets the form's attributes, its project's access key, owner,
     * assignee, calendar and deliverable; then the project's tasks are numbered again, depth
     * first (Sequence Order and Task WBS). This object is then the first new task.
     */
    public void createTask(Context context, Map attributes, Map taskAttributes, Map related, Map dateMap)
            throws FrameworkException {
        MemoryDatabase db = MemoryDatabase.get();
        String parentId = (String) attributes.get("ParentId");
        String selectedId = (String) attributes.get("selectedObjectId");
        String type = (String) attributes.get("type");
        String policy = (String) attributes.get("policy");
        String name = (String) attributes.get("name");
        boolean autoName = "true".equalsIgnoreCase((String) attributes.get("AutoName"));
        if (db.object(parentId) == null) {
            throw new FrameworkException("No business object with id '" + parentId + "'");
        }
        if (type == null || !db.isKindOf(type, TYPE_TASK_MANAGEMENT)) {
            throw new FrameworkException("'" + type + "' is not a task type");
        }
        if (!db.policiesOf(type).contains(policy)) {
            throw new FrameworkException("Policy '" + policy + "' does not govern type '" + type + "'");
        }
        if (!autoName && (name == null || name.trim().isEmpty())) {
            throw new FrameworkException("A task needs a name");
        }
        List<MemoryDatabase.Conn> siblings = subtasks(db, parentId);
        int at = siblings.size();
        if ("addTaskAbove".equals(attributes.get("AddTask")) && selectedId != null && !selectedId.equals(parentId)) {
            at = -1;
            for (int i = 0; i < siblings.size(); i++) {
                at = siblings.get(i).to.equals(selectedId) ? i : at;
            }
            if (at < 0) {
                throw new FrameworkException("The selected task is not under '" + db.object(parentId).name + "'");
            }
        }
        boolean parentIsTask = db.isKindOf(db.object(parentId).type, TYPE_TASK_MANAGEMENT);
        String project = parentIsTask ? db.selectOne(parentId, SELECT_PROJECT_ID) : parentId;
        String accessList = db.selectOne(project, SELECT_PROJECT_ACCESS_LIST_ID_FOR_PROJECT);
        String ownerId = (String) related.get("Owner");
        String owner = ownerId == null || db.object(ownerId) == null ? context.getUser() : db.object(ownerId).name;
        newTasks.clear();
        objectId = null;
        for (int n = 0; n < Integer.parseInt((String) attributes.get("HowMany")); n++) {
            MemoryDatabase.Obj task = db.create(type, autoName ? autoName(db) : name, "", policy, owner);
            objectId = objectId == null ? task.id : objectId;
            String description = (String) attributes.get("description");
            task.description = description == null ? "" : description;
            setTaskAttributes(context, db, task, taskAttributes, dateMap);
            MemoryDatabase.Conn subtask = db.connect(RELATIONSHIP_SUBTASK, parentId, task.id);
            siblings.add(at + n, subtask);
            if (!accessList.isEmpty()) {
                db.connect(RELATIONSHIP_PROJECT_ACCESS_KEY, accessList, task.id);
            }
            connectRelated(db, task.id, (String) related.get("Assignee"), RELATIONSHIP_ASSIGNED_TASKS, false);
            connectRelated(db, task.id, (String) related.get("Calendar"), RELATIONSHIP_CALENDAR, true);
            connectRelated(db, task.id, (String) related.get("deliverableId"), RELATIONSHIP_TASK_DELIVERABLE, true);
            Map<String, String> details = new java.util.HashMap<>();
            details.put("id", task.id);
            details.put("id[connection]", subtask.id);
            details.put("parentId", parentId);
            newTasks.add(details);
        }
        number(db, project, "", parentId, siblings, new int[1]);
    }

    private static final String[][] FORM_ATTRIBUTES = {
        { "Project Role", ATTRIBUTE_PROJECT_ROLE }, { "TaskConstraintType", ATTRIBUTE_TASK_CONSTRAINT_TYPE },
        { "TaskRequirement", ATTRIBUTE_TASK_REQUIREMENT }, { "NeedsReview", ATTRIBUTE_NEEDS_REVIEW },
        { "DeliverablesInheritance", "Deliverables Inheritance" } };

    private void setTaskAttributes(Context context, MemoryDatabase db, MemoryDatabase.Obj task, Map values, Map dateMap)
            throws FrameworkException {
        for (String[] a : FORM_ATTRIBUTES) {
            String v = (String) values.get(a[0]);
            if (v != null && !v.isEmpty()) {
                task.attributes.put(a[1], v);
            }
        }
        String keyword = (String) values.get("DurationKeywords");
        if (keyword != null && !keyword.isEmpty()) {
            task.attributes.put(ATTRIBUTE_ESTIMATED_DURATION_KEYWORD, keyword.split("\\|")[0]);
        }
        String duration = (String) values.get("Duration");
        if (duration != null && !duration.isEmpty()) {
            task.attributes.put(ATTRIBUTE_TASK_ESTIMATED_DURATION, String.valueOf(parseToDouble(duration)));
            task.units.put(ATTRIBUTE_TASK_ESTIMATED_DURATION, (String) values.get("DurationUnit"));
        }
        String[][] dates = { { "EstimatedStartDate", ATTRIBUTE_TASK_ESTIMATED_START_DATE },
            { "EstimatedEndDate", ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE }, { "TaskConstraintDate", ATTRIBUTE_TASK_CONSTRAINT_DATE } };
        java.util.Locale locale = dateMap == null ? null : (java.util.Locale) dateMap.get("localeObj");
        for (String[] d : dates) {
            String v = (String) values.get(d[0]);
            try {
                if (v != null && !v.isEmpty()) {
                    task.attributes.put(d[1], com.matrixone.apps.domain.util.eMatrixDateFormat.getFormattedInputDate(context, v, 0,
                        locale == null ? context.getLocale() : locale));
                }
            } catch (java.text.ParseException e) {
                throw new FrameworkException(e.getMessage());
            }
        }
    }

    /** Connects the task with each object of the "|"-separated ids (from the task when fromTask). */
    private static void connectRelated(MemoryDatabase db, String taskId, String ids, String relationship, boolean fromTask)
            throws FrameworkException {
        for (String id : com.matrixone.apps.domain.util.FrameworkUtil.split(ids, "|")) {
            if (db.object(id) == null) {
                throw new FrameworkException("No business object with id '" + id + "'");
            }
            db.connect(relationship, fromTask ? taskId : id, fromTask ? id : taskId);
        }
    }

    /** A task name not yet taken: T- and a number. */
    private static String autoName(MemoryDatabase db) {
        java.util.Set<String> names = new java.util.HashSet<>();
        for (MemoryDatabase.Obj o : db.objects.values()) {
            names.add(o.name);
        }
        int n = names.size();
        while (names.contains(String.format("T-%07d", n))) {
            n++;
        }
        return String.format("T-%07d", n);
    }

    /** The Subtask connections below the object, in Sequence Order. */
    private static List<MemoryDatabase.Conn> subtasks(MemoryDatabase db, String id) {
        List<MemoryDatabase.Conn> children = db.connections(id, true, RELATIONSHIP_SUBTASK);
        children.sort(java.util.Comparator.comparingDouble(c -> parseToDouble(db.attributeValue(c.attributes, ATTRIBUTE_SEQUENCE_ORDER))));
        return children;
    }

    /** Numbers the structure below the object depth first; the parent's subtasks come in the given order. */
    private static void number(MemoryDatabase db, String id, String wbs, String parentId, List<MemoryDatabase.Conn> order,
            int[] sequence) {
        int n = 0;
        for (MemoryDatabase.Conn c : id.equals(parentId) ? order : subtasks(db, id)) {
            String childWbs = wbs.isEmpty() ? String.valueOf(++n) : wbs + "." + (++n);
            c.attributes.put(ATTRIBUTE_SEQUENCE_ORDER, String.valueOf(++sequence[0]));
            c.attributes.put(ATTRIBUTE_TASK_WBS, childWbs);
            if (!db.isKindOf(db.object(c.to).type, TYPE_PROJECT_SPACE)) {
                number(db, c.to, childWbs, parentId, order, sequence);
            }
        }
    }

    /** Whether the object is outside project templates: neither a template nor a task of one. */
    public boolean isVisibleForTemplate(Context context, String objectId) throws FrameworkException {
        DomainObject object = DomainObject.newInstance(context, objectId);
        return !object.isKindOf(context, TYPE_PROJECT_TEMPLATE)
            && !"TRUE".equals(object.getInfo(context, SELECT_PROJECT_TYPE + ".kindof[" + TYPE_PROJECT_TEMPLATE + "]"));
    }

    /** Whether the context user may set Needs Review (in any mode): the task's owner, or one who may modify its project's access list. */
    public boolean hasAccessToNeedsReview(Context context, String mode) throws FrameworkException {
        DomainObject accessList = getAccessListObject(context);
        return obj().owner.equals(context.getUser())
            || (accessList != null && MemoryDatabase.get().hasAccess(accessList.getObjectId(), context.getUser(), "modify"));
    }

    /** The people assigned to the task over the relationship (Assigned Tasks when null) that pass the where clause. */
    public MapList getAssignees(Context context, StringList objectSelects, StringList relSelects, String where,
            String relationship) throws FrameworkException {
        return getRelatedObjects(context, relationship == null ? RELATIONSHIP_ASSIGNED_TASKS : relationship, TYPE_PERSON,
            objectSelects, relSelects, true, false, (short) 1, where, null, 0);
    }

    /** Whether efforts are booked on the task (has Efforts connections from it). */
    public boolean hasConnectedEfforts(Context context) throws FrameworkException {
        return hasRelatedObjects(context, RELATIONSHIP_HAS_EFFORTS, true);
    }

    /** The time of day of the date, as a stored date writes it (hh:mm:ss a); the flag changes nothing here. */
    public String getTime(Context context, Date date, boolean flag) {
        return new java.text.SimpleDateFormat("hh:mm:ss a", java.util.Locale.US).format(date);
    }

    public void updateStartDate(Context context, Date start) throws FrameworkException {
        setAttributeValue(context, ATTRIBUTE_TASK_ESTIMATED_START_DATE, MemoryDatabase.format(start));
    }

    public void updateFinishDate(Context context, Date finish) throws FrameworkException {
        setAttributeValue(context, ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE, MemoryDatabase.format(finish));
    }

    /** Sets the estimated duration in days. */
    public void updateDuration(Context context, int days) throws FrameworkException {
        setAttributeValue(context, ATTRIBUTE_TASK_ESTIMATED_DURATION, String.valueOf((double) days));
        obj().units.put(ATTRIBUTE_TASK_ESTIMATED_DURATION, "d");
    }

    /** Writes each weightage on its Subtask connection (connection id -> weightage). */
    public static void updateTaskWeightage(Context context, Map weightages) throws FrameworkException {
        for (Object relId : weightages.keySet()) {
            new DomainRelationship((String) relId).setAttributeValue(context, ATTRIBUTE_TASKWEIGHTAGE, (String) weightages.get(relId));
        }
    }

    /**
     * The dates that a rollup changed against those edited: one line for each edited object (id ->
     * its edit, startDate and finishDate when entered) whose entered day the rollup moved (id ->
     * startDate, finishDate as rolled up); "" when none moved.
     */
    public static String getRollupMessage(Context context, Map edits, Map updatedDates) throws FrameworkException {
        StringBuilder message = new StringBuilder();
        for (Object id : edits.keySet()) {
            Map edit = (Map) edits.get(id);
            Map updated = (Map) updatedDates.get(id);
            if (updated == null) {
                continue;
            }
            for (String key : new String[] { "startDate", "finishDate" }) {
                java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("MM/dd/yyyy");
                if (edit.get(key) instanceof Date && (updated.get(key) == null
                        || !day.format((Date) edit.get(key)).equals(day.format((Date) updated.get(key))))) {
                    message.append(message.length() == 0 ? "" : "\n").append(MemoryDatabase.get().object((String) id).name)
                        .append(": the rollup moved the ").append("startDate".equals(key) ? "start" : "finish")
                        .append(" to ").append(MemoryDatabase.format((Date) updated.get(key)));
                }
            }
        }
        return message.toString();
    }
}
