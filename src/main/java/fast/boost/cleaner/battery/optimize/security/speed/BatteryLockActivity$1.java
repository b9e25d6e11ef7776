package fast.boost.cleaner.battery.optimize.security.speed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch-down marks the screen as active and calls onLockShown. Returning false lets the
 * touched view still handle the event.
 */
final class BatteryLockActivity$1 implements View.OnTouchListener {
    final BatteryLockActivity activity;

    BatteryLockActivity$1(BatteryLockActivity batteryLockActivity1) {
        activity = batteryLockActivity1;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.screenIdle = false;
            activity.onLockShown();
        }
        return false;
    }
}
