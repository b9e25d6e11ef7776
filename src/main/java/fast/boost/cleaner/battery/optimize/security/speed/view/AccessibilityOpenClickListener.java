/*
 * Handles a tap on the accessibility popup's open button. It launches the system accessibility
 * settings screen for a result, calls BoostAccessibilityService.setStep(2), posts a delayed
 * message to the main handler, logs an analytics event and then closes the popup.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import fast.boost.cleaner.battery.optimize.security.speed.MainActivity;
import fast.boost.cleaner.battery.optimize.security.speed.services.BoostAccessibilityService;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;

final class AccessibilityOpenClickListener
    implements android.view.View.OnClickListener
{

    AccessibilityOpenClickListener(AccessibilityPopupWindow accessibilitypopupwindow, MainActivity mainactivity)
    {
        popupWindow = accessibilitypopupwindow;
        activity = mainactivity;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        activity.startActivityForResult(intent, 213);
        BoostAccessibilityService.setStep(2);
        MainActivity.getMainHandler().sendEmptyMessageDelayed(7, 600L);
        AnalyticsHelper.logEvent(activity, "Main_openAccessibilityActivity");
        // Dismissing fires AccessibilityPopupDismissListener, which puts the activity's window
        // alpha back to 1.0.
        popupWindow.dismiss();
    }

    final AccessibilityPopupWindow popupWindow;
    final MainActivity activity;
}
