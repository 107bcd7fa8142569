// Plain stand-in for the host's Dimension: a named set of units from the schema.
package matrix.db;

public class Dimension {
    private final String name;

    public Dimension(String name) { this.name = name; }

    public UnitList getUnits(Context context) {
        UnitList units = new UnitList();
        for (String unit : MemoryDatabase.get().dimensions.get(name).keySet()) {
            units.add(new Unit(unit, name));
        }
        return units;
    }
}
