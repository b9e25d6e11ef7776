/*
 * Handles taps in the more menu, picking the action by the tapped row's actionId in
 * ActionMenuState.menuItems. disableLocker turns the charging locker off and finishes the
 * activity. removeAds records the time, notifies BatteryLockActivity through MenuClickHandler and
 * shows a toast with the ad-free term in days. Each of these two branches logs an analytics event,
 * and every tap, matched or not, closes the popup.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

import fast.boost.cleaner.battery.optimize.security.speed.a.AppInfo;
import fast.boost.cleaner.battery.optimize.security.speed.b.ActionTimeStore;
import fast.boost.cleaner.battery.optimize.security.speed.b.SwitchSettings;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.RemoteConfig;

public final class MoreMenuItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    public MoreMenuItemClickListener(Activity activity, ActionPopupMenu actionpopupmenu)
    {
        this.activity = activity;
        popupMenu = actionpopupmenu;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Position i must be valid in menuItems; a list shorter than the rows shown throws here.
        AppInfo actionitem = (AppInfo)ActionMenuState.menuItems.get(i);
        if ("disableLocker".equals(actionitem.actionId))
        {
            SwitchSettings.setChargingLockerDisabled(activity, true);
            activity.finish();
            AnalyticsHelper.logEvent(activity, "BatteryLocker_LockerIsDiabled");
        } else
        if ("removeAds".equals(actionitem.actionId))
        {
            ActionTimeStore.setUserRemoveAdsTime(activity);
            // The handler is bound to this thread's looper, so its forward to the clock handler
            // runs only after this click returns.
            MenuClickHandler handler = new MenuClickHandler(this);
            handler.sendEmptyMessage(0);
            long l1 = RemoteConfig.getLockRemoveAdsTerm(activity) * 1000L;
            // Ad-free term in whole days, never less than one day
            int j = (int)((l1 < 0x5265c00L ? 0x5265c00L : l1) / 0x5265c00L);
            if (j > 0)
            {
                String s = (new StringBuilder()).append(activity.getResources().getText(R.string.battery_remove_ads_toast_first)).append(" ").append(j).toString();
                s = (new StringBuilder()).append(s).append(activity.getResources().getText(R.string.battery_remove_ads_toast_second)).toString();
                // The toast uses the application context.
                Toast toast = Toast.makeText(activity.getApplicationContext(), s, Toast.LENGTH_SHORT);
                toast.show();
            }
            AnalyticsHelper.logEvent(activity, "BatteryLocker_UserRemovedAd");
        }
        popupMenu.popupWindow.dismiss();
    }

    final ActionPopupMenu popupMenu;
    final Activity activity;
}
