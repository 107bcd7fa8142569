import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.util.MapList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.MemoryDatabase;

/** Makes data the way the host's screens would, and calls program objects the way the host does. */
public class Fixtures {
    public final MemoryDatabase db;
    public final Context context;

    public Fixtures() {
        MemoryDatabase.reset();
        db = MemoryDatabase.get();
        context = new Context("Test Lead", "");
    }

    public Context as(String user) {
        return new Context(user, "");
    }

    public String person(String name) {
        return db.create(DomainConstants.TYPE_PERSON, name, "-", "Person", name).id;
    }

    /** A project with its access list; returns the project id. */
    public String project(String name, String owner) {
        String project = db.create(DomainConstants.TYPE_PROJECT_SPACE, name, "", DomainConstants.POLICY_PROJECT_SPACE, owner).id;
        String accessList = db.create("Project Access List", name + " access", "", "Project Access List", owner).id;
        db.connect(DomainConstants.RELATIONSHIP_PROJECT_ACCESS_LIST, accessList, project);
        return project;
    }

    public String accessList(String project) {
        return db.selectOne(project, "to[" + DomainConstants.RELATIONSHIP_PROJECT_ACCESS_LIST + "].from.id");
    }

    /**
     * Adds a person to the project with a project access, and grants on the access list what that
     * access brings: owners everything, leads modify, every member read and todisconnect.
     */
    public String member(String project, String personName, String projectAccess) {
        String person = db.object(personName) != null ? personName : findPerson(personName);
        MemoryDatabase.Conn member = db.connect(DomainConstants.RELATIONSHIP_MEMBER, project, person);
        member.attributes.put(DomainConstants.ATTRIBUTE_PROJECT_ACCESS, projectAccess);
        String accessList = accessList(project);
        db.grant(accessList, personName, "read", "show", "todisconnect");
        if ("Project Owner".equals(projectAccess)) {
            db.grant(accessList, personName, "all");
        } else if ("Project Lead".equals(projectAccess)) {
            db.grant(accessList, personName, "modify", "promote", "demote");
        }
        return member.id;
    }

    private String findPerson(String name) {
        for (MemoryDatabase.Obj o : db.objects.values()) {
            if (DomainConstants.TYPE_PERSON.equals(o.type) && name.equals(o.name)) {
                return o.id;
            }
        }
        return person(name);
    }

    /** A task under a parent (project or task), keyed to the project's access list. */
    public String task(String project, String parent, String name, String owner) {
        String task = db.create(DomainConstants.TYPE_TASK, name, "", DomainConstants.POLICY_PROJECT_TASK, owner).id;
        db.connect(DomainConstants.RELATIONSHIP_SUBTASK, parent, task);
        db.connect(DomainConstants.RELATIONSHIP_PROJECT_ACCESS_KEY, accessList(project), task);
        return task;
    }

    public void assign(String task, String personName) {
        db.connect(DomainConstants.RELATIONSHIP_ASSIGNED_TASKS, findPerson(personName), task);
    }

    public Object invoke(Context ctx, String program, String[] init, String method, Map<String, Object> map,
            Class<?> type) throws Exception {
        return JPO.invoke(ctx, program, init, method, JPO.packArgs(new HashMap<>(map)), type);
    }

    /** A project template with its access list; returns the template id. */
    public String template(String name, String owner) {
        String template = db.create(DomainConstants.TYPE_PROJECT_TEMPLATE, name, "", "Project Template", owner).id;
        db.connect(DomainConstants.RELATIONSHIP_PROJECT_ACCESS_LIST,
            db.create("Project Access List", name + " access", "", "Project Access List", owner).id, template);
        return template;
    }

    /** A work calendar with the given holidays (MM/dd/yyyy, comma-separated) and the default week. */
    public String calendar(String name, String holidays) {
        MemoryDatabase.Obj calendar = db.create("Work Calendar", name, "", "", "Test Lead");
        calendar.attributes.put("Holidays", holidays);
        return calendar.id;
    }

