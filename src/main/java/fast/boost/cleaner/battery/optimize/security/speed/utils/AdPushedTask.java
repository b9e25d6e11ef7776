package fast.boost.cleaner.battery.optimize.security.speed.utils;

import android.content.Context;

import fast.boost.cleaner.battery.optimize.security.speed.b.ActionTimeStore;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.wtf.appinfo.WtfContextWrapper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.notify.BoostNotifier;

/**
 * Task to handle ad being pushed.
 */
public final class AdPushedTask implements Runnable {

    /** Context for ad operations */
    final Context context;

    /**
     * Constructor with context.
     * @param context Application context
     */
    public AdPushedTask(Context context) {
        this.context = context;
    }

    /**
     * The clean-notify time is stored before the push, so it is recorded even if
     * BoostNotifier.push throws.
     */
    @Override
    public final void run() {
        // Get base context if wrapped
        Context appContext = this.context;
        if (context instanceof WtfContextWrapper) {
            appContext = ((WtfContextWrapper) context).base;
        }

        // Record the time of the last push
        ActionTimeStore.setNotifyCleanTime(appContext);

        // Push the boost notification
        BoostNotifier.push(appContext);

        // Log the ad push event
        AnalyticsHelper.logEvent(appContext, "Ad_NotifyBoostAdmobPushed");
    }
}
