// Plain stand-in for the host's MqlUtil: runs the MQL command forms that the program objects send,
// over the in-memory database. $1, $2... in a command stand for the arguments, in order.
package com.matrixone.apps.domain.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import matrix.db.Context;
import matrix.db.MemoryDatabase;

public class MqlUtil {
    public static String mqlCommand(Context context, String command, String... args) throws FrameworkException {
        return run(context, command, Arrays.asList(args));
    }

    /**
     * The privileged flag is ignored here, so the command runs the same as without it, whereas the
     * host's MqlUtil runs a privileged command with raised access.
     */
    public static String mqlCommand(Context context, String command, boolean privileged, String... args)
            throws FrameworkException {
        return run(context, command, Arrays.asList(args));
    }

    public static String mqlCommand(Context context, String command, List args) throws FrameworkException {
        List<String> values = new ArrayList<>();
        for (Object a : args) {
            values.add(String.valueOf(a));
        }
        return run(context, command, values);
    }

    /**
     * All three flags are ignored in this stub; the host's version applies privilege, trust and
     * history-off as the flags ask.
     */
    public static String mqlCommand(Context context, boolean isPrivileged, boolean isTrusted, String command,
            boolean historyOff, String... args) throws FrameworkException {
        return run(context, command, Arrays.asList(args));
    }

