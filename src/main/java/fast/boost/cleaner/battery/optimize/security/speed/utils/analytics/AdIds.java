/*
 * Builds every placement id the same way: the Facebook app id from FbAdManager, an underscore and
 * a fixed slot suffix, so a change of the app id changes all eight. Each getter builds a new
 * string per call, and the context only passes through to getAppId.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.analytics;

import android.content.Context;

import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.wtf.FbAdManager;

/**
 * The app's Audience Network placement ids, "<app id>_<placement>". Each slot has a first id and a
 * second one that AdKeyUtils pairs with it: R for the boost result, P for the ad notification,
 * Pr for the boost notification, B for the lock screen.
 */
public final class AdIds {

    /**
     * Example: with app id A the result is A_boost_result_1; the other getters differ only in the
     * suffix.
     */
    public static String getR1Id(Context context) {
        return FbAdManager.getAppId(context) + "_boost_result_1";
    }

    public static String getR2Id(Context context) {
        return FbAdManager.getAppId(context) + "_boost_result_2";
    }

    public static String getP1Id(Context context) {
        return FbAdManager.getAppId(context) + "_notify_ad_1";
    }

    public static String getP2Id(Context context) {
        return FbAdManager.getAppId(context) + "_notify_ad_2";
    }

    public static String getPr1Id(Context context) {
        return FbAdManager.getAppId(context) + "_notify_boost_1";
    }

    public static String getPr2Id(Context context) {
        return FbAdManager.getAppId(context) + "_notify_boost_2";
    }

    public static String getB1Id(Context context) {
        return FbAdManager.getAppId(context) + "_battery_lock_1";
    }

    public static String getB2Id(Context context) {
        return FbAdManager.getAppId(context) + "_battery_lock_2";
    }
}
