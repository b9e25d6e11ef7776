/*
 * Stores user switches in the "switches" preference file. notify_clean and recommend are ints
 * where 1, the default, means open and 0 means closed; chargingLockerDisabled is a boolean that
 * defaults to false. The toggle methods read the current value, flip it, log an analytics event
 * named for the new state, and commit. The plain setters write without logging.
 */
package fast.boost.cleaner.battery.optimize.security.speed.b;

import android.content.Context;
import android.content.SharedPreferences;

import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;

public final class SwitchSettings extends SharedPrefsBase {

    public static int getNotifyClean(Context context) {
        return context.getSharedPreferences("switches", Context.MODE_PRIVATE).getInt("notify_clean", 1);
    }

    public static int getRecommend(Context context) {
        return context.getSharedPreferences("switches", Context.MODE_PRIVATE).getInt("recommend", 1);
    }

    public static boolean isChargingLockerDisabled(Context context) {
        return context.getSharedPreferences("switches", Context.MODE_PRIVATE).getBoolean("chargingLockerDisabled", false);
    }

    public static void setChargingLockerDisabled(Context context, boolean disabled) {
        SharedPreferences.Editor editor = openEditor(context, "switches");
        editor.putBoolean("chargingLockerDisabled", disabled);
        editor.commit();
    }

    public static void toggleNotifyClean(Context context) {
        // Any stored value other than 1 flips to 1, so a stored 2 becomes 1.
        int i = 1;
        SharedPreferences.Editor editor = openEditor(context, "switches");
        if(getNotifyClean(context) == 1)
            i = 0;
        if(i == 0)
            AnalyticsHelper.logEvent(context, "MainMenu_cleanNotifyClose");
        else
            AnalyticsHelper.logEvent(context, "MainMenu_cleanNotifyOpen");
        // commit() writes synchronously, while disableNotifyClean and setRecommend use apply().
        editor.putInt("notify_clean", i);
        editor.commit();
    }

    public static void disableNotifyClean(Context context) {
        SharedPreferences.Editor editor = openEditor(context, "switches");
        editor.putInt("notify_clean", 0);
        editor.apply();
    }

    public static void toggleRecommend(Context context) {
        // Same flip as toggleNotifyClean: a stored 1 becomes 0 and logs pushAdClose, and anything
        // else becomes 1.
        int i = 1;
        SharedPreferences.Editor editor = openEditor(context, "switches");
        if(getRecommend(context) == 1)
            i = 0;
        if(i == 0)
            AnalyticsHelper.logEvent(context, "MainMenu_pushAdClose");
        else
            AnalyticsHelper.logEvent(context, "MainMenu_pushAdOpen");
        editor.putInt("recommend", i);
        editor.commit();
    }

    public static void setRecommend(Context context, int i) {
        SharedPreferences.Editor editor = openEditor(context, "switches");
        // Writes i without checking it; SettingsReset passes 0.
        editor.putInt("recommend", i);
        editor.apply();
    }
}
