package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.content.Context;

import fast.boost.cleaner.battery.optimize.security.speed.model.ActionItem;

import java.util.List;

/**
 * Static state shared with SettingsMenuItemClickListener. items and context must be set before any
 * settings item is tapped.
 */
public final class SettingsHolder
{

    public SettingsHolder()
    {
    }

    public static ActionItem primaryItem;
    public static ActionItem secondaryItem;
    public static ActionItem tertiaryItem;
    public static List items;
    public static Context context;
}
