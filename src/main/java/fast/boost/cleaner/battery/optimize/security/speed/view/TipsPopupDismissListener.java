/*
 * Restores full window opacity when the tips popup closes.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.app.Activity;
import android.view.Window;

public final class TipsPopupDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{

    public TipsPopupDismissListener(TipsPopup tipspopup)
    {
        outer = tipspopup;
    }

    public final void onDismiss()
    {
        // Only an Activity has a window to reset. With an application or other context, the
        // dismiss does nothing, for example when the TipsPopup was built from
        // getApplicationContext().
        if (outer.context instanceof Activity)
        {
            Activity activity = (Activity)outer.context;
            Window window = activity.getWindow();
            android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
            layoutparams.alpha = 1.0F;
            window.setAttributes(layoutparams);
        }
    }

    final TipsPopup outer;
}
