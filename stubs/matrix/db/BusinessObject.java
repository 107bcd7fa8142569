// Plain stand-in for the host's matrix.db.BusinessObject: a handle on one object of the
// in-memory database, by id.
package matrix.db;

import matrix.util.MatrixException;

public class BusinessObject {
    protected String objectId;

    public BusinessObject() { }

    public BusinessObject(String id) { this.objectId = id; }

    public String getObjectId() { return objectId; }

    public String getObjectId(Context context) { return objectId; }

    /** The selected values of each object, in the order of the ids. */
    public static BusinessObjectWithSelectList getSelectBusinessObjectData(Context context, String[] ids,
            matrix.util.StringList selects) throws MatrixException {
        BusinessObjectWithSelectList list = new BusinessObjectWithSelectList();
        for (String id : ids) {
            if (MemoryDatabase.get().object(id) == null) {
                throw new MatrixException("No business object with id '" + id + "'");
            }
            list.add(new BusinessObjectWithSelect(id, selects, context == null ? null : context.getUser()));
        }
        return list;
    }

    public void open(Context context) throws MatrixException { data(); }

    public void close(Context context) { }

    public boolean exists(Context context) { return MemoryDatabase.get().object(objectId) != null; }

    public String getName() { return exists(null) ? MemoryDatabase.get().object(objectId).name : ""; }

    public String getTypeName() { return exists(null) ? MemoryDatabase.get().object(objectId).type : ""; }

    /** The stored object; an error when the id names none. */
    protected MemoryDatabase.Obj data() throws MatrixException {
        MemoryDatabase.Obj o = MemoryDatabase.get().object(objectId);
        if (o == null) {
            throw new MatrixException("No business object with id '" + objectId + "'");
        }
        return o;
    }

    /** Moves the object to the next state of its policy; an error in the last state. */
    public void promote(Context context) throws MatrixException { move(1); }

    /** Moves the object back to the state before in its policy; an error in the first state. */
    public void demote(Context context) throws MatrixException { move(-1); }

    private void move(int step) throws MatrixException {
        MemoryDatabase.Obj o = data();
        java.util.List<String> states = MemoryDatabase.get().states(o.policy);
        int next = states.indexOf(o.current) + step;
        if (next < 0 || next >= states.size() || states.indexOf(o.current) < 0) {
            throw new MatrixException("'" + o.name + "' cannot be " + (step > 0 ? "promoted" : "demoted")
                + " from state '" + o.current + "'");
        }
        o.current = states.get(next);
        o.modified = MemoryDatabase.now();
    }
}
