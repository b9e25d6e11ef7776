package fast.boost.cleaner.battery.optimize.security.speed;

/**
 * When the ad loads, hands off to showAdBanner.
 */
final class BatteryLockActivity$7 extends com.google.android.gms.ads.AdListener {

    final BatteryLockActivity activity;

    BatteryLockActivity$7(BatteryLockActivity batteryLockActivity1) {
        super();
        activity = batteryLockActivity1;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        activity.showAdBanner();
    }
}
