/*
 * Google ads listener used for the "pr" preload. When an ad loads and ConfigChecker reports the
 * feature enabled, it cancels notification id 1 and starts an AdPushedTask on a new thread. A load
 * failure only reaches the superclass.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.ad;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

import fast.boost.cleaner.battery.optimize.security.speed.utils.AdPushedTask;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ConfigChecker;
import fast.boost.cleaner.battery.optimize.security.speed.utils.NotificationUtils;

/*
 * 清理相关广告网络加载回调函数
 */
final class BoostAdListener extends AdListener {

    private AdManager2 owner;

    private Context context;

    BoostAdListener(AdManager2 owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        Context c = this.context;
        // With the feature disabled, a successful load changes nothing.
        if (ConfigChecker.isEnabled(c)) {
            NotificationUtils.cancelNotification(c, 1);
            new Thread(new AdPushedTask(c)).start();
        }
    }

    @Override
    public final void onAdFailedToLoad(int error) {
        super.onAdFailedToLoad(error);
    }
}
