/*
 * Answers battery and timing questions. Charging state and level come from the sticky
 * ACTION_BATTERY_CHANGED broadcast, read by registering a null receiver. The two expiry checks
 * compare timestamps stored in "action_time" against RemoteConfig terms given in seconds.
 */
package fast.boost.cleaner.battery.optimize.security.speed.b;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.RemoteConfig;

public final class BatteryHelper {

    public static boolean isRemoveAdsExpired(Context context) {
        // The remote term is in seconds and is raised to at least one day (86400000 ms); a term of
        // 3600 s still means 24 hours.
        long lg1 = RemoteConfig.getLockRemoveAdsTerm(context) * 1000L;
        long lg2 = 86400000L;
        if(lg1 < lg2)
            lg1 = lg2;
        lg2 = context.getSharedPreferences("action_time", 0).getLong("lastUserRemoveAdsTime", 0L);
        // If ads were never removed, the term counts as expired.
        if(lg2 == 0L)
            return true;
        return System.currentTimeMillis() - lg2 > lg1;
    }

    public static boolean isCharging(Context context) {
        boolean charging = false;
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if(intent != null) {
            // -1 means the plugged extra is absent, which matches no plugged type and so counts as
            // not charging.
            int i = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            boolean pluggedAcOrUsb = false;
            if(i == BatteryManager.BATTERY_PLUGGED_AC || i == BatteryManager.BATTERY_PLUGGED_USB) {
                pluggedAcOrUsb = true;
            }
            // Wireless charging counts only above API 16.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                if(pluggedAcOrUsb || i == BatteryManager.BATTERY_PLUGGED_WIRELESS)
                    charging = true;
            } else {
                charging = pluggedAcOrUsb;
            }
        }
        return charging;
    }

    public static int getBatteryLevel(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Scales the level to a percentage with integer division: level 45 of scale 50 gives 90.
        return (intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100) / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    public static boolean isFirstLaunchExpired(Context context) {
        long lg1 = ActionTimeStore.getFirstLaunchTime(context);
        long lg2 = RemoteConfig.getPushAdDelay(context) * 1000L;
        // A first launch time of 0, meaning none stored, is never expired; otherwise the delay is
        // converted from seconds to ms and compared with the time elapsed.
        return lg1 != 0L && System.currentTimeMillis() - lg1 > lg2;
    }
}
