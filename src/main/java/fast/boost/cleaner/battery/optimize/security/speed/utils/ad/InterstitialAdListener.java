/*
 * Listener that AdManager2.loadAd passes to the preload. On a load with ConfigChecker enabled, it
 * cancels notification id 2, the id NotifyAdRunnable posts under, and starts AdNotificationTask on
 * a new thread. A failure only reaches the superclass.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.ad;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

import fast.boost.cleaner.battery.optimize.security.speed.utils.ConfigChecker;
import fast.boost.cleaner.battery.optimize.security.speed.utils.AdNotificationTask;
import fast.boost.cleaner.battery.optimize.security.speed.utils.NotificationUtils;

final class InterstitialAdListener extends AdListener {

    private AdManager2 owner;

    private Context context;

    InterstitialAdListener(AdManager2 owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onAdFailedToLoad(int error) {
        super.onAdFailedToLoad(error);
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        Context applicationContext = this.context;
        if (ConfigChecker.isEnabled(applicationContext)) {
            // Cancelling first means a notify ad already shown under id 2 is removed before the
            // new task runs.
            NotificationUtils.cancelNotification(applicationContext, 2);
            new Thread(new AdNotificationTask(applicationContext)).start();
        }
    }
}
