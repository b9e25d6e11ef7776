/*
 * Sends the user to this app's store listing with an ACTION_VIEW intent pinned to the Play Store
 * package.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class RateUtils {

    /**
     * Opens this app's page in the Play Store app. Callers offer it only where that app is
     * installed.
     */
    public static void openRating(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // Pinning the package skips the app chooser; without that app installed, startActivity
        // throws ActivityNotFoundException.
        intent.setPackage("com.android.vending");
        activity.startActivity(intent);
    }
}
