/*
 * Row cache for WhiteListAdapter: the icon, name and checkbox views found at inflation, plus the
 * package name of the app the row shows, rewritten on every bind.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class WhiteListViewHolder
{

    public WhiteListViewHolder(WhiteListAdapter whitelistadapter)
    {
        outer = whitelistadapter;
    }

    public ImageView iconView;
    public TextView nameView;
    public String packageName;
    public CheckBox checkBox;
    final WhiteListAdapter outer;
}
