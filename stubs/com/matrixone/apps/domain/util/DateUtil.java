// Plain stand-in for the host's DateUtil: day counts between dates.
package com.matrixone.apps.domain.util;

import com.matrixone.apps.program.fiscal.Helper;
import java.util.Date;

public class DateUtil {
    /** The days from start to end, both counted: the same day gives 1, the next day 2. */
    public static long computeDuration(Date start, Date end) {
        return Math.round((day(end) - day(start)) / 86400000.0) + 1;
    }

    private static long day(Date date) {
        return Helper.cleanTime(date).getTime();
    }
}
