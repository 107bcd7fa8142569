// Plain stand-in for the host's fiscal Helper: date helpers.
package com.matrixone.apps.program.fiscal;

import java.util.Calendar;
import java.util.Date;

public class Helper {
    /** The same day at midnight. */
    public static Date cleanTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
