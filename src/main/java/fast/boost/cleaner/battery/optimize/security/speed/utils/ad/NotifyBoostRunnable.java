/*
 * Runs on the thread AdEventListener starts for Pr placements. It records the clean-notification
 * time and saves the ad under "fbad_NotifyBoost" unless skipResult is set. It then pushes the
 * BoostNotifier notification, records the time again and logs "ad_NotifyBoostPushed".
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.ad;

import android.content.Context;

import fast.boost.cleaner.battery.optimize.security.speed.b.ActionTimeStore;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.notify.BoostNotifier;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.wtf.appinfo.WtfContextWrapper;

/*
 * 下拉通知相关广告展示推送任务
 */
final class NotifyBoostRunnable implements Runnable {

    final AdManager2 owner;

    /**
     * The only constructor sets this to false, so the save step runs every time.
     */
    final boolean skipResult;

    NotifyBoostRunnable(AdManager2 owner) {
        super();
        this.owner = owner;
        this.skipResult = false;
    }

    @Override
    public final void run() {
        // A WtfContextWrapper is unwrapped to its base before the time store, the notifier and
        // analytics use it.
        Context context = this.owner.context;
        if (this.owner.context instanceof WtfContextWrapper) {
            context = ((WtfContextWrapper) this.owner.context).base;
        }
        ActionTimeStore.setNotifyCleanTime(context);
        if (!this.skipResult) {
            this.owner.saveAdInfo("fbad_NotifyBoost");
        }
        BoostNotifier.push(context);
        // The second record overwrites the first, leaving the time at which the push finished.
        ActionTimeStore.setNotifyCleanTime(context);
        AnalyticsHelper.logEvent(context, "ad_NotifyBoostPushed");
    }
}
