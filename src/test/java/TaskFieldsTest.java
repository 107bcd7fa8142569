/*
 * Exercises the emxTaskBase field callbacks for tasks. These are the choice lists for policy,
 * type, count, task requirement and project role, and the update methods that write name,
 * description, type, owner, project role and Needs Review. Tests check the stored values and, for
 * refused edits, the notices, warnings or exceptions raised. JUnit builds a new instance per test,
 * so the field initialisers give every test its own project with a Summary task and a Leaf task
 * under it. The call helpers wrap objectId and New Value in paramMap, beside a requestMap and an
 * empty columnMap.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import com.matrixone.apps.domain.DomainConstants;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import matrix.util.MatrixException;
import org.junit.Test;
import com.matrixone.apps.domain.util.FrameworkException;

/** Task fields and their choices. */
public class TaskFieldsTest {
    private final Fixtures f = new Fixtures();
    private final String project = f.project("Project", "Test Lead");
    private final String summary = f.task(project, project, "Summary", "Test Lead");
    private final String leaf = f.task(project, summary, "Leaf", "Test Lead");

    /**
     * Invokes an emxTaskBase method under the fixture's context and returns the result as Object,
     * for callers to cast.
     */
    private Object call(String method, String objectId, String newValue, Map<String, Object> request) throws Exception {
        // A HashMap because objectId and New Value are often null, which Map.of would reject.
        Map<String, Object> param = new HashMap<>();
        param.put("objectId", objectId);
        param.put("New Value", newValue);
        return f.invoke(f.context, "emxTaskBase", null, method, Map.of("paramMap", param, "requestMap", request,
            "columnMap", new HashMap<>()), Object.class);
    }

    private Object call(String method, String objectId, String newValue) throws Exception {
        // Same call with an empty, mutable request map.
        return call(method, objectId, newValue, new HashMap<>());
    }

    @Test
    public void choicesOfPolicyTypeAndCountFollowTheSchemaAndTheRefusedLicence() throws Exception {
        // A plain task offers just Project Task, while a Gate created under Project Review offers
        // just that policy.
        assertEquals(List.of("Project Task"), ((Map) call("getPMCTaskPolicies", leaf, null)).get("field_choices"));
        String gate = f.db.create("Gate", "Gate", "", "Project Review", "Test Lead").id;
        assertEquals(List.of("Project Review"), ((Map) call("getPMCTaskPolicies", gate, null)).get("field_choices"));

        List types = (List) ((Map) call("getTaskTypes", null, null)).get("field_choices");
        // With no PolicyName, six types are offered in this order; with Project Review, only
        // Milestone remains.
        assertEquals(List.of("Task Management", "Task", "Phase", "Milestone", "Validation Task", "Part Quality Plan"), types);
        Map review = (Map) call("getTaskTypes", null, null, new HashMap<>(Map.of("PolicyName", "Project Review")));
        assertEquals(List.of("Milestone"), review.get("field_choices"));
        // The count of tasks to add offers ten choices.
        assertEquals(10, ((List) ((Map) call("getRangeForTasksToAdd", null, null)).get("field_choices")).size());
    }

    @Test
    public void aMandatoryTaskFromTheInitiatingTemplateKeepsItsRequirement() throws Exception {
        String template = f.template("Template", "Test Lead");
        // The template step and the leaf share Source Id S1, and the project is then connected to
        // the template as its initiating template.
        f.set(f.task(template, template, "Step", "Test Lead"), "Source Id", "S1");
        f.db.connect("Initiated Template Project", project, template);
        f.set(leaf, "Source Id", "S1");
        f.set(leaf, "Task Requirement", "Mandatory");
        // A Mandatory task matching the initiating template can only stay Mandatory.
        assertEquals(List.of("Mandatory"), ((Map) call("getTaskRequirementRange", leaf, null)).get("field_choices"));
        f.set(leaf, "Task Requirement", "Optional");
        // An Optional task may be set to either value.
        assertEquals(List.of("Mandatory", "Optional"), ((Map) call("getTaskRequirementRange", leaf, null)).get("field_choices"));
    }

    @Test
    public void nameDescriptionAndTypeEditsKeepTheirRules() throws Exception {
        call("updateWBSElementsName", leaf, "Renamed");
        // An empty name is ignored and leaves the earlier rename in place.
        call("updateWBSElementsName", leaf, "");
        call("updateDescription", leaf, "About it");
        assertEquals("Renamed", f.db.object(leaf).name);
        assertEquals("About it", f.db.object(leaf).description);
        // Once the task is Complete, a rename is refused: the name stays, and a single notice has
        // been raised across these calls.
        f.db.object(leaf).current = "Complete";
        call("updateWBSElementsName", leaf, "Again");
        assertEquals("Renamed", f.db.object(leaf).name);
        assertEquals(1, f.context.getNotices().size());

        call("updateWBSElementsType", leaf, "Phase");
        // The summary stays a Task, since neither Gate nor Experiment is accepted for it, while
        // the leaf becomes a Phase.
        call("updateWBSElementsType", summary, "Gate");
        call("updateWBSElementsType", summary, "Experiment");
        assertEquals("Phase", f.db.object(leaf).type);
        assertEquals(DomainConstants.TYPE_TASK, f.db.object(summary).type);
        // With the summary parent under Project Review, changing the leaf back to Task is refused
        // too; two warnings are raised across the four type calls.
        f.db.object(summary).policy = "Project Review";
        call("updateWBSElementsType", leaf, "Task");
        assertEquals("Phase", f.db.object(leaf).type);
        assertEquals(2, f.context.getWarnings().size());
        try {
            // Writing a description with no object fails with MatrixException.
            call("updateDescription", null, "Lost");
            fail("a description was written without an object");
        } catch (MatrixException expected) {
            // no object to write to
        }
    }

