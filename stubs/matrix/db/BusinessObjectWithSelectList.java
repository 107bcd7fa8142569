// Plain stand-in for the host's BusinessObjectWithSelectList: selected values of several objects.
package matrix.db;

import java.util.ArrayList;

public class BusinessObjectWithSelectList extends ArrayList<BusinessObjectWithSelect> {
    public BusinessObjectWithSelect getElement(int i) { return get(i); }
}
