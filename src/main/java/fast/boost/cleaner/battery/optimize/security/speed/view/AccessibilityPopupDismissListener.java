/*
 * Undoes the dimming that AccessibilityPopupWindow applies: when the popup closes, the main
 * activity's window alpha goes from 0.6 back to 1.0.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.view.Window;

import fast.boost.cleaner.battery.optimize.security.speed.MainActivity;

final class AccessibilityPopupDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{

    AccessibilityPopupDismissListener(AccessibilityPopupWindow accessibilitypopupwindow, MainActivity mainactivity)
    {
        popupWindow = accessibilitypopupwindow;
        activity = mainactivity;
    }

    public final void onDismiss()
    {
        Window window = activity.getWindow();
        android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
        layoutparams.alpha = 1.0F;
        // The attributes edited in place take effect only once they are written back to the window
        // with setAttributes.
        window.setAttributes(layoutparams);
    }

    final AccessibilityPopupWindow popupWindow;
    final MainActivity activity;
}
