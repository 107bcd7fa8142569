// Plain stand-in for the host's eMatrixDateFormat: converts between the stored date format and the
// formats shown to and entered by a user, shifted by the client's time zone offset in hours
// (positive west of UTC).
package com.matrixone.apps.domain.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import matrix.db.Context;
import matrix.db.MemoryDatabase;

public class eMatrixDateFormat {
    private static final long HOUR = 3600L * 1000L;

    public static String getEMatrixDateFormat() { return MemoryDatabase.DATE_FORMAT; }

    /** The DateFormat style that dates are shown in. */
    public static int getEMatrixDisplayDateFormat() { return DateFormat.MEDIUM; }

    /** A stored date as a Date; an error for any other text. */
    public static Date getJavaDate(String date) throws ParseException {
        return new SimpleDateFormat(MemoryDatabase.DATE_FORMAT, Locale.US).parse(date);
    }

    public static Date getJavaDate(String date, Locale locale) throws ParseException {
        return getJavaDate(date);
    }

    /** A stored date shown to a user in the given style and time zone offset. */
    public static String getFormattedDisplayDateTime(Context context, String date, boolean showTime, int format,
            double offset, Locale locale) throws ParseException {
        if (date == null || date.trim().isEmpty()) {
            return "";
        }
        Date stored = getJavaDate(date);
        Date shown = new Date(stored.getTime() - (long) (offset * HOUR));
        DateFormat df = showTime ? DateFormat.getDateTimeInstance(format, format, locale)
            : DateFormat.getDateInstance(format, locale);
        return df.format(shown);
    }

    public static String getFormattedDisplayDateTime(String date, double offset, Locale locale) throws ParseException {
        int format = getEMatrixDisplayDateFormat();
        return getFormattedDisplayDateTime(null, date, true, format, offset, locale);
    }

    /** A date entered by a user (in the display style, or already stored form) as a stored date. */
    public static String getFormattedInputDate(Context context, String date, double offset, Locale locale)
            throws ParseException {
        if (date == null || date.trim().isEmpty()) {
            return "";
        }
        Date entered = parseEntered(date, locale);
        return MemoryDatabase.format(new Date(entered.getTime() + (long) (offset * HOUR)));
    }

    public static String getFormattedInputDate(Context context, String date, Double offset, Locale locale)
            throws ParseException {
        return getFormattedInputDate(context, date, offset == null ? 0 : offset.doubleValue(), locale);
    }

    public static String getFormattedInputDate(String date, double offset, Locale locale) throws ParseException {
        return getFormattedInputDate(null, date, offset, locale);
    }

    /** A date and a time of day entered by a user as a stored date. */
    public static String getFormattedInputDateTime(Context context, String date, String time, double offset,
            Locale locale) throws ParseException {
        Date day = parseEntered(date, locale);
        String stored = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day) + " " + time;
        return getFormattedInputDate(context, stored, offset, locale);
    }

    private static Date parseEntered(String date, Locale locale) throws ParseException {
        int format = getEMatrixDisplayDateFormat();
        DateFormat[] formats = { new SimpleDateFormat(MemoryDatabase.DATE_FORMAT, Locale.US),
            DateFormat.getDateTimeInstance(format, format, locale), DateFormat.getDateInstance(format, locale),
            new SimpleDateFormat("MM/dd/yyyy", Locale.US) };
        for (DateFormat df : formats) {
            try {
                return df.parse(date.trim());
            } catch (ParseException e) {
                // next form
            }
        }
        throw new ParseException("Unparseable date: \"" + date + "\"", 0);
    }

    /** A date field's value in milliseconds, shown as a date and time in the client's zone. */
    public static String getDateValue(Context context, String msValue, String timeZone, Locale locale) {
        if (msValue == null || msValue.trim().isEmpty()) {
            return "";
        }
        double offset = timeZone == null || timeZone.trim().isEmpty() ? 0 : Double.parseDouble(timeZone);
        Date shown = new Date(Long.parseLong(msValue.trim()) - (long) (offset * HOUR));
        int format = getEMatrixDisplayDateFormat();
        return DateFormat.getDateTimeInstance(format, format, locale).format(shown);
    }
}
