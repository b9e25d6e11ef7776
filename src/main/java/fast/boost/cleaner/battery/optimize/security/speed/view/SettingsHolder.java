/*
 * Static store for the settings popup: SettingsMenuItemClickListener reads items by tapped
 * position and passes context to SwitchSettings. All fields are null until assigned.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.content.Context;

import fast.boost.cleaner.battery.optimize.security.speed.a.AppInfo;

import java.util.List;

public final class SettingsHolder
{

    public SettingsHolder()
    {
    }

    public static AppInfo cleanNotifyItem;
    public static AppInfo recommendItem;
    public static AppInfo privacyItem;
    public static List items;
    public static Context context;
}
