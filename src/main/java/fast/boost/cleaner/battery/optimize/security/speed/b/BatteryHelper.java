package fast.boost.cleaner.battery.optimize.security.speed.b;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.RemoteConfig;

public final class BatteryHelper {

    public static boolean isRemoveAdsExpired(Context context) {
        // The remote term is in seconds and is floored at one day, so a term of 3600 s still waits
        // 86,400,000 ms.
        long lg1 = RemoteConfig.getLockRemoveAdsTerm(context) * 1000L;
        long lg2 = 86400000L;
        if(lg1 < lg2)
            lg1 = lg2;
        lg2 = context.getSharedPreferences("action_time", 0).getLong("lastUserRemoveAdsTime", 0L);
        // A user who never removed ads counts as expired.
        if(lg2 == 0L)
            return true;
        return System.currentTimeMillis() - lg2 > lg1;
    }

    public static boolean isCharging(Context context) {
        boolean flag = false;
        // With a null receiver this only returns the sticky battery intent and registers nothing.
        Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if(intent != null) {
            int i = intent.getIntExtra("plugged", -1);
            boolean flag1 = false;
            if(i == 1 || i == 2) {
                flag1 = true;
            }
            // Plugged values 1 and 2 are AC and USB. Value 4, wireless, counts only above API 16.
            if(Build.VERSION.SDK_INT > 16) {
                if(flag1 || i == 4)
                    flag = true;
            } else {
                flag = flag1;
            }
        }
        return flag;
    }

    public static int getBatteryLevel(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // Level is scaled to a percent, e.g. level 50 on scale 200 gives 25.
        return (intent.getIntExtra("level", 0) * 100) / intent.getIntExtra("scale", 100);
    }

    public static boolean isFirstLaunchExpired(Context context) {
        long lg1 = ActionTimeStore.getFirstLaunchTime(context);
        long lg2 = RemoteConfig.getPushAdDelay(context) * 1000L;
        // False until a first-launch time is stored. The delay is in seconds.
        return lg1 != 0L && System.currentTimeMillis() - lg1 > lg2;
    }
}
