// Plain stand-in for the host's UIMenu: command definitions read from commands/<name>.txt in the
// resources, one field a line: name|value, where settings and properties hold name=value pairs
// separated by ; and roles is a comma-separated list.
package com.matrixone.apps.framework.ui;

import com.matrixone.apps.domain.util.FrameworkException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import matrix.db.Context;

public class UIMenu {
    /** The command: its fields (name, label, href, description...), settings and properties as maps. */
    public Map getCommand(Context context, String commandName) throws FrameworkException {
        // Commands come from a resource text file and the context is never used, unlike the host's
        // UIMenu, which reads command definitions from the database through the context.
        InputStream in = UIMenu.class.getResourceAsStream("/commands/" + commandName + ".txt");
        if (in == null) {
            throw new FrameworkException("No command '" + commandName + "'");
        }
        Map<String, Object> command = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#") || line.indexOf('|') < 0) {
                    continue;
                }
                String field = line.substring(0, line.indexOf('|'));
                String value = line.substring(line.indexOf('|') + 1);
                if ("settings".equals(field) || "properties".equals(field)) {
                    Map<String, String> pairs = new LinkedHashMap<>();
                    for (String pair : value.split(";")) {
                        if (pair.contains("=")) {
                            pairs.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                        }
                    }
                    command.put(field, pairs);
                } else if ("roles".equals(field)) {
                    matrix.util.StringList roles = new matrix.util.StringList();
                    for (String role : value.split(",")) {
                        if (!role.trim().isEmpty()) {
                            roles.add(role.trim());
                        }
                    }
                    command.put(field, roles);
                } else {
                    command.put(field, value);
                }
            }
        } catch (IOException e) {
            throw new FrameworkException(e);
        }
        return command;
    }
}
