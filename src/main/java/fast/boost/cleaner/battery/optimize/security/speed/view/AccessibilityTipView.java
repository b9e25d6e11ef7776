/*
 * Holds an overlay tip and the three ways it can end, a close listener, a phone-state receiver and
 * a timeout task, all of which call the one dismiss method. The public fields are filled by the
 * code that shows the tip, and dismiss needs every one of them set. TimeoutTask moves its work to
 * the main thread because the view and the receiver are handled there.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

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
        // tipView doubles as the showing flag, so the close button, a call and the timer can all
        // fire without removing the view or unregistering the receiver twice.
        if (tipView == null) {
            return;
        }
        windowManager.removeView(tipView);
        tipView = null;
        context.unregisterReceiver(phoneReceiver);
        // Cancelling stops the timer thread; a TimeoutTask already posted to the main thread then
        // finds tipView null and returns.
        timer.cancel();
    }

    /**
     * The tip's close button.
     */
    public static final class CloseClickListener implements View.OnClickListener {

        final AccessibilityTipView tipView;

        public CloseClickListener(AccessibilityTipView tipView) {
            this.tipView = tipView;
        }

        public void onClick(View view) {
            tipView.dismiss();
        }
    }

    /**
     * Closes the tip on a phone-state change or an outgoing call.
     */
    public static final class PhoneStateReceiver extends BroadcastReceiver {

        final AccessibilityTipView tipView;

        public PhoneStateReceiver(AccessibilityTipView tipView) {
            this.tipView = tipView;
        }

        public void onReceive(Context context, Intent intent) {
            tipView.dismiss();
        }
    }

    /**
     * Runs on the timer's thread when the tip's time is up and closes the tip on the main thread.
     */
    public static final class TimeoutTask extends TimerTask {

        final AccessibilityTipView tipView;

        public TimeoutTask(AccessibilityTipView tipView) {
            this.tipView = tipView;
        }

        public void run() {
            // The Timer runs run() on its own thread, so the dismissal is posted to the main
            // looper rather than done here.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    tipView.dismiss();
                }
            });
        }
    }
}
