/*
 * Formats the calendar's moment as text in the calendar's own time zone rather than in the
 * device's default zone.
 */
package app.branch;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateFormatter {

    public static String formatDate(GregorianCalendar calendar) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("");
        TimeZone timeZone = calendar.getTimeZone();
        dateFormat.setTimeZone(timeZone);
        return dateFormat.format(calendar.getTime());
    }

}
