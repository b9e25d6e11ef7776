/*
 * Keeps one static flag, whether the Facebook app is installed, and hands out the app id and the
 * wrapped context used for ad loads. The flag is filled lazily by isEnabled or refreshed by init;
 * getAppId ignores its context and returns the same constant every time.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.ad.wtf;

import android.content.Context;
import android.content.pm.PackageManager;

import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.wtf.appinfo.WtfContextWrapper;

/**
 * Facebook (Audience Network) ad setup. Audience Network fills ads only where the Facebook app is
 * installed; there its ads are used and the AdMob banner is left out.
 */
public final class FbAdManager {

    /** The app's Facebook app id. */
    private static final String APP_ID = "000000000000000";

    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    /** Whether the Facebook app was found by the last init; null before the first. */
    private static Boolean enabled;

    /**
     * Looks up whether the Facebook app is installed. The screens call this on each resume, so an
     * install or removal is seen on the next screen.
     */
    public static void init(Context context) {
        try {
            context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // this line means it is installed.
            enabled = true;
        } catch (PackageManager.NameNotFoundException e) {
            enabled = false;
        }
    }

    public static String getAppId(Context context) {
        return APP_ID;
    }

    public static Context wrapContext(Context context) {
        // A new wrapper on each call; nothing is kept.
        return new WtfContextWrapper(context);
    }

    /**
     * True when Facebook ads are served on this device. Runs init first if no screen has done so
     * in this process.
     */
    public static boolean isEnabled(Context context) {
        if (enabled == null) {
            init(context);
        }
        // init always leaves the flag true or false, so the unboxing here has a value.
        return enabled;
    }
}
