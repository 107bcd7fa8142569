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

    /** The data as it stood when the open transaction began (null when none is open), and at each save point. */
    private MemoryDatabase.Snapshot transaction;
    private final Map<String, MemoryDatabase.Snapshot> savePoints = new HashMap<>();

    /** Starts a transaction: what is written from now on is undone when it is aborted. */
    public void start(boolean update) {
        if (transaction == null) {
            transaction = MemoryDatabase.get().snapshot();
        }
    }

    public void commit() {
        transaction = null;
        savePoints.clear();
    }

    /** Undoes what the open transaction wrote; nothing when none is open. */
    public void abort() {
        if (transaction != null) {
            transaction.restore();
        }
        commit();
    }

    public void setSavePoint(String name) { savePoints.put(name, MemoryDatabase.get().snapshot()); }

    /** Undoes what was written since the save point. */
    public void abortSavePoint(String name) {
        MemoryDatabase.Snapshot savePoint = savePoints.remove(name);
        if (savePoint != null) {
            savePoint.restore();
        }
    }

    /** The program objects that JPO.invoke made in this session, by program and constructor arguments. */
    final Map<String, Object> programObjects = new HashMap<>();
}
