// Plain stand-in for the host's ComponentsUtil: the licence check. No licence server can be
// reached here, so it always refuses.
package com.matrixone.apps.common.util;

import com.matrixone.apps.domain.util.FrameworkException;
import java.util.Arrays;
import matrix.db.Context;

public class ComponentsUtil {
    public static void checkLicenseReserved(Context context, String[] licenses) throws FrameworkException {
        throw new FrameworkException("No license assigned to user " + context.getUser() + " for " + Arrays.toString(licenses));
    }
}
