/*
 * Static slots shared by the more menu. MoreMenuItemClickListener reads menuItems by tapped
 * position, so its order must match the rows the menu shows.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import fast.boost.cleaner.battery.optimize.security.speed.a.AppInfo;

import java.util.List;

public final class ActionMenuState
{
    public static AppInfo lockerItem;
    public static AppInfo removeAdsItem;
    public static List menuItems;
}
