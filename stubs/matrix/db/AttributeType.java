// Plain stand-in for the host's AttributeType: an attribute of the schema.
package matrix.db;

public class AttributeType {
    private final String name;

    public AttributeType(String name) { this.name = name; }

    public String getName() { return name; }

    /** The dimension of an attribute that has a unit in the schema; null for one without. */
    public Dimension getDimension(Context context) {
        MemoryDatabase.Attr def = MemoryDatabase.get().attributeDefs.get(name);
        return def == null || def.unit.isEmpty() ? null : new Dimension(def.unit);
    }
}
