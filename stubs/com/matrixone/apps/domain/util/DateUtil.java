// Plain stand-in for the host's DateUtil: day counts between dates.
package com.matrixone.apps.domain.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    /** The days from start to end, both counted: the same day gives 1, the next day 2. */
    public static long computeDuration(Date start, Date end) {
        return Math.round((day(end) - day(start)) / 86400000.0) + 1;
    }

    private static long day(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
