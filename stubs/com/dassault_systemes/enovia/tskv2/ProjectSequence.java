// Plain stand-in for the host's ProjectSequence: the numbering of a project's tasks, read from the
// project's structure in the in-memory database (the Subtask connections with their Sequence Order
// and Task WBS attributes).
package com.dassault_systemes.enovia.tskv2;

import com.dassault_systemes.enovia.e6wv2.foundation.jaxb.Dataobject;
import com.matrixone.apps.domain.DomainConstants;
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
}
