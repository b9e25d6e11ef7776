/*
 * Puts the activity's window back to full opacity, alpha 1.0, when the settings popup closes,
 * undoing any dimming applied while it was open.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.app.Activity;
import android.view.Window;

public final class SettingsPopupDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{

    public SettingsPopupDismissListener(SettingsPopupMenu settingspopupmenu, Activity activity)
    {
        popupMenu = settingspopupmenu;
        this.activity = activity;
    }

    public final void onDismiss()
    {
        Window window = activity.getWindow();
        android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
        layoutparams.alpha = 1.0F;
        // Attributes changed in place take effect only once they are set back on the window.
        window.setAttributes(layoutparams);
    }

    final Activity activity;
    final SettingsPopupMenu popupMenu;
}
