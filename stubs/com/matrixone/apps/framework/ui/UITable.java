// Plain stand-in for the host's UITable: the columns of a table definition, read from tables.txt in
// the resources (lines table|column|Setting=Value;Setting=Value).
package com.matrixone.apps.framework.ui;

import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import matrix.db.Context;

public class UITable {
    /** Each column of the table, in order: a map with its name and its settings; an error for an unknown table. */
    public MapList getColumns(Context context, String table, List roles) throws FrameworkException {
        MapList columns = new MapList();
        InputStream in = UITable.class.getResourceAsStream("/tables.txt");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] f = line.split("\\|", -1);
                if (line.startsWith("#") || f.length < 2 || !f[0].equals(table)) {
                    continue;
                }
                Map<String, String> settings = new HashMap<>();
                for (String pair : f.length > 2 && !f[2].isEmpty() ? f[2].split(";") : new String[0]) {
                    settings.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                Map<String, Object> column = new HashMap<>();
                column.put("name", f[1]);
                column.put("settings", settings);
                columns.add(column);
            }
        } catch (IOException e) {
            throw new FrameworkException(e.getMessage());
        }
        if (columns.isEmpty()) {
            throw new FrameworkException("No table '" + table + "'");
        }
        return columns;
    }
}
