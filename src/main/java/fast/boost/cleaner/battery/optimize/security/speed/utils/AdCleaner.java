/*
 * One entry point the screens use to drop every ad held by AdRequestManager.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils;

import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.AdRequestManager;

/**
 * Called by the screens in onDestroy.
 */
public final class AdCleaner {

    /** Lets go of the ads requested for the screens. */
    public static void release() {
        AdRequestManager.releaseAll();
    }
}
