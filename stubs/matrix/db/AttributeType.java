// Plain stand-in for the host's AttributeType: one attribute of the schema, with its choices and
// the dimension of its units.
package matrix.db;

import matrix.util.MatrixException;
import matrix.util.StringList;

public class AttributeType {
    private final String name;

    public AttributeType(String name) { this.name = name; }

    /** An error when the schema has no such attribute. */
    public void open(Context context) throws MatrixException {
        if (!MemoryDatabase.get().attributeDefs.containsKey(name)) {
            throw new MatrixException("No attribute '" + name + "'");
        }
    }

    public void close(Context context) { }

    /** The attribute's range, in schema order. */
    public StringList getChoices(Context context) throws MatrixException {
        open(context);
        return new StringList(MemoryDatabase.get().attributeDefs.get(name).range);
    }

    /** The dimension of the attribute's unit; null for an attribute without units. */
    public Dimension getDimension(Context context) throws MatrixException {
        open(context);
        String dimension = MemoryDatabase.get().dimensionOf(name);
        return dimension == null ? null : new Dimension(dimension);
    }
}
