package fast.boost.cleaner.battery.optimize.security.speed;

import fast.boost.cleaner.battery.optimize.security.speed.view.Callback;

/**
 * When the view reports it is finished, this closes the lock screen with no exit animation.
 */
final class BatteryLockActivity$2 implements Callback {
    final BatteryLockActivity activity;

    BatteryLockActivity$2(BatteryLockActivity batteryLockActivity) {
        activity = batteryLockActivity;
    }

    @Override
    public final void onFinished() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
