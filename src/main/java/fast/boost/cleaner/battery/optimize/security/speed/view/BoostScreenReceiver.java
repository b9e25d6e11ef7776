/*
 * Narrows phone-state and screen-off broadcasts to the cases that should stop a boost, then calls
 * BoostWindow.cancel with the held activity.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Cancels the boost when a call rings or is taken, or when the screen goes off.
 */
public final class BoostScreenReceiver extends BroadcastReceiver {

    final BoostWindow window;
    final Activity activity;

    public BoostScreenReceiver(BoostWindow window, Activity activity) {
        this.window = window;
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        // Any phone state other than IDLE counts, so RINGING and OFFHOOK cancel while a return to
        // IDLE does not; other actions leave call false.
        boolean call = TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())
                && !TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE));
        if (call || Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            window.cancel(activity);
        }
    }
}
