/*
 * Two yes/no gates over BatteryHelper: isEnabled for ads outside the app, tied to the time since
 * the first launch, and isAdAllowed for native ads, tied to the remove-ads term. Both read stored
 * state on each call and keep nothing.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils;

import android.content.Context;

import fast.boost.cleaner.battery.optimize.security.speed.b.BatteryHelper;

/**
 * Answers from the ad settings (RemoteConfig through BatteryHelper) whether ads may be loaded now.
 */
public final class ConfigChecker {

    /**
     * Ads shown outside the app's screens (the lock-screen ad and the ad notifications) are on
     * once the push-ad delay since the first launch has passed.
     */
    public static boolean isEnabled(Context context) {
        return BatteryHelper.isFirstLaunchExpired(context);
    }

    /**
     * Native ads may be requested unless the user has removed ads and that term has not yet run
     * out.
     */
    public static boolean isAdAllowed(Context context) {
        return BatteryHelper.isRemoveAdsExpired(context);
    }
}
