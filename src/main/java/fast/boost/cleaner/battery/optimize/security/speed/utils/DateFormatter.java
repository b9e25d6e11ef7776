package fast.boost.cleaner.battery.optimize.security.speed.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Utility class for formatting dates.
 */
public final class DateFormatter {

    /**
     * Formats a date using the specified pattern.
     * @param date Date to format
     * @param pattern SimpleDateFormat pattern
     * @return Formatted date string, or empty string if date is null
     */
    public static String formatDate(Date date, String pattern) {
        // A null date gives an empty string instead of an exception. A new SimpleDateFormat is
        // built on every call, so no formatter state is shared between threads.
        if (date != null) {
            return new SimpleDateFormat(pattern).format(date);
        }
        return "";
    }

    /**
     * Gets the current day of week as a 3-letter string.
     * @return "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT", or empty string if unable to determine
     */
    public static String getWeekdayName() {
        // Uses the default time zone, so the day follows the device's local clock.
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                return "SUN";
            case Calendar.MONDAY:
                return "MON";
            case Calendar.TUESDAY:
                return "TUE";
            case Calendar.WEDNESDAY:
                return "WED";
            case Calendar.THURSDAY:
                return "THU";
            case Calendar.FRIDAY:
                return "FRI";
            case Calendar.SATURDAY:
                return "SAT";
            // DAY_OF_WEEK only ranges over SUNDAY to SATURDAY, so this branch is not expected to
            // be taken.
            default:
                return "";
        }
    }
}
