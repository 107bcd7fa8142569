// Plain stand-in for the host's BusinessObjectWithSelect: the selected values of one object.
package matrix.db;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import matrix.util.StringList;

public class BusinessObjectWithSelect extends BusinessObject {
    private final Map<String, List<String>> values = new LinkedHashMap<>();

    public BusinessObjectWithSelect(String id, List<String> selects) {
        super(id);
        for (String select : selects) {
            values.put(select, MemoryDatabase.get().select(id, select));
        }
    }

    /** The value of a select; several values come back joined by the BEL character. */
    public String getSelectData(String select) {
        List<String> v = values.get(select);
        return v == null ? "" : String.join("\u0007", v);
    }

    public StringList getSelectDataList(String select) {
        List<String> v = values.get(select);
        return v == null ? null : new StringList(v);
    }

    public StringList getSelectKeys() { return new StringList(values.keySet()); }

    /** The selected values as the user sees them (access selects answer for that user). */
    public BusinessObjectWithSelect(String id, List<String> selects, String user) {
        super(id);
        for (String select : selects) {
            values.put(select, MemoryDatabase.get().select(id, select, user));
        }
    }
}
