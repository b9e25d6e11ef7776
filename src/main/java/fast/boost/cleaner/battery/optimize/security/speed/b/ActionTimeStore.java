/*
 * Reads and writes millisecond timestamps in the "action_time" preference file, most taken from
 * System.currentTimeMillis() at the moment of the call. Writers get an editor from the shared base
 * helper. The lock-ad, remove-ads and first-launch setters commit synchronously, and the notify
 * setters apply asynchronously. BatteryHelper reads lastUserRemoveAdsTime and first_launch_time
 * from this same file, so the file name and those keys must stay in step with it.
 */
package fast.boost.cleaner.battery.optimize.security.speed.b;

import android.content.Context;
import android.content.SharedPreferences;

public final class ActionTimeStore extends SharedPrefsBase {

    public static long getLastNotifyCleanTime(Context context) {
        // Returns -1 when nothing is stored, which no real timestamp can equal.
        return context.getSharedPreferences("action_time", Context.MODE_PRIVATE).getLong("lastNotifyCleanTime", -1L);
    }

    public static long getLastNotifyAdTime(Context context) {
        return context.getSharedPreferences("action_time", Context.MODE_PRIVATE).getLong("lastNotifyAdTime", -1L);
    }

    public static void setLockAdShowTimeNow(Context context) {
        SharedPreferences.Editor editor = openEditor(context, "action_time");
        editor.putLong("lastLockAdShowTime", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Stores the caller's value as given, unlike setLockAdShowTimeNow, which always records the
     * current time.
     */
    public static void setLockAdShowTime(Context context, long time) {
        SharedPreferences.Editor editor = openEditor(context, "action_time");
        editor.putLong("lastLockAdShowTime", time);
        editor.commit();
    }

    public static void setUserRemoveAdsTime(Context context) {
        SharedPreferences.Editor editor = openEditor(context, "action_time");
        editor.putLong("lastUserRemoveAdsTime", System.currentTimeMillis());
        editor.commit();
    }

    public static void setFirstLaunchTime(Context context) {
        SharedPreferences.Editor editor = openEditor(context, "action_time");
        editor.putLong("first_launch_time", System.currentTimeMillis());
        editor.commit();
    }

    public static long getFirstLaunchTime(Context context) {
        // Defaults to 0 rather than -1; BatteryHelper.isFirstLaunchExpired treats 0 as never
        // stored and so never expired.
        return context.getSharedPreferences("action_time", Context.MODE_PRIVATE).getLong("first_launch_time", 0L);
    }

    public static void setNotifyAdTime(Context context) {
        SharedPreferences.Editor editor = openEditor(context, "action_time");
        editor.putLong("lastNotifyAdTime", System.currentTimeMillis());
        // apply() updates the in-memory value at once but writes to disk in the background, unlike
        // the commit() calls above.
        editor.apply();
    }

    public static void setNotifyCleanTime(Context context) {
        SharedPreferences.Editor editor = openEditor(context, "action_time");
        editor.putLong("lastNotifyCleanTime", System.currentTimeMillis());
        editor.apply();
    }

    public static void setLoadNotifyAdTime(Context context) {
        SharedPreferences.Editor editor = openEditor(context, "action_time");
        editor.putLong("lastLoadNotifyAdTime", System.currentTimeMillis());
        editor.apply();
    }

    public static void setLoadNotifyCleanTime(Context context) {
        SharedPreferences.Editor editor = openEditor(context, "action_time");
        editor.putLong("lastLoadNotifyCleanTime", System.currentTimeMillis());
        editor.apply();
    }
}
