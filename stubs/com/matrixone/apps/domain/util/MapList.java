// Plain stand-in for the host's MapList: a list of maps, the rows of tables and expansions.
package com.matrixone.apps.domain.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class MapList extends ArrayList<Map> {
    public MapList() { super(); }
    public MapList(int size) { super(size); }
    public MapList(Collection<? extends Map> rows) { super(rows); }
}
