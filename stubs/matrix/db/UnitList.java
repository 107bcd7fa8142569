// Plain stand-in for the host's UnitList: the units of a dimension.
package matrix.db;

import java.util.ArrayList;

public class UnitList extends ArrayList<Unit> {
}
