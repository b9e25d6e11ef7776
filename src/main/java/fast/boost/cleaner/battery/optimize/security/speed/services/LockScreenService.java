/*
 * Keeps one runtime receiver for screen-off and power-connected broadcasts while the service
 * lives: registered in onCreate, removed in onDestroy. Each broadcast runs two independent checks,
 * showLockScreen and requestNotifyAds, and each start command runs only the ad check. START_STICKY
 * asks the system to recreate the service after it is killed, which registers the receiver again.
 * The timing state lives in BatteryLockActivity's static fields and in ActionTimeStore, so it is
 * shared with the lock screen itself.
 */
package fast.boost.cleaner.battery.optimize.security.speed.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import fast.boost.cleaner.battery.optimize.security.speed.BatteryLockActivity;
import fast.boost.cleaner.battery.optimize.security.speed.b.ActionTimeStore;
import fast.boost.cleaner.battery.optimize.security.speed.b.BatteryHelper;
import fast.boost.cleaner.battery.optimize.security.speed.b.SwitchSettings;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.AdRequestManager;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.wtf.FbAdManager;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AdIds;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.RemoteConfig;

/**
 * The app's long-running part. When the screen goes off or power is connected it shows the
 * charging lock screen, and on start and on each of those events it requests the ads of the
 * notifications that are switched on and due.
 */
public class LockScreenService extends Service {

    private BroadcastReceiver screenReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both actions reach the same handler and the action is not checked, so a screen-off while
        // charging and a plug-in take the same path.
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showLockScreen();
                requestNotifyAds();
            }
        };
        // Both are system broadcasts, so the receiver needs no export flag.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        requestNotifyAds();
        // A sticky restart may pass a null intent; it is not read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Starts the lock screen while the phone charges and the locker is not disabled, unless
     * BatteryLockActivity.shouldShowLockAd says it is showing or was started less than 10 s ago.
     */
    private void showLockScreen() {
        // All three must pass: the phone charges, the user has not disabled the locker, and the
        // lock activity is willing to show.
        if (!BatteryHelper.isCharging(this) || SwitchSettings.isChargingLockerDisabled(this)
                || !BatteryLockActivity.shouldShowLockAd()) {
            return;
        }
        // These two fields are what shouldShowLockAd reads; setting them before startActivity
        // keeps a quick second broadcast from opening a second lock screen.
        BatteryLockActivity.isLocked = true;
        BatteryLockActivity.lastShownTime = System.currentTimeMillis();
        Intent intent = new Intent(this, BatteryLockActivity.getLockActivityClass());
        // Required to start an activity from a service context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Once the first-launch delay has passed, requests the P ad (the recommendation notification)
     * while the recommend switch is on and the Pr ad (the boost notification) while the
     * clean-notify switch is on, each when its last notification is older than the push delay.
     * A loaded ad posts its notification.
     */
    private void requestNotifyAds() {
        if (!BatteryHelper.isFirstLaunchExpired(this)) {
            return;
        }
        // Seconds from RemoteConfig turned into milliseconds: the default 3 hours, 10800 s, gives
        // 10,800,000 ms.
        long delay = RemoteConfig.getPushAdDelay(this) * 1000L;
        long now = System.currentTimeMillis();
        // One wrapped application context serves both requests.
        Context adContext = FbAdManager.wrapContext(getApplicationContext());
        // Example with the default delay: a last notification 2 hours ago is skipped, one 4 hours
        // ago leads to a request.
        if (SwitchSettings.getRecommend(this) == 1 && now - ActionTimeStore.getLastNotifyAdTime(this) > delay) {
            // Stamped before the request goes out, whether or not an ad fills.
            ActionTimeStore.setLoadNotifyAdTime(this);
            AdRequestManager.requestAd(adContext, AdIds.getP1Id(this));
        }
        if (SwitchSettings.getNotifyClean(this) == 1 && now - ActionTimeStore.getLastNotifyCleanTime(this) > delay) {
            ActionTimeStore.setLoadNotifyCleanTime(this);
            AdRequestManager.requestAd(adContext, AdIds.getPr1Id(this));
        }
    }
}
