package fast.boost.cleaner.battery.optimize.security.speed.utils;

import android.content.Context;

import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.wtf.FbAdManager;

/**
 * Helper class for clean operations.
 */
public final class CleanHelper {

    /**
     * Notifies analytics and initializes the ad manager.
     * @param appContext Application context
     */
    public static void runCleanup(Context appContext) {
        // No memory is touched here. Analytics is told of a resume before FbAdManager is
        // initialized.
        AnalyticsHelper.onResume(appContext);
        FbAdManager.init(appContext);
    }
}
