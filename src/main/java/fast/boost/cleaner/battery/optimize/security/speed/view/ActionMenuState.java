package fast.boost.cleaner.battery.optimize.security.speed.view;

import fast.boost.cleaner.battery.optimize.security.speed.model.ActionItem;

import java.util.List;

/**
 * Static menu state. The positions in menuItems are the ones MoreMenuItemClickListener reads.
 */
public final class ActionMenuState
{
    public static ActionItem lockerItem;
    public static ActionItem removeAdsItem;
    public static List menuItems;
}
