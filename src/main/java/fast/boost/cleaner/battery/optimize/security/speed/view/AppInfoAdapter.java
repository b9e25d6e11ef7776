/*
 * Feeds a list view with one row per AppInfo, showing its icon, name, memory text and package
 * name. The list is kept as passed in and must not be null, since getCount and getItem read it
 * directly.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

import fast.boost.cleaner.battery.optimize.security.speed.utils.apps.AppInfo;

import java.util.List;

public final class AppInfoAdapter extends BaseAdapter
{

    public AppInfoAdapter(Context context, List list)
    {
        items = list;
        this.context = context;
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    /**
     * Ids are positions, so they shift when the list is reordered; the first row's id is 0.
     */
    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // A new row is inflated from main_app_icon_item; a new or recycled row is filled from the
        // AppInfo at position i.
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.main_app_icon_item, null);
        }
        // No holder is cached, so each bind repeats these four lookups. The layout must contain
        // all four ids, or the calls below throw on a null view.
        View iconView = view.findViewById(R.id.appIcon);
        View nameView = view.findViewById(R.id.appName);
        View memoryView = view.findViewById(R.id.appMemory);
        View packageNameView = view.findViewById(R.id.appPackageName);
        AppInfo appinfo = (AppInfo)items.get(i);
        ((ImageView)iconView).setImageDrawable(appinfo.getIcon(context));
        ((TextView)nameView).setText(appinfo.appName);
        ((TextView)memoryView).setText(appinfo.memory);
        ((TextView)packageNameView).setText(appinfo.packageName);
        return view;
    }

    List items;
    Context context;
}