    /** A stored date, some days from today, at 5 PM. */
    public String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, 17);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return MemoryDatabase.format(c.getTime());
    }

    public void set(String id, String attribute, String value) {
        (db.object(id) != null ? db.object(id).attributes : db.connections.get(id).attributes).put(attribute, value);
    }

    /** Numbers a task as the WBS view would: Sequence Order and Task WBS on its Subtask connection. */
    public void number(String task, int order, String wbs) {
        MemoryDatabase.Conn c = db.connections(task, false, DomainConstants.RELATIONSHIP_SUBTASK).get(0);
        c.attributes.put(DomainConstants.ATTRIBUTE_SEQUENCE_ORDER, String.valueOf(order));
        c.attributes.put(DomainConstants.ATTRIBUTE_TASK_WBS, wbs);
    }

    /** The successor depends on the predecessor (a Dependency from the successor); returns the connection id. */
    public String depend(String successor, String predecessor, String type, String lag) {
        MemoryDatabase.Conn c = db.connect(DomainConstants.RELATIONSHIP_DEPENDENCY, successor, predecessor);
        c.attributes.put("Dependency Type", type);
        c.attributes.put("Lag Time", lag);
        return c.id;
    }

    /** Table rows (objectList) for the ids, at level 1. */
    public MapList rows(String... ids) {
        MapList rows = new MapList();
        for (String id : ids) {
            Map<String, Object> row = new HashMap<>();
            row.put("id", id);
            row.put("level", "1");
            rows.add(row);
        }
        return rows;
    }

    public static HashMap<String, Object> map(Object... pairs) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Gives an object another type, policy and state. */
    public String as(String id, String type, String policy, String state) {
        MemoryDatabase.Obj o = db.object(id);
        o.type = type;
        o.policy = policy;
        o.current = state;
        return id;
    }

    public void state(String id, String state) { db.object(id).current = state; }

    /** The Subtask connection that holds the task under its parent. */
    public String subtask(String task) {
        return db.selectOne(task, "to[" + DomainConstants.RELATIONSHIP_SUBTASK + "].id");
    }

    /** A row of a table's objectList: the id, its parent's id and its level. */
    public static HashMap<String, Object> row(String id, String parent, String level) {
        HashMap<String, Object> row = new HashMap<>();
        row.put("id", id);
        row.put("id[parent]", parent);
        row.put("level", level);
        return row;
    }

    /** A column program's arguments: the rows as objectList and the paramList. */
    public static HashMap<String, Object> table(HashMap<String, Object> paramList, Map... rows) {
        MapList objectList = new MapList();
        for (Map row : rows) {
            objectList.add(row);
        }
        return map("objectList", objectList, "paramList", paramList);
    }

    /** Calls an emxTaskBase method as the user, with the map packed. */
    public Object task(String user, String method, Map<String, Object> map) throws Exception {
        return JPO.invoke(as(user), "emxTaskBase", new String[0], method, JPO.packArgs(new HashMap<>(map)), Object.class);
    }

    /** A document in the state given (of the policy IN_WORK, FROZEN, RELEASED, OBSOLETE), a deliverable of the task; returns the connection id. */
    public String deliverable(String task, String name, String state) {
        MemoryDatabase.Obj document = db.create("Document", name, "1", "Document Release", "Olga Owner");
        document.current = state;
        return db.connect("Task Deliverable", task, document.id).id;
    }

    /** An event of the calendar for a day of the week (1 Sunday to 7 Saturday): its working hours as HHMM. */
    public void event(String calendar, int dayOfWeek, String start, String finish) {
        MemoryDatabase.Conn c = db.connect("Calendar Event", calendar, db.create("Event", "Day " + dayOfWeek, "", "", "Test Lead").id);
        c.attributes.put("Title", String.valueOf(dayOfWeek));
        c.attributes.put("Work Start Time", start);
        c.attributes.put("Work Finish Time", finish);
    }

    /** Sets a task's estimated start, finish (stored dates) and duration (days). */
    public void estimated(String task, String start, String finish, String duration) {
        set(task, "Task Estimated Start Date", start);
        set(task, "Task Estimated Finish Date", finish);
        set(task, "Task Estimated Duration", duration);
    }
}
