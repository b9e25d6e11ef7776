package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Runs on the timer's thread when the tip's time is up and closes the tip on the main thread.
 */
public final class AccessibilityTipView$3 extends TimerTask {

    final AccessibilityTipView tipView;

    public AccessibilityTipView$3(AccessibilityTipView tipView) {
        this.tipView = tipView;
    }

    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                tipView.dismiss();
            }
        });
    }
}
