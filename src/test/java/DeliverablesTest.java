/*
 * Checks the deliverable and reference programs of emxTaskBase against one task that has a
 * document and a URL under Task Deliverable, and a document and a URL under Reference Document.
 * The listing tests check that each program returns only one kind of connection and object type,
 * and how missing ids are handled. The inheritance tests render the Deliverables Inheritance field
 * and check that changing it grants or removes inherited ownership of the deliverables. The
 * contribution tests check that updateDeliverable keeps at most one Contributes To link: it
 * repoints that link or removes it.
 */
import static org.junit.Assert.assertEquals;
import com.matrixone.apps.domain.util.MapList;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import static org.junit.Assert.fail;
import com.matrixone.apps.domain.util.FrameworkException;

/** Deliverables and references. */
public class DeliverablesTest {
    private Fixtures f;
    private String task, spec, site, manual, wiki;

    @Before
    public void setUp() {
        f = new Fixtures();
        String project = f.project("Apollo", "Olga Owner");
        task = f.task(project, project, "Design", "Olga Owner");
        spec = f.db.create("Document", "Spec", "1", "Document", "Olga Owner").id;
        site = f.db.create("URL", "Site", "1", "", "Olga Owner").id;
        manual = f.db.create("Document", "Manual", "1", "Document", "Olga Owner").id;
        wiki = f.db.create("URL", "Wiki", "1", "", "Olga Owner").id;
        f.db.connect("Task Deliverable", task, spec);
        f.db.connect("Task Deliverable", task, site);
        f.db.connect("Reference Document", task, manual);
        f.db.connect("Reference Document", task, wiki);
    }

    private MapList list(String method, String objectId) throws Exception {
        return (MapList) f.invoke(f.context, "emxTaskBase", null, method, Fixtures.map("objectId", objectId), MapList.class);
    }

    /**
     * This fails the test unless exactly one row came back, then returns that row's id.
     */
    private static Object onlyId(MapList rows) {
        assertEquals(1, rows.size());
        return ((Map) rows.get(0)).get("id");
    }

    @Test
    public void urlsAndDocumentsAreSplitByType() throws Exception {
        assertEquals(site, onlyId(list("getURLDeliverables", task)));
        assertEquals(wiki, onlyId(list("getURLReferenceDocuments", task)));
        assertEquals(manual, onlyId(list("getReferenceDocuments", task)));
    }

    @Test
    public void aMissingObjectGivesEmptyLists() throws Exception {
        // The three listing programs return an empty list for a null or unknown id instead of
        // throwing.
        assertEquals(0, list("getURLDeliverables", null).size());
        assertEquals(0, list("getURLReferenceDocuments", "no-such-id").size());
        assertEquals(0, list("getReferenceDocuments", null).size());
    }

    private Object call(String method, Object... entries) throws Exception {
        return f.invoke(f.context, "emxTaskBase", null, method, Fixtures.map(entries), Object.class);
    }

    private String inheritanceField(String mode) throws Exception {
        return (String) call("getDeliverablesInheritance", "requestMap", Fixtures.map("objectId", task, "mode", mode));
    }

    @Test
    public void inheritanceFieldShowsTheStoredChoice() throws Exception {
        // An unset attribute is shown as Yes, and a null mode renders like view.
        assertEquals("Yes", inheritanceField("view"));
        f.set(task, "Deliverables Inheritance", "No");
        assertEquals("No", inheritanceField(null));
        String edit = inheritanceField("edit");
        // The edit form checks the stored No. The create form checks exactly one radio, Yes,
        // whatever the stored value.
        assertEquals(true, edit.contains("value='No' checked='checked'/>") && !edit.contains("value='Yes' checked"));
        assertEquals(1, inheritanceField("create").split("checked='checked'").length - 1);
        assertEquals(true, inheritanceField("create").contains("value='Yes' checked='checked'/></td><td>Yes</td>"));
    }

