// Plain stand-in for the host's UITable: table definitions read from tables/<name>.txt in the
// resources, one column a line: name|label|setting=value;setting=value.
package com.matrixone.apps.framework.ui;

import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import matrix.db.Context;

public class UITable {
    /** The columns of a table, in order: maps with name, label and a map of settings. */
    public MapList getColumns(Context context, String tableName, java.util.List roles) throws FrameworkException {
        // The context and the roles list are never used, so every column is returned, unlike the
        // host's UITable, which reads the table from the database and leaves out columns those
        // roles may not see.
        InputStream in = UITable.class.getResourceAsStream("/tables/" + tableName + ".txt");
        if (in == null) {
            throw new FrameworkException("No table '" + tableName + "'");
        }
        MapList columns = new MapList();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|", -1);
                Map<String, Object> column = new HashMap<>();
                Map<String, String> settings = new HashMap<>();
                for (String setting : f.length > 2 ? f[2].split(";") : new String[0]) {
                    if (setting.contains("=")) {
                        settings.put(setting.substring(0, setting.indexOf('=')), setting.substring(setting.indexOf('=') + 1));
                    }
                }
                column.put("name", f[0]);
                column.put("label", f.length > 1 ? f[1] : "");
                column.put("settings", settings);
                columns.add(column);
            }
        } catch (IOException e) {
            throw new FrameworkException(e);
        }
        return columns;
    }
}
