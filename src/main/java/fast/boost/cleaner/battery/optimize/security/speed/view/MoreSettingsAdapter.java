/*
 * Supplies the settings popup's ListView with rows inflated from main_more_setting_item. A new row
 * looks up its three views once and keeps them in a MoreSettingsViewHolder stored as the row's
 * tag; a recycled row takes the holder back from its tag. Both paths bind the same fields, so a
 * row never keeps the text or icon of the item it showed before.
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

import fast.boost.cleaner.battery.optimize.security.speed.a.AppInfo;

import java.util.List;

/**
 * Adapter for settings popup rows. Each row shows an AppInfo's action id, title and icon.
 */
public final class MoreSettingsAdapter extends BaseAdapter
{

    public MoreSettingsAdapter(Context context, List list)
    {
        items = list;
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
        // titleResId and iconResId are resource ids, so setText and setImageResource below load
        // the string and the drawable they name.
        AppInfo actionitem = (AppInfo)items.get(i);
        if (view == null)
        {
            view = inflater.inflate(R.layout.main_more_setting_item, null);
            MoreSettingsViewHolder holder = new MoreSettingsViewHolder(this, (byte)0);
            holder.actionIdView = (TextView)view.findViewById(R.id.actionId);
            holder.actionTitleView = (TextView)view.findViewById(R.id.actionTitle);
            holder.actionIconView = (ImageView)view.findViewById(R.id.actionIcon);
            holder.actionIdView.setText(actionitem.actionId);
            holder.actionTitleView.setText(actionitem.titleResId);
            holder.actionIconView.setImageResource(actionitem.iconResId);
            view.setTag(holder);
        } else
        {
            // A recycled view must have come from this adapter; a view without a
            // MoreSettingsViewHolder tag makes the calls below fail.
            MoreSettingsViewHolder holder = (MoreSettingsViewHolder)view.getTag();
            holder.actionIdView.setText(actionitem.actionId);
            holder.actionTitleView.setText(actionitem.titleResId);
            holder.actionIconView.setImageResource(actionitem.iconResId);
        }
        return view;
    }

    private List items;
    private LayoutInflater inflater;
}
