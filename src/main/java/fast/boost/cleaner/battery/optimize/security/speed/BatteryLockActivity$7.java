package fast.boost.cleaner.battery.optimize.security.speed;

/**
 * When a() is called, hands off to showAdBanner.
 */
final class BatteryLockActivity$7 extends com.google.android.gms.ads.AdListener {

    final BatteryLockActivity activity;

    BatteryLockActivity$7(BatteryLockActivity batteryLockActivity1) {
        super();
        activity = batteryLockActivity1;
    }

    @Override
    public final void a() {
        super.a();
        activity.showAdBanner();
    }
}
