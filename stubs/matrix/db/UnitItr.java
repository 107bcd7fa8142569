// Plain stand-in for the host's UnitItr: walks a UnitList.
package matrix.db;

public class UnitItr {
    private final UnitList list;
    private int pos = -1;

    public UnitItr(UnitList list) { this.list = list; }

    public boolean next() { return ++pos < list.size(); }

    public Unit obj() { return list.get(pos); }
}
