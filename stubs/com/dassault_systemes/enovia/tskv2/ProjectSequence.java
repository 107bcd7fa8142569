// Plain stand-in for the host's ProjectSequence: the numbering of a project's tasks, read from the
// project's structure in the in-memory database (the Subtask connections with their Sequence Order
// and Task WBS attributes).
package com.dassault_systemes.enovia.tskv2;

import com.dassault_systemes.enovia.e6wv2.foundation.jaxb.Dataobject;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.util.FrameworkException;
import java.util.LinkedHashMap;
import java.util.Map;
import matrix.db.Context;
import matrix.db.MemoryDatabase;

public class ProjectSequence {
    private final String projectId;

    /** The sequence of the project that owns the access list (or of the object itself when it is no access list). */
    public ProjectSequence(Context context, String accessListId) {
        MemoryDatabase db = MemoryDatabase.get();
        MemoryDatabase.Obj list = db.object(accessListId);
        String project = list == null ? "" : db.selectOne(list.id, "from[" + DomainConstants.RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.id");
        this.projectId = project.isEmpty() ? (list == null ? null : list.id) : project;
    }

    /**
     * One entry per physical id: the project (seqId 0, level 0) and each object of its structure,
     * depth first, with seqId (the Sequence Order), wbsId (the Task WBS) and level of its Subtask
     * connection, and whether it is a project. Sub-projects are entries; their tasks are not.
     */
    public Map<String, Dataobject> getSequenceData(Context context) {
        Map<String, Dataobject> data = new LinkedHashMap<>();
        MemoryDatabase db = MemoryDatabase.get();
        if (projectId != null) {
            data.put(db.object(projectId).physicalid, entry(projectId, "0", "0", 0));
            walk(db, projectId, 1, data);
        }
        return data;
    }

    private void walk(MemoryDatabase db, String parent, int level, Map<String, Dataobject> data) {
        for (MemoryDatabase.Conn c : db.connections(parent, true, DomainConstants.RELATIONSHIP_SUBTASK)) {
            data.put(db.object(c.to).physicalid, entry(c.to, db.attributeValue(c.attributes, DomainConstants.ATTRIBUTE_SEQUENCE_ORDER),
                db.attributeValue(c.attributes, DomainConstants.ATTRIBUTE_TASK_WBS), level));
            if (!db.isKindOf(db.object(c.to).type, DomainConstants.TYPE_PROJECT_SPACE)) {
                walk(db, c.to, level + 1, data);
            }
        }
    }

    private static Dataobject entry(String id, String seqId, String wbsId, int level) {
        MemoryDatabase db = MemoryDatabase.get();
        Dataobject d = new Dataobject();
        d.setId(db.object(id).physicalid);
        d.getDataelements().put("seqId", seqId);
        d.getDataelements().put("wbsId", wbsId);
        d.getDataelements().put("level", String.valueOf(level));
        d.getDataelements().put("project", db.isKindOf(db.object(id).type, DomainConstants.TYPE_PROJECT_SPACE) ? "TRUE" : "FALSE");
        return d;
    }

    /** The entries of the projects in the sequence: the project and its sub-projects. */
    public matrix.util.List<Dataobject> getProjects(Context context) {
        matrix.util.List<Dataobject> projects = new matrix.util.List<>();
        for (Dataobject d : getSequenceData(context).values()) {
            if ("TRUE".equals(d.getDataelements().get("project"))) {
                projects.add(d);
            }
        }
        return projects;
    }

    private boolean updating;

    /** Opens an update session: moves are taken only inside one. */
    public void startUpdateSession(Context context) { updating = true; }

    public void finishUpdateSession(Context context) { updating = false; }

    /**
     * Moves the entry among the children of its parent (by physical id; the entry's Subtask
     * connection from it must exist) to just above the object of physical id above (last when
     * none), then numbers the project again: Sequence Order from 1, depth first, and Task WBS by
     * position. When the entry came from the sequence of another access list, that project is
     * numbered again too. The after argument is not used here.
     */
    public void moveSequence(Context context, String parentPhysicalId, Dataobject entry, String after, String above,
            String sourceAccessList) throws FrameworkException {
        MemoryDatabase db = MemoryDatabase.get();
        if (!updating) {
            throw new FrameworkException("The sequence is moved outside an update session");
        }
        if (entry == null || db.object(parentPhysicalId) == null) {
            throw new FrameworkException("No sequence entry to move under '" + parentPhysicalId + "'");
        }
        java.util.List<MemoryDatabase.Conn> children = ordered(db, db.object(parentPhysicalId).id);
        MemoryDatabase.Conn moved = null;
        for (MemoryDatabase.Conn c : children) {
            moved = db.object(c.to).physicalid.equals(entry.getId()) ? c : moved;
        }
        if (moved == null) {
            throw new FrameworkException("'" + entry.getId() + "' is not under '" + parentPhysicalId + "'");
        }
        children.remove(moved);
        int at = children.size();
        for (int i = children.size() - 1; i >= 0; i--) {
            at = above != null && db.object(children.get(i).to).physicalid.equals(above) ? i : at;
        }
        children.add(at, moved);
        for (int i = 0; i < children.size(); i++) {
            children.get(i).attributes.put(DomainConstants.ATTRIBUTE_SEQUENCE_ORDER, String.valueOf(i));
        }
        number(db, projectId, "", new int[] { 1 });
        if (sourceAccessList != null) {
            String source = new ProjectSequence(context, sourceAccessList).projectId;
            number(db, source, "", new int[] { 1 });
        }
    }

    private static java.util.List<MemoryDatabase.Conn> ordered(MemoryDatabase db, String parent) {
        java.util.List<MemoryDatabase.Conn> children = db.connections(parent, true, DomainConstants.RELATIONSHIP_SUBTASK);
        children.sort(java.util.Comparator.comparingDouble(
            c -> Double.parseDouble(db.attributeValue(c.attributes, DomainConstants.ATTRIBUTE_SEQUENCE_ORDER))));
        return children;
    }

    private static void number(MemoryDatabase db, String parent, String wbs, int[] next) {
        java.util.List<MemoryDatabase.Conn> children = ordered(db, parent);
        for (int i = 0; i < children.size(); i++) {
            MemoryDatabase.Conn c = children.get(i);
            c.attributes.put(DomainConstants.ATTRIBUTE_SEQUENCE_ORDER, String.valueOf(next[0]++));
            c.attributes.put(DomainConstants.ATTRIBUTE_TASK_WBS, wbs + (i + 1));
            if (!db.isKindOf(db.object(c.to).type, DomainConstants.TYPE_PROJECT_SPACE)) {
                number(db, c.to, wbs + (i + 1) + ".", next);
            }
        }
    }
}
