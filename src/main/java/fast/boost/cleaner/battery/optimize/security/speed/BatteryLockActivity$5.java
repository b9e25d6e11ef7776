package fast.boost.cleaner.battery.optimize.security.speed;

import android.view.View;
import android.widget.LinearLayout;

import fast.boost.cleaner.battery.optimize.security.speed.view.ActionPopupMenu;

/**
 * Opens the popup menu below the settings layout, offset by -5 and 10 pixels. Focusable and
 * outside-touchable are set after showing, so update() is needed to apply them.
 */
final class BatteryLockActivity$5 implements View.OnClickListener {

    final BatteryLockActivity activity;

    BatteryLockActivity$5(BatteryLockActivity batteryLockActivity1) {
        activity = batteryLockActivity1;
    }

    @Override
    public final void onClick(View view) {
        ActionPopupMenu actionPopupMenu = activity.popupMenu;
        LinearLayout linearLayout = activity.settingsLayout;
        actionPopupMenu.popupWindow.showAsDropDown(linearLayout, -5, 10);
        actionPopupMenu.popupWindow.setFocusable(true);
        actionPopupMenu.popupWindow.setOutsideTouchable(true);
        actionPopupMenu.popupWindow.update();
    }
}
