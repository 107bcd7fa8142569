// Plain stand-in for the host's Unit: one unit of a dimension.
package matrix.db;

public class Unit {
    private final String name;

    public Unit(String name) { this.name = name; }

    public String getName() { return name; }

    /** A stored value in this unit; values are stored in the schema's one unit, so it is unchanged. */
    public String denormalize(String value) { return value; }
}
