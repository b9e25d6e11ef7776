/*
 * Lists apps for the white list, each row with an icon, a name and a checkbox that is ticked when
 * checkedPackages contains the app's package name. Rows keep a WhiteListViewHolder as their tag,
 * so recycled rows skip view lookups. The holder's packageName is refreshed on every bind, so it
 * names the app the row currently shows. Both lists are kept as passed, not copied.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

import fast.boost.cleaner.battery.optimize.security.speed.utils.apps.AppInfo;

import java.util.List;

public final class WhiteListAdapter extends BaseAdapter
{

    public WhiteListAdapter(Context context, List list, List checkedPackages)
    {
        items = list;
        this.context = context;
        checkedItems = checkedPackages;
        inflater = LayoutInflater.from(context);
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        AppInfo appinfo = (AppInfo)items.get(i);
        if (view == null)
        {
            WhiteListViewHolder holder = new WhiteListViewHolder(this);
            view = inflater.inflate(R.layout.white_list_app_icon_item, null);
            holder.iconView = (ImageView)view.findViewById(R.id.appIcon);
            holder.nameView = (TextView)view.findViewById(R.id.appName);
            holder.checkBox = (CheckBox)view.findViewById(R.id.appSelected);
            holder.iconView.setImageDrawable(appinfo.getIcon(context));
            holder.nameView.setText(appinfo.appName);
            holder.packageName = appinfo.packageName;
            // contains compares with equals, so checkedPackages must hold package-name Strings; a
            // list holding this row's packageName ticks the row.
            holder.checkBox.setChecked(checkedItems.contains(holder.packageName));
            view.setTag(holder);
        } else
        {
            WhiteListViewHolder holder = (WhiteListViewHolder)view.getTag();
            holder.iconView.setImageDrawable(appinfo.getIcon(context));
            holder.nameView.setText(appinfo.appName);
            holder.packageName = appinfo.packageName;
            // The check state is reset from checkedPackages on every bind, so a recycled row never
            // keeps the tick of the app it showed before.
            holder.checkBox.setChecked(checkedItems.contains(holder.packageName));
        }
        return view;
    }

    private List items;
    private LayoutInflater inflater;
    private List checkedItems;
    private Context context;
}
