// Plain stand-in for the host's ContextUtil: pushing runs as the super user until popped; transactions
// and save points are kept on the Context.
package com.matrixone.apps.domain.util;

import matrix.db.Context;

public class ContextUtil {
    public static void pushContext(Context context) { context.push(Context.SUPER_USER); }

    public static void popContext(Context context) { context.pop(); }

    /** A transaction of the session: what it writes is undone when it is aborted, as is what follows a save point. */
    public static void startTransaction(Context context, boolean update) { context.start(update); }

    public static void commitTransaction(Context context) { context.commit(); }

    public static void abortTransaction(Context context) { context.abort(); }

    public static void setSavePoint(Context context, String name) { context.setSavePoint(name); }

    public static void abortSavePoint(Context context, String name) { context.abortSavePoint(name); }

    /** Runs as the named user (the super user when none is named) until popped. */
    public static void pushContext(Context context, String user, String password, String vault) {
        context.push(user == null || user.isEmpty() ? Context.SUPER_USER : user);
    }
}
