/*
 * Builds and immediately shows a full-width popup at the bottom of the main activity that asks the
 * user to open accessibility settings. Creating the object is enough to show it, so the activity's
 * main_activity_layout view must already exist. While the popup is up, the activity window is
 * dimmed to alpha 0.6. AccessibilityOpenClickListener handles the button, and
 * AccessibilityPopupDismissListener restores alpha 1.0 on close.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

import fast.boost.cleaner.battery.optimize.security.speed.MainActivity;

public final class AccessibilityPopupWindow extends PopupWindow
{

    public AccessibilityPopupWindow(MainActivity mainactivity)
    {
        contentView = LayoutInflater.from(mainactivity).inflate(R.layout.main_open_accessible_desc, null);
        openAccessButton = (Button)contentView.findViewById(R.id.openAccessButton);
        openAccessButton.setOnClickListener(new AccessibilityOpenClickListener(this, mainactivity));
        setOutsideTouchable(true);
        setBackgroundDrawable(new PaintDrawable());
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.popup_to_open_accessibility_anim);
        showAtLocation((View)mainactivity.findViewById(R.id.main_activity_layout), Gravity.BOTTOM, 0, 0);
        if (mainactivity instanceof Activity)
        {
            // Dim the activity behind the popup
            Activity activity = (Activity)mainactivity;
            android.view.Window window = activity.getWindow();
            android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
            layoutparams.alpha = 0.6F;
            window.setAttributes(layoutparams);
        }
        // The listener is attached last, so each later close, including the one from the open
        // button, restores the window alpha.
        setOnDismissListener(new AccessibilityPopupDismissListener(this, mainactivity));
    }

    private View contentView;
    private Button openAccessButton;
}
