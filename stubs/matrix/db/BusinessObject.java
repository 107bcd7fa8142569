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
}
