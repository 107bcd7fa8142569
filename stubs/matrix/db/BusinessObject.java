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

    public void open(Context context) throws MatrixException { data(); }

    public void close(Context context) { }

    public boolean exists(Context context) { return MemoryDatabase.get().object(objectId) != null; }

    /** The stored object; an error when the id names none. */
    protected MemoryDatabase.Obj data() throws MatrixException {
        MemoryDatabase.Obj o = MemoryDatabase.get().object(objectId);
        if (o == null) {
            throw new MatrixException("No business object with id '" + objectId + "'");
        }
        return o;
    }
}
