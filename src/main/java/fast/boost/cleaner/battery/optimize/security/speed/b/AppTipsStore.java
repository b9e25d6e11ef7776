/*
 * Sets the white_list_tip flag to true in the "app_tips" preference file, writing it
 * asynchronously with apply().
 */
package fast.boost.cleaner.battery.optimize.security.speed.b;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppTipsStore extends SharedPrefsBase {

    public static void markWhiteListTipShown(Context context) {
        SharedPreferences.Editor editor = openEditor(context, "app_tips");
        editor.putBoolean("white_list_tip", true);
        editor.apply();
    }
}
