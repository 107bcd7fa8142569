// Plain stand-in for the host's BusinessObjectWithSelectItr: walks a BusinessObjectWithSelectList.
package matrix.db;

public class BusinessObjectWithSelectItr {
    private final BusinessObjectWithSelectList list;
    private int pos = -1;

    public BusinessObjectWithSelectItr(BusinessObjectWithSelectList list) { this.list = list; }

    public boolean next() { return ++pos < list.size(); }

    public BusinessObjectWithSelect obj() { return list.get(pos); }
}
