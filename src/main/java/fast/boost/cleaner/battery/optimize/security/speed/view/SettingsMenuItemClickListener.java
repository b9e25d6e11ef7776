/*
 * Handles taps in the settings popup by the tapped row's actionId in SettingsHolder.items:
 * clean_notify and recommand toggle their switches, and privacy opens PrivacyActivity. Any other
 * id does nothing, and every tap closes the popup.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import fast.boost.cleaner.battery.optimize.security.speed.PrivacyActivity;
import fast.boost.cleaner.battery.optimize.security.speed.a.AppInfo;
import fast.boost.cleaner.battery.optimize.security.speed.b.SwitchSettings;

public final class SettingsMenuItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    public SettingsMenuItemClickListener(Activity activity, SettingsPopupMenu settingspopupmenu)
    {
        this.activity = activity;
        popupMenu = settingspopupmenu;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        AppInfo actionitem = (AppInfo)SettingsHolder.items.get(i);
        if ("clean_notify".equals(actionitem.actionId))
        {
            // The toggles use SettingsHolder.context rather than the activity, so that field must
            // be set before a tap, as it is the only context passed here.
            SwitchSettings.toggleNotifyClean(SettingsHolder.context);
            if (SwitchSettings.getNotifyClean(SettingsHolder.context) != 1)
            {
            }
        } else
        if ("recommand".equals(actionitem.actionId))
        {
            SwitchSettings.toggleRecommend(SettingsHolder.context);
            if (SwitchSettings.getRecommend(SettingsHolder.context) != 1)
            {
            }
        } else
        if ("privacy".equals(actionitem.actionId))
        {
            Intent intent = new Intent(activity, PrivacyActivity.class);
            activity.startActivity(intent);
        }
        // Closing runs SettingsPopupDismissListener if one is attached, which restores the window
        // alpha.
        popupMenu.popupWindow.dismiss();
    }

    final Activity activity;
    final SettingsPopupMenu popupMenu;
}
