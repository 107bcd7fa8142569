// Plain stand-in for the host's UIMenu: command definitions read from commands.txt in the
// resources, one command a line: name|label|href|roles (comma-separated)|setting=value;setting=value.
package com.matrixone.apps.framework.ui;

import com.matrixone.apps.domain.util.FrameworkException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import matrix.db.Context;
import matrix.util.StringList;

public class UIMenu {
    public UIMenu() { }

    /** The command's definition: name, label, href, roles (a list) and settings (a map); an error when none is held. */
    public Map getCommand(Context context, String name) throws FrameworkException {
        InputStream in = UIMenu.class.getResourceAsStream("/commands.txt");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\\|", -1);
                if (line.startsWith("#") || !f[0].equals(name)) {
                    continue;
                }
                Map<String, Object> command = new HashMap<>();
                Map<String, String> settings = new HashMap<>();
                for (String setting : f[4].split(";")) {
                    if (setting.contains("=")) {
                        settings.put(setting.substring(0, setting.indexOf('=')), setting.substring(setting.indexOf('=') + 1));
                    }
                }
                StringList roles = new StringList();
                for (String role : f[3].split(",")) {
                    if (!role.trim().isEmpty()) {
                        roles.add(role.trim());
                    }
                }
                command.put("name", f[0]);
                command.put("label", f[1]);
                command.put("href", f[2]);
                command.put("roles", roles);
                command.put("settings", settings);
                return command;
            }
        } catch (IOException e) {
            throw new FrameworkException(e);
        }
        throw new FrameworkException("No command '" + name + "'");
    }
}
