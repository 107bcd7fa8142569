// Plain stand-in for the host's MapList: a list of maps, the rows of tables and expansions.
package com.matrixone.apps.domain.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class MapList extends ArrayList<Map> {
    public MapList() { super(); }
    public MapList(int size) { super(size); }
    public MapList(Collection<? extends Map> rows) { super(rows); }

    private final java.util.List<String[]> sortKeys = new java.util.ArrayList<>();

    /** Adds a key to sort on: direction ascending or descending, type integer, real, date, multilevel or string. */
    public void addSortKey(String key, String direction, String type) { sortKeys.add(new String[] { key, direction, type }); }

    /** Sorts the rows on the keys added, in the order added. */
    public void sort() {
        java.util.Comparator<Map> order = (a, b) -> 0;
        for (String[] k : sortKeys) {
            java.util.Comparator<Map> one = (a, b) -> compare(a.get(k[0]), b.get(k[0]), k[2]);
            order = order.thenComparing("descending".equalsIgnoreCase(k[1]) ? one.reversed() : one);
        }
        super.sort(order);
    }

    public void sort(String key, String direction, String type) {
        sortKeys.clear();
        addSortKey(key, direction, type);
        sort();
    }

    private static int compare(Object a, Object b, String type) {
        String x = a == null ? "" : a.toString();
        String y = b == null ? "" : b.toString();
        if ("integer".equalsIgnoreCase(type) || "real".equalsIgnoreCase(type)) {
            return Double.compare(number(x), number(y));
        }
        if ("date".equalsIgnoreCase(type)) {
            java.util.Date dx = matrix.db.MemoryDatabase.parse(x);
            java.util.Date dy = matrix.db.MemoryDatabase.parse(y);
            return Long.compare(dx == null ? 0 : dx.getTime(), dy == null ? 0 : dy.getTime());
        }
        if ("multilevel".equalsIgnoreCase(type)) {
            String[] px = x.split("\\.");
            String[] py = y.split("\\.");
            for (int i = 0; i < Math.min(px.length, py.length); i++) {
                int c = Double.compare(number(px[i]), number(py[i]));
                if (c != 0) {
                    return c;
                }
            }
            return Integer.compare(px.length, py.length);
        }
        return x.compareTo(y);
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Sorts an expansion (rows with their level, depth first) as a structure: the rows under each
     * parent are sorted on the key and each keeps the rows below it.
     */
    public void sortStructure(String key, String direction, String type) {
        java.util.List<Object[]> roots = new java.util.ArrayList<>();
        java.util.Deque<Object[]> path = new java.util.ArrayDeque<>();
        for (Map row : this) {
            int level = (int) number(String.valueOf(row.get("level")));
            while (!path.isEmpty() && (int) path.peek()[2] >= level) {
                path.pop();
            }
            Object[] node = { row, new java.util.ArrayList<Object[]>(), level };
            ((java.util.List<Object[]>) (path.isEmpty() ? new Object[] { null, roots } : path.peek())[1]).add(node);
            path.push(node);
        }
        java.util.Comparator<Object[]> one = (a, b) -> compare(((Map) a[0]).get(key), ((Map) b[0]).get(key), type);
        clear();
        addSorted(roots, "descending".equalsIgnoreCase(direction) ? one.reversed() : one);
    }

    private void addSorted(java.util.List<Object[]> nodes, java.util.Comparator<Object[]> order) {
        nodes.sort(order);
        for (Object[] node : nodes) {
            add((Map) node[0]);
            addSorted((java.util.List<Object[]>) node[1], order);
        }
    }
}
