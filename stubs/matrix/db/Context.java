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
    private String password;
    private String vault = "eService Production";
    private String language = "en";
    private Locale locale = Locale.US;
    private final List<String> roles = new ArrayList<>();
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

    private String timezone = "UTC";

    public Context(String host) { }

    public Context(String user, String password) { this.user = user; this.password = password; }

    public String getUser() { return user; }
    public void setUser(String user) { this.user = user; }
    public void setPassword(String password) { this.password = password; }
    public String getVault() { return vault; }
    public void setVault(String vault) { this.vault = vault; }
    public String getLanguage() { return language; }
    public Session getSession() { return session; }
    public void setLanguage(String language) { this.language = language; }
    public Locale getLocale() { return locale; }
    public void setLocale(Locale locale) { this.locale = locale; this.language = locale.getLanguage(); }
    public void setTimezone(String timezone) { this.timezone = timezone; }
    public String getCustomData(String key) { return customData.get(key); }
    public void setCustomData(String key, String value) { customData.put(key, value); }
    /** The runtime program environment: values the host's programs hand to each other. */
    public Map<String, String> getRPE() { return rpe; }
    public List<String> getRoles() { return roles; }
    public void addRole(String role) { roles.add(role); }
    public boolean isSuperUser() { return SUPER_USER.equals(user); }
    public void connect() { }
    public void shutdown() { }
    public boolean isConnected() { return true; }

    /** Runs as the super user until popped; pushes nest. */
    public void push(String asUser) { pushed.push(user); user = asUser; }
    public void pop() { if (!pushed.isEmpty()) user = pushed.pop(); }

    public List<String> getNotices() { return notices; }
    public List<String> getWarnings() { return warnings; }
    public List<String> getErrors() { return errors; }

    /** The mails the programs would send, each with the names it goes to ("to") and its "message". */
    private final List<Map<String, Object>> mails = new ArrayList<>();
    public List<Map<String, Object>> getMails() { return mails; }
}
