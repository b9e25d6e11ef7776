package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the tip on a phone-state change or an outgoing call.
 */
public final class AccessibilityTipView$2 extends BroadcastReceiver {

    final AccessibilityTipView tipView;

    public AccessibilityTipView$2(AccessibilityTipView tipView) {
        this.tipView = tipView;
    }

    public void onReceive(Context context, Intent intent) {
        tipView.dismiss();
    }
}
