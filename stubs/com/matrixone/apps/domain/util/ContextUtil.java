// Plain stand-in for the host's ContextUtil: pushing runs as the super user until popped.
package com.matrixone.apps.domain.util;

import matrix.db.Context;

public class ContextUtil {
    public static void pushContext(Context context) { context.push(Context.SUPER_USER); }

    public static void popContext(Context context) { context.pop(); }

    /** Transactions and save points are not kept: every change is applied at once. */
    public static void startTransaction(Context context, boolean update) { }

    public static void commitTransaction(Context context) { }

    public static void abortTransaction(Context context) { }

    public static void setSavePoint(Context context, String name) { }

    public static void abortSavePoint(Context context, String name) { }

    /** Runs as the named user (the super user when none is named) until popped. */
    public static void pushContext(Context context, String user, String password, String vault) {
        context.push(user == null || user.isEmpty() ? Context.SUPER_USER : user);
    }
}
