/*
 * Migrates two legacy preference files, "Battery_Locker_Settings" and "sp_white_list", into
 * SwitchSettings and WhiteListStore. Only values that differ from the legacy defaults are copied,
 * so running it again after the clears changes nothing.
 */
package fast.boost.cleaner.battery.optimize.security.speed.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class SettingsReset {

    // Moves values from the legacy preference files into the current stores, then clears the legacy files.
    public static void resetSettings(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Battery_Locker_Settings", Context.MODE_PRIVATE);
        // A legacy value equal to its default leaves the current setting untouched rather than
        // overwriting it.
        if(sharedPreferences.getInt("b_l_disable_locker", 0) == 1)
            SwitchSettings.setChargingLockerDisabled(context, true);
        if(sharedPreferences.getInt("sp_field_switch_notify_clean", 1) == 0)
            SwitchSettings.disableNotifyClean(context);
        int i = sharedPreferences.getInt("sp_field_switch_notify_recommend", 1);
        // i is 0 here, so this sets recommend to 0.
        if(i == 0)
            SwitchSettings.setRecommend(context, i);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Clearing after copying makes the migration one-shot: a second call reads only defaults
        // and copies nothing.
        editor.clear();
        editor.apply();

        SharedPreferences whiteListPreferences = context.getSharedPreferences("sp_white_list", Context.MODE_PRIVATE);
        String s = whiteListPreferences.getString("sp_field_packages", "");
        // An empty legacy string is skipped so that it never replaces the current white list.
        if(!TextUtils.isEmpty(s))
            WhiteListStore.saveWhiteListPackages(context, s);
        SharedPreferences.Editor whiteListEditor = whiteListPreferences.edit();
        whiteListEditor.clear();
        whiteListEditor.apply();
    }
}