    @Test
    public void inheritanceIsOfferedForTaskTypesOnly() throws Exception {
        assertEquals(true, call("isDeliverablesInheritanceVisible", "objectId", task, "type", "Milestone"));
        // The type may come as a "_selectedType:" list, and a list containing task types counts as
        // visible.
        assertEquals(true, call("isDeliverablesInheritanceVisible", "type", "_selectedType:Validation Task,Phase"));
        assertEquals(false, call("isDeliverablesInheritanceVisible", "type", "Project Space"));
    }

    private Object inherit(String value) throws Exception {
        return call("updateDeliverablesInheritance", "paramMap", Fixtures.map("objectId", task, "New Value", value), "requestMap", Fixtures.map());
    }

    @Test
    public void changingInheritanceGivesOrTakesTheDeliverablesOwnership() throws Exception {
        // Setting Yes while the default is already Yes grants no ownership.
        assertEquals(true, inherit("Yes"));
        assertEquals(null, f.db.inheritedOwnerships.get(spec));
        assertEquals(true, inherit("No"));
        assertEquals("No", f.db.object(task).attributes.get("Deliverables Inheritance"));
        // An unknown value returns true but leaves the stored No unchanged.
        assertEquals(true, inherit("Maybe"));
        assertEquals("No", f.db.object(task).attributes.get("Deliverables Inheritance"));
        inherit("Yes");
        // Turning inheritance on grants the task ownership of both Task Deliverable objects, keyed
        // by the relationship. The references get nothing. Turning it off empties both maps.
        assertEquals(Map.of(task, "Task Deliverable"), f.db.inheritedOwnerships.get(spec));
        assertEquals(Map.of(task, "Task Deliverable"), f.db.inheritedOwnerships.get(site));
        inherit("No");
        assertEquals(0, f.db.inheritedOwnerships.get(spec).size() + f.db.inheritedOwnerships.get(site).size());
    }


    @Test
    public void allDeliverablesAreTheDocumentsAndDeliverablesWithoutUrls() throws Exception {
        // Only spec qualifies: the URL deliverable and both references are left out.
        assertEquals(spec, onlyId((MapList) f.invoke(f.context, "emxTaskBase", null, "getAllDeliverables",
            Fixtures.map("objectId", task, "parentRelName", "relationship_TaskDeliverable"), MapList.class)));
        try {
            // Unlike the listing programs above, a null id here throws FrameworkException.
            list("getAllDeliverables", null);
            fail("deliverables of no task");
        } catch (FrameworkException expected) {
            // no task to read
        }
    }

    private Object contribute(String... deliverable) throws Exception {
        return f.invoke(f.context, "emxTaskBase", null, "updateDeliverable", Fixtures.map("paramMap", Fixtures.map("objectId", task),
            "requestMap", Fixtures.map("Deliverable", deliverable)), Object.class);
    }

    @Test
    public void theContributedDeliverableIsConnectedRepointedAndRemoved() throws Exception {
        assertEquals(true, contribute(spec));
        String link = f.db.selectOne(task, "from[Contributes To].id");
        assertEquals(spec, f.db.selectOne(task, "from[Contributes To].to.id"));
        // With two values, the first one is used, and the existing link is repointed: its id stays
        // the same while its target changes to manual.
        assertEquals(true, contribute(manual, spec));
        assertEquals(java.util.List.of(link, manual), java.util.List.of(f.db.selectOne(task, "from[Contributes To].id"),
            f.db.selectOne(task, "from[Contributes To].to.id")));
        // An empty value removes the link, and repeating it with no link present still returns
        // true.
        assertEquals(true, contribute(""));
        assertEquals("FALSE", f.db.selectOne(task, "from[Contributes To]"));
        assertEquals(true, contribute(""));
        try {
            // An unknown deliverable id throws, and no link is left behind.
            contribute("1234.0.0.99");
            fail("a missing deliverable was connected");
        } catch (FrameworkException expected) {
            assertEquals("FALSE", f.db.selectOne(task, "from[Contributes To]"));
        }
    }
}
