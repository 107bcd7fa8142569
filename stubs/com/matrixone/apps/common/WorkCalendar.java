// Plain stand-in for the host's WorkCalendar: a calendar object of the in-memory database, with its
// working days of the week (attribute Working Days) and its holidays (attribute Holidays, dates
// MM/dd/yyyy separated by commas), and the working hours of its Calendar Event connections.
package com.matrixone.apps.common;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.PropertyUtil;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import matrix.db.Context;
import matrix.db.MemoryDatabase;

public class WorkCalendar extends DomainObject {
    private static final String ATTRIBUTE_WORKING_DAYS = PropertyUtil.getSchemaProperty("attribute_WorkingDays");
    private static final String ATTRIBUTE_HOLIDAYS = PropertyUtil.getSchemaProperty("attribute_Holidays");

    public WorkCalendar() { }

    public WorkCalendar(String id) { super(id); }

    /**
     * The company's default calendar: the one at the to end of a company's Default Calendar
     * connection; with none, a calendar of the schema's default working days and no holidays.
     */
    public static WorkCalendar getDefaultCalendar() {
        MemoryDatabase db = MemoryDatabase.get();
        for (MemoryDatabase.Conn c : db.connections.values()) {
            if (c.type.equals(PropertyUtil.getSchemaProperty("relationship_DefaultCalendar")) && db.isKindOf(db.object(c.from).type, "Company")) {
                return new WorkCalendar(c.to);
            }
        }
        return new WorkCalendar();
    }

    private String value(String attribute) {
        MemoryDatabase db = MemoryDatabase.get();
        MemoryDatabase.Obj o = db.object(objectId);
        return db.attributeValue(o == null ? new java.util.HashMap<>() : o.attributes, attribute);
    }

    /**
     * The non-working days from start to end (both included), at the start's time of day: the
     * days of the week outside the working days, and the holidays.
     */
    public Set getHolidays(Context context, Date start, Date end) {
        String workingDays = value(ATTRIBUTE_WORKING_DAYS);
        String holidays = value(ATTRIBUTE_HOLIDAYS);
        SimpleDateFormat dayName = new SimpleDateFormat("EEEE", Locale.US);
        SimpleDateFormat day = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Set<Date> result = new TreeSet<>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(start);
        while (!cal.getTime().after(end)) {
            Date d = cal.getTime();
            if (!workingDays.contains(dayName.format(d)) || holidays.contains(day.format(d))) {
                result.add(d);
            }
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        return result;
    }

    /** The calendar of that id; the date (when the calendar was last changed) picks nothing more here. */
    public static WorkCalendar getCalendarObject(Context context, String calendarId, String calendarDate) {
        return new WorkCalendar(calendarId);
    }

    /** The working days from start to finish, both counted: the days that are not non-working days. */
    public double computeDuration(Context context, Date start, Date finish) {
        long days = com.matrixone.apps.domain.util.DateUtil.computeDuration(start, finish);
        return days - getHolidays(context, start, finish).size();
    }

    /**
     * The finish of work of that many hours (8 a working day) begun at the start: the end of the
     * last of its working days, the start's day counted when it is one; the start itself for none.
     * A day ends at the Work Finish Time of the calendar's event for that day of the week (Title 1
     * for Sunday to 7 for Saturday), else at 5 PM. The key (which date is asked for) changes nothing here.
     */
    public Date calculateFinishDate(Context context, Date start, String key, double hours) {
        return workingDays(context, start, hours, 1, "Work Finish Time", 1700);
    }

    /** The start of work of that many hours (8 a working day) that ends at the finish: the start (event's Work Start Time, else 8 AM) of the first of its working days. */
    public Date calculateStartDate(Context context, Date finish, String key, double hours) {
        return workingDays(context, finish, hours, -1, "Work Start Time", 800);
    }

    /** The working days from start to finish, both counted, as computeDuration counts them. */
    public double computeNewDuration(Context context, Date start, Date finish) {
        return computeDuration(context, start, finish);
    }

    private Date workingDays(Context context, Date from, double hours, int step, String time, int otherwise) {
        int left = (int) Math.ceil(hours / 8);
        if (left <= 0) {
            return from;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(from);
        for (;; cal.add(Calendar.DAY_OF_YEAR, step)) {
            if (getHolidays(context, cal.getTime(), cal.getTime()).isEmpty() && --left == 0) {
                break;
            }
        }
        int hhmm = otherwise;
        MemoryDatabase db = MemoryDatabase.get();
        for (MemoryDatabase.Conn event : objectId == null ? new java.util.ArrayList<MemoryDatabase.Conn>()
                : db.connections(objectId, true, PropertyUtil.getSchemaProperty("relationship_CalendarEvent"))) {
            if (String.valueOf(cal.get(Calendar.DAY_OF_WEEK)).equals(db.attributeValue(event.attributes, "Title"))) {
                hhmm = (int) Double.parseDouble(db.attributeValue(event.attributes, time));
            }
        }
        cal.set(Calendar.HOUR_OF_DAY, hhmm / 100);
        cal.set(Calendar.MINUTE, hhmm % 100);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }
}
