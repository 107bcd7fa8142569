// Plain stand-in for the host's ContextUtil: pushing runs as the super user until popped.
package com.matrixone.apps.domain.util;

import matrix.db.Context;

public class ContextUtil {
    public static void pushContext(Context context) { context.push(Context.SUPER_USER); }

    public static void popContext(Context context) { context.pop(); }
}
