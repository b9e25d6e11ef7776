package fast.boost.cleaner.battery.optimize.security.speed;

import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * Removes itself on the first layout so onLockRequested runs only once, after batteryBackground is
 * laid out. Below API 16 only the older remove method exists.
 */
final class BatteryLockActivity$8 implements ViewTreeObserver.OnGlobalLayoutListener {

    final BatteryLockActivity activity;

    BatteryLockActivity$8(BatteryLockActivity batteryLockActivity1) {
        activity = batteryLockActivity1;
    }

    @Override
    public final void onGlobalLayout() {
        if (Build.VERSION.SDK_INT >= 16) {
            activity.batteryBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.batteryBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        activity.onLockRequested();
    }
}
