/*
 * Each getter opens the remote_config preferences and returns the stored long, or the default when
 * the key is absent; LockScreenService turns the push delay into milliseconds.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.analytics;

import android.content.Context;

/**
 * Ad timing settings, in seconds. No config server is used: the values are read from the app's
 * "remote_config" preferences, and the defaults below ship with the app.
 */
public final class RemoteConfig {

    /** One day: how long ads stay off after the user removes them on the lock screen. */
    private static final long DEFAULT_LOCK_REMOVE_ADS_TERM = 24 * 60 * 60;

    /** Three hours: the wait after the first launch before ads are pushed. */
    private static final long DEFAULT_PUSH_AD_DELAY = 3 * 60 * 60;

    public static long getLockRemoveAdsTerm(Context context) {
        // Example: with no stored value this returns 86400, that is 24 × 60 × 60 seconds.
        return context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).getLong("lock_remove_ads_term", DEFAULT_LOCK_REMOVE_ADS_TERM);
    }

    public static long getPushAdDelay(Context context) {
        return context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).getLong("push_ad_delay", DEFAULT_PUSH_AD_DELAY);
    }
}