    /** Splits a command into words (quotes group), putting each argument in place of its $n. */
    static List<String> words(String command, List<String> args) {
        List<String> words = new ArrayList<>();
        int i = 0;
        while (i < command.length()) {
            char c = command.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '"' || c == '\'') {
                int end = command.indexOf(c, i + 1);
                end = end < 0 ? command.length() : end;
                words.add(command.substring(i + 1, end));
                i = end + 1;
            } else {
                int end = i;
                while (end < command.length() && !Character.isWhitespace(command.charAt(end))) {
                    end++;
                }
                String w = command.substring(i, end);
                if (w.matches("\\$\\d+")) {
                    int n = Integer.parseInt(w.substring(1));
                    w = n <= args.size() ? args.get(n - 1) : "";
                }
                words.add(w);
                i = end;
            }
        }
        return words;
    }

    static String run(Context context, String command, List<String> args) throws FrameworkException {
        List<String> w = words(command, args);
        MemoryDatabase db = MemoryDatabase.get();
        String verb = w.isEmpty() ? "" : w.get(0).toLowerCase();
        switch (verb) {
            case "notice":
                context.getNotices().add(w.size() > 1 ? w.get(1) : "");
                return "";
            case "warning":
                context.getWarnings().add(w.size() > 1 ? w.get(1) : "");
                return "";
            case "error":
                context.getErrors().add(w.size() > 1 ? w.get(1) : "");
                return "";
            default:
                break;
        }
        if (w.size() >= 3 && "print".equalsIgnoreCase(w.get(0)) && "bus".equalsIgnoreCase(w.get(1))) {
            return printBus(db, w);
        }
        if (w.size() >= 3 && "modify".equalsIgnoreCase(w.get(0)) && "bus".equalsIgnoreCase(w.get(1))) {
            MemoryDatabase.Obj o = db.object(w.get(2));
            if (o == null) {
                throw new FrameworkException("No business object with id '" + w.get(2) + "'");
            }
            for (int i = 3; i + 1 < w.size(); i += 2) {
                // a value with a unit of the attribute's dimension ("3 d") is kept in the
                // attribute's own unit, the unit entered kept beside it
                String[] valueUnit = w.get(i + 1).trim().split("\\s+");
                MemoryDatabase.Attr def = db.attributeDefs.get(w.get(i));
                String dimension = db.dimensionOf(w.get(i));
                if (valueUnit.length == 2 && dimension != null && db.dimensions.get(dimension).containsKey(valueUnit[1])) {
                    o.attributes.put(w.get(i), db.convert(valueUnit[0], valueUnit[1], def.unit));
                    o.units.put(w.get(i), valueUnit[1]);
                } else {
                    o.attributes.put(w.get(i), w.get(i + 1));
                }
            }
            o.modified = MemoryDatabase.now();
            return "";
        }
        if (w.size() >= 5 && "modify".equalsIgnoreCase(w.get(0)) && "connection".equalsIgnoreCase(w.get(1))
                && "add".equalsIgnoreCase(w.get(3)) && "interface".equalsIgnoreCase(w.get(4))) {
            MemoryDatabase.Conn c = db.connections.get(w.get(2));
            if (c == null) {
                throw new FrameworkException("No connection with id '" + w.get(2) + "'");
            }
            c.interfaces.add(w.get(5));
            return "";
        }
        if (w.size() >= 3 && "print".equalsIgnoreCase(w.get(0)) && "type".equalsIgnoreCase(w.get(1))) {
            return printType(db, w);
        }
        if (w.size() >= 3 && ("get".equalsIgnoreCase(w.get(0)) || "print".equalsIgnoreCase(w.get(0)))
                && ("env".equalsIgnoreCase(w.get(1)) || "policy".equalsIgnoreCase(w.get(1)))) {
            return getEnvOrPrintPolicy(context, db, w);
        }
        // Only the command forms above are understood; any other MQL that the host's MqlUtil would
        // run fails here with this error.
        throw new FrameworkException("Unsupported MQL command: " + command);
    }

    /** print bus ID select S1 S2 ... [dump [SEPARATOR]]: every value of every select, in order. */
    private static String printBus(MemoryDatabase db, List<String> w) throws FrameworkException {
        String id = w.get(2);
        if (db.object(id) == null) {
            throw new FrameworkException("No business object with id '" + id + "'");
        }
        List<String> values = new ArrayList<>();
        String separator = null;
        for (int i = 4; i < w.size(); i++) {
            if ("dump".equalsIgnoreCase(w.get(i))) {
                separator = i + 1 < w.size() ? w.get(i + 1) : ",";
                break;
            }
            values.addAll(db.select(id, w.get(i)));
        }
        // Without dump, the values come back bare, one per line, unlike MQL print output, which
        // labels each line with its select.
        return String.join(separator == null ? "\n" : separator, values);
    }

    /** print type NAME select derivative [dump [SEPARATOR]]: the types derived from it, at any depth. */
    private static String printType(MemoryDatabase db, List<String> w) throws FrameworkException {
        String type = w.get(2);
        if (!db.typeParents.containsKey(type)) {
            throw new FrameworkException("No type '" + type + "'");
        }
        List<String> values = new ArrayList<>();
        String separator = null;
        for (int i = 4; i < w.size(); i++) {
            if ("dump".equalsIgnoreCase(w.get(i))) {
                separator = i + 1 < w.size() ? w.get(i + 1) : ",";
                break;
            }
            if ("derivative".equalsIgnoreCase(w.get(i))) {
                for (String t : db.derivatives(type)) {
                    if (!t.equals(type)) {
                        values.add(t);
                    }
                }
            }
        }
        return String.join(separator == null ? "\n" : separator, values);
    }

    /**
     * get env NAME: the value the host (or a program) set under that name in the context's runtime
     * environment, "" when none; print policy NAME select state [dump [SEPARATOR]]: its states in order.
     */
    private static String getEnvOrPrintPolicy(Context context, MemoryDatabase db, List<String> w) throws FrameworkException {
        if ("env".equalsIgnoreCase(w.get(1))) {
            String value = context.getRPE().get(w.get(2));
            return value == null ? "" : value;
        }
        if (!db.policyStates.containsKey(w.get(2))) {
            throw new FrameworkException("No policy '" + w.get(2) + "'");
        }
        int dump = w.indexOf("dump");
        String separator = dump < 0 ? "\n" : dump + 1 < w.size() ? w.get(dump + 1) : ",";
        return w.contains("state") ? String.join(separator, db.states(w.get(2))) : "";
    }
}
