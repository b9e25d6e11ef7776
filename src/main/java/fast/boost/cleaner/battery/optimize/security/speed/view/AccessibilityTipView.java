package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import java.util.Timer;

/**
 * The tip that BoostHandler lays over the accessibility settings after the guide opened them. It
 * goes on its close button, on a call, or after 10 s.
 */
public final class AccessibilityTipView {

    public Context context;
    public WindowManager windowManager;
    public View tipView;
    public BroadcastReceiver phoneReceiver;
    public Timer timer;

    /** Removes the tip, unregisters the phone receiver and cancels the timer; later calls do nothing. */
    public void dismiss() {
        if (tipView == null) {
            return;
        }
        windowManager.removeView(tipView);
        tipView = null;
        context.unregisterReceiver(phoneReceiver);
        timer.cancel();
    }
}
