// Plain stand-in for the host's matrix.db.Context: the session of one user, with the notices,
// warnings and errors raised in it.
package matrix.db;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Context {
    /** The user that a pushed context runs as. */
    public static final String SUPER_USER = "User Agent";

    private String user;
    private final String language = "en";
    private final Locale locale = Locale.US;
    private final Deque<String> pushed = new ArrayDeque<>();
    private final List<String> notices = new ArrayList<>();
    private final List<String> warnings = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private final Map<String, String> customData = new HashMap<>();
    private final Map<String, String> rpe = new HashMap<>();
    private final Session session = new Session();

    /** The session's language and time zone. */
    public final class Session {
        public String getLanguage() { return language; }
        public String getTimezone() { return timezone; }
    }

    private final String timezone = "UTC";

    public Context(String user, String password) { this.user = user; }

    public String getUser() { return user; }
    public Session getSession() { return session; }
    public Locale getLocale() { return locale; }
    public String getCustomData(String key) { return customData.get(key); }
    public void setCustomData(String key, String value) { customData.put(key, value); }
    /** The runtime program environment: values the host's programs hand to each other. */
    public Map<String, String> getRPE() { return rpe; }

    /** Runs as the super user until popped; pushes nest. */
    public void push(String asUser) { pushed.push(user); user = asUser; }
    public void pop() { if (!pushed.isEmpty()) user = pushed.pop(); }

    public List<String> getNotices() { return notices; }
    public List<String> getWarnings() { return warnings; }
    public List<String> getErrors() { return errors; }

    /** The mails the programs would send, each with the names it goes to ("to") and its "message". */
    private final List<Map<String, Object>> mails = new ArrayList<>();
    public List<Map<String, Object>> getMails() { return mails; }

    /** The program objects that JPO.invoke made in this session, by program and constructor arguments. */
    final Map<String, Object> programObjects = new HashMap<>();
}