    @Test
    public void ownerIsChangedByPersonNameOrIdAndProjectRoleFromTheRequest() throws Exception {
        f.assign(leaf, "Ann Assignee");
        // A person already assigned to the task can be given as owner by name.
        call("updateOwner", leaf, "Ann Assignee");
        assertEquals("Ann Assignee", f.db.object(leaf).owner);
        // The project owner is set from the id that f.person returns, so both a name and an id are
        // accepted.
        call("updateOwner", project, f.person("Pat Planner"));
        assertEquals("Pat Planner", f.db.object(project).owner);
        try {
            // An unknown name throws and keeps the current owner.
            call("updateOwner", leaf, "Nobody");
            fail("an owner that is no person");
        } catch (Exception expected) {
            assertEquals("Ann Assignee", f.db.object(leaf).owner);
        }
        // Only the first value of the ProjectRole array is stored.
        call("updateProjectRole", leaf, null, new HashMap<>(Map.of("ProjectRole", new String[] { "Engineer", "Tester" })));
        assertEquals("Engineer", f.db.object(leaf).attributes.get("Project Role"));
        try {
            // Without ProjectRole in the request, the call throws NullPointerException and the
            // stored role is unchanged.
            call("updateProjectRole", leaf, null);
            fail("a role without ProjectRole");
        } catch (NullPointerException expected) {
            assertEquals("Engineer", f.db.object(leaf).attributes.get("Project Role"));
        }
    }


    private Map request(String method, Object... entries) throws Exception {
        // Builds the requestMap from key/value pairs and calls with no object and no new value.
        return (Map) call(method, null, null, new HashMap<>(Fixtures.map(entries)));
    }

    @Test
    public void policiesOfTheChosenTypeLeaveProjectTaskOutForGatesAndPutTheParentsFirst() throws Exception {
        assertEquals(List.of("Project Task"), request("getTaskPolicyRange", "type", "Task").get("field_choices"));
        // The _selectedType: prefix carries a comma list; with Gate first, the result is Project
        // Review alone.
        assertEquals(List.of("Project Review"), request("getTaskPolicyRange", "type", "_selectedType:Gate,Task").get("field_choices"));
        // When a policy entry is passed along with Milestone, the display choices are Project
        // Review alone.
        assertEquals(List.of("Project Review"), request("getTaskPolicyRange", "type", "Milestone", "policy", "policy_ProjectReview")
            .get("field_display_choices"));
        // Task Management gets no policies.
        assertEquals(List.of(), request("getTaskPolicyRange", "type", "Task Management").get("field_choices"));
        // With an empty type, PolicyName decides the single choice.
        assertEquals(List.of("Project Review"), request("getTaskPolicyRange", "type", "", "PolicyName", "Project Review").get("field_choices"));
        // getTaskPolicy answers under RangeValues and RangeDisplayValue instead of field_choices.
        assertEquals(List.of("Project Review"), request("getTaskPolicy", "type", "_selectedType:Milestone").get("RangeValues"));
        assertEquals(List.of("Project Task"), request("getTaskPolicy", "type", "Gate").get("RangeDisplayValue"));
    }

    private Map types(String task) throws Exception {
        // This method reads objectId from rowValues rather than from paramMap.
        return (Map) f.invoke(f.context, "emxTaskBase", null, "getTaskManagementTypes",
            Fixtures.map("rowValues", new HashMap<>(Fixtures.map("objectId", task))), Map.class);
    }

    @Test
    public void rolesAndTypeChoicesFollowTheSchemaAndSummaryTasksKeepSummaryTypes() throws Exception {
        Map roles = request("getProjectRoleRange");
        assertEquals(List.of("Project Lead", "Designer", "Builder", "Reviewer"), roles.get("field_choices"));
        // Role values and display labels are the same list.
        assertEquals(roles.get("field_choices"), roles.get("field_display_choices"));
        Map types = types(summary);
        // A task with children is limited to these three types.
        assertEquals(List.of("Task", "Phase", "Validation Task"), types.get("RangeValues"));
        assertEquals(types.get("RangeValues"), types.get("RangeDisplayValue"));
        types = types(leaf);
        // A leaf may choose among seven types.
        assertEquals(7, ((List) types.get("RangeValues")).size());
        try {
            // A null objectId throws FrameworkException.
            types(null);
            fail("types of no task");
        } catch (FrameworkException expected) {
            // no task to read
        }
    }

    @Test
    public void needsReviewIsStoredAsGiven() throws Exception {
        call("updateNeedsReview", leaf, "Yes");
        // The given value is stored as is in the Needs Review attribute.
        assertEquals("Yes", f.db.selectOne(leaf, "attribute[Needs Review]"));
        try {
            call("updateNeedsReview", null, "No");
            fail("needs review set on no task");
        } catch (FrameworkException expected) {
            // A null objectId throws and leaves the earlier value unchanged.
            assertEquals("Yes", f.db.selectOne(leaf, "attribute[Needs Review]"));
        }
    }
}
