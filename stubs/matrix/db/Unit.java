// Plain stand-in for the host's Unit: one unit of a dimension; values are kept in the dimension's
// first unit.
package matrix.db;

public class Unit {
    private final String name;
    private final String dimension;

    public Unit(String name, String dimension) { this.name = name; this.dimension = dimension; }

    public String getName() { return name; }

    /** A value kept in the dimension's first unit, expressed in this unit. */
    public String denormalize(String value) {
        MemoryDatabase db = MemoryDatabase.get();
        String first = db.dimensions.get(dimension).keySet().iterator().next();
        return db.convert(value, first, name);
    }

    /** The label shown for the unit (schema "unitlabel" lines); the name when it has none. */
    public String getLabel() { return MemoryDatabase.get().unitLabels.getOrDefault(name, name); }
}
