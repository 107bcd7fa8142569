// Plain stand-in for the host's Dimension: the units an attribute's values can be entered in.
package matrix.db;

public class Dimension {
    private final String normalUnit;

    /** A dimension whose values are stored in the given unit. */
    public Dimension(String normalUnit) { this.normalUnit = normalUnit; }

    /** The units of the dimension: the schema names one per attribute, the unit values are stored in. */
    public UnitList getUnits(Context context) {
        UnitList units = new UnitList();
        units.add(new Unit(normalUnit));
        return units;
    }
}
