// Plain stand-in for the host's ProjectSequence: the sequence data of one project's task structure,
// computed from its Subtask connections in the in-memory database (and those a cut removed, until a move).
package com.dassault_systemes.enovia.tskv2;

import com.dassault_systemes.enovia.e6wv2.foundation.jaxb.Dataobject;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.util.FrameworkException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import matrix.db.Context;
import matrix.db.MemoryDatabase;
import matrix.util.MatrixException;

public class ProjectSequence {
    private final MemoryDatabase.Obj project;

    /** The sequence of the project that the access list (by id or physical id) belongs to. */
    public ProjectSequence(Context context, String accessListId) throws MatrixException {
        MemoryDatabase db = MemoryDatabase.get();
        MemoryDatabase.Obj accessList = db.object(accessListId);
        project = accessList == null ? null
            : db.object(db.selectOne(accessList.id, "from[" + DomainConstants.RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.id"));
        if (project == null) {
            throw new MatrixException("No project access list with id '" + accessListId + "'");
        }
    }

    /**
     * Each object of the structure by physical id: the project itself (seqId and wbsId 0, level 0),
     * then every task below it in WBS order (children ordered by the Sequence Order of their Subtask
     * connection), numbered 1, 2, 3... with WBS numbers 1, 1.1, 1.2, 2... A sub-project is numbered
     * but its own tasks belong to its own sequence. A task cut from under an object of the structure
     * and not moved since keeps its entry at the numbers of its cut Subtask connection.
     */
    public Map<String, Dataobject> getSequenceData(Context context) {
        Map<String, Dataobject> data = new LinkedHashMap<>();
        data.put(project.physicalid, entry(project.physicalid, "0", "0", 0, true));
        walk(project.id, "", 1, new int[] { 0 }, data, null);
        MemoryDatabase db = MemoryDatabase.get();
        for (MemoryDatabase.Conn c : db.cutSubtasks.values()) {
            MemoryDatabase.Obj task = db.object(c.to), parent = db.object(c.from);
            if (task != null && parent != null && data.containsKey(parent.physicalid) && !data.containsKey(task.physicalid)) {
                int level = Integer.parseInt(data.get(parent.physicalid).getDataelements().get("level")) + 1;
                data.put(task.physicalid, entry(task.physicalid, db.attributeValue(c.attributes, DomainConstants.ATTRIBUTE_SEQUENCE_ORDER),
                    db.attributeValue(c.attributes, DomainConstants.ATTRIBUTE_TASK_WBS), level,
                    !db.isKindOf(task.type, DomainConstants.TYPE_TASK_MANAGEMENT)));
            }
        }
        return data;
    }

    /** The entries of the projects in the structure: this project and each sub-project. */
    public matrix.util.List<Dataobject> getProjects(Context context) {
        Map<String, Dataobject> data = getSequenceData(context);
        List<String> ids = new ArrayList<>();
        ids.add(project.physicalid);
        walk(project.id, "", 1, new int[] { 0 }, new HashMap<>(), ids);
        matrix.util.List<Dataobject> projects = new matrix.util.List<>();
        for (String id : ids) {
            projects.add(data.get(id));
        }
        return projects;
    }

    private void walk(String parentId, String parentWbs, int level, int[] seq, Map<String, Dataobject> data,
            List<String> projects) {
        MemoryDatabase db = MemoryDatabase.get();
        List<MemoryDatabase.Conn> children = db.connections(parentId, true, DomainConstants.RELATIONSHIP_SUBTASK);
        children.sort((a, b) -> Double.compare(order(a), order(b)));
        int position = 0;
        for (MemoryDatabase.Conn c : children) {
            MemoryDatabase.Obj child = db.object(c.to);
            String wbs = parentWbs.isEmpty() ? String.valueOf(++position) : parentWbs + "." + ++position;
            boolean isProject = !db.isKindOf(child.type, DomainConstants.TYPE_TASK_MANAGEMENT);
            data.put(child.physicalid, entry(child.physicalid, String.valueOf(++seq[0]), wbs, level, isProject));
            if (isProject) {
                if (projects != null) {
                    projects.add(child.physicalid);
                }
            } else {
                walk(child.id, wbs, level + 1, seq, data, projects);
            }
        }
    }

    private static double order(MemoryDatabase.Conn c) {
        try {
            return Double.parseDouble(MemoryDatabase.get().attributeValue(c.attributes, DomainConstants.ATTRIBUTE_SEQUENCE_ORDER));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Dataobject entry(String physicalId, String seqId, String wbsId, int level, boolean isProject) {
        Dataobject d = new Dataobject();
        d.setId(physicalId);
        d.getDataelements().put("seqId", seqId);
        d.getDataelements().put("wbsId", wbsId);
        d.getDataelements().put("level", String.valueOf(level));
        d.getDataelements().put("project", isProject ? "TRUE" : "FALSE");
        return d;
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
            String sourceAccessList) throws MatrixException {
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
        db.cutSubtasks.remove(moved.to);
        int at = children.size();
        for (int i = children.size() - 1; i >= 0; i--) {
            at = above != null && db.object(children.get(i).to).physicalid.equals(above) ? i : at;
        }
        children.add(at, moved);
        for (int i = 0; i < children.size(); i++) {
            children.get(i).attributes.put(DomainConstants.ATTRIBUTE_SEQUENCE_ORDER, String.valueOf(i));
        }
        number(db, project.id, "", new int[] { 1 });
        if (sourceAccessList != null) {
            String source = new ProjectSequence(context, sourceAccessList).project.id;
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
