/*
 * Logs one App_Launch event carrying this package's versionName and versionCode.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the app's launch with the installed version.
 */
public final class Bootstrap {

    public static void init(Context context) {
        Map<String, String> params = new HashMap<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("versionName", info.versionName);
            params.put("versionCode", String.valueOf(info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails the event is still logged, with an empty map.
            e.printStackTrace();
        }
        AnalyticsHelper.logEventWithParams(context, "App_Launch", params);
    }
}
