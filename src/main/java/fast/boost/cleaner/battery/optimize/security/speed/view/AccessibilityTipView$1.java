package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.view.View;

/**
 * The tip's close button.
 */
public final class AccessibilityTipView$1 implements View.OnClickListener {

    final AccessibilityTipView tipView;

    public AccessibilityTipView$1(AccessibilityTipView tipView) {
        this.tipView = tipView;
    }

    public void onClick(View view) {
        tipView.dismiss();
    }
}
