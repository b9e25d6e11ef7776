package fast.boost.cleaner.battery.optimize.security.speed;

import android.os.Message;

import java.util.Date;

/**
 * Sends the current time to clockHandler as message 1 and reschedules itself. The loop stops once
 * the activity is no longer alive.
 */
final class BatteryLockActivity$3 implements Runnable {
    final BatteryLockActivity activity;

    BatteryLockActivity$3(BatteryLockActivity batteryLockActivity1) {
        activity = batteryLockActivity1;
    }

    @Override
    public final void run() {
        if (activity.alive) {
            Message message = BatteryLockActivity.clockHandler.obtainMessage();
            message.obj = new Date();
            message.what = 1;
            BatteryLockActivity.getClockHandler().sendMessage(message);
            // Refresh the clock once a minute
            activity.timeHandler.postDelayed(this, 60000L);
        }
    }
}
