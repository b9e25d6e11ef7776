/*
 * Keeps event timestamps in the "event_time" preference file. setCleanTime records the current
 * time, and isCleanOverdue reports whether more than 50 seconds (50000 ms) have passed since then.
 */
package fast.boost.cleaner.battery.optimize.security.speed.b;

import android.content.Context;
import android.content.SharedPreferences;

public final class EventTimeStore extends SharedPrefsBase {

    public static void setCleanTime(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("event_time", Context.MODE_PRIVATE).edit();
        editor.putLong("clean_time", System.currentTimeMillis());
        editor.commit();
    }

    public static long getCleanTime(Context context) {
        return context.getSharedPreferences("event_time", Context.MODE_PRIVATE).getLong("clean_time", 0L);
    }

    public static long getLoadTime(Context context) {
        // Reads load_time with a default of 0.
        return context.getSharedPreferences("event_time", Context.MODE_PRIVATE).getLong("load_time", 0L);
    }

    public static boolean isCleanOverdue(Context context) {
        // With no stored clean time the default 0 makes the elapsed time equal to the current
        // epoch millis, so the result is true.
        long sinceLastClean = System.currentTimeMillis() - getCleanTime(context);
        return sinceLastClean > 50000L;
    }
}
