/*
 * Builds an in-memory project with an access list and three members, each with its own Project
 * Access role and grant. It then adds two tasks with different assignees, asks emxTaskBase
 * hasAccess about four access names for each task and member, and prints one line of answers. Each
 * task is linked to the project and access list, and gets its assignee, before its queries run.
 */
import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.MemoryDatabase;

/**
 * The example start: does the host's part. It makes a project with its access list, two tasks
 * with different assignees and members with different project roles, then asks emxTaskBase
 * hasAccess by name for each person and prints the answers.
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        MemoryDatabase db = MemoryDatabase.get();
        String project = db.create("Project Space", "Apollo", "", "Project Space", "Olga").id;
        String accessList = db.create("Project Access List", "Apollo access", "", "Project Access List", "Olga").id;
        db.connect("Project Access List", accessList, project);
        // Each row holds the person's name, the Project Access value set on the Member connection
        // and the value passed to the access list grant.
        String[][] members = { { "Olga", "Project Owner", "all" }, { "Lena", "Project Lead", "modify" },
            { "Mark", "Project Member", "todisconnect" } };
        for (String[] m : members)
        {
            String person = db.create("Person", m[0], "-", "Person", m[0]).id;
            db.connect("Member", project, person).attributes.put("Project Access", m[1]);
            db.grant(accessList, m[0], "read", m[2], "todisconnect");
        }
        // Read in parallel with assignees, so Design goes to Mark and Build to Lena.
        String[] tasks = { "Design", "Build" };
        String[] assignees = { "Mark", "Lena" };
        for (int i = 0; i < tasks.length; i++)
        {
            String task = db.create("Task", tasks[i], "", "Project Task", "Olga").id;
            db.connect("Subtask", project, task);
            db.connect("Project Access Key", accessList, task);
            for (MemoryDatabase.Obj person : db.objects.values())
            {
                // Matches by name alone; no other object created here has a member's name, so only
                // that Person is connected.
                if (person.name.equals(assignees[i]))
                {
                    db.connect("Assigned Tasks", person.id, task);
                }
            }
            for (String[] m : members)
            {
                // The context user is the member's name, the same name used for the Person object
                // and the grant.
                Context context = new Context(m[0], "");
                StringBuilder line = new StringBuilder(tasks[i] + " / " + m[0] + ":");
                for (String access : new String[] { "TASK_ASSIGNEE", "PROJECT_MEMBER", "PROJECT_LEAD", "PROJECT_OWNER" })
                {
                    Object answer = JPO.invoke(context, "emxTaskBase", new String[] { task }, "hasAccess",
                            new String[] { access }, Boolean.class);
                    line.append(' ').append(access).append('=').append(answer);
                }
                System.out.println(line);
            }
        }
    }
}
