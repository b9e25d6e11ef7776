/*
 * ListView adapter that renders a list of AppInfo objects as charging_locker_item rows. getView
 * inflates a row only when no recycled view is offered. It stores the two TextViews in an
 * ItemHolder as the row's tag and rebinds actionId and titleResId on every call. Item ids are
 * simply positions.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

import fast.boost.cleaner.battery.optimize.security.speed.a.AppInfo;

import java.util.List;

/**
 * Shows each AppInfo's action id and title. The list is held as given.
 */
public final class ChargingLockerAdapter extends BaseAdapter {
    /**
     * Read on every adapter call. Changes to this list are only seen by the list after it
     * refreshes.
     */
    private List items;

    private LayoutInflater inflater;

    private Context context;

    public ChargingLockerAdapter(Context context, List items) {
        super();
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across reorders.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // Every element must be an AppInfo, or this cast throws ClassCastException.
        AppInfo item = (AppInfo) items.get(position);

        if (convertView == null) {
            // The row is inflated without a parent, so the row root's layout params from the XML
            // are not applied.
            convertView = inflater.inflate(
                    R.layout.charging_locker_item, null);
            // The holder saves the findViewById lookups for later reuse of this row.
            ItemHolder holder = new ItemHolder(this);
            holder.idView = (TextView) convertView.findViewById(R.id.actionId);
            holder.titleView = (TextView) convertView.findViewById(R.id.actionTitle);
            holder.idView.setText(item.actionId);
            holder.titleView.setText(item.titleResId);
            // Reused rows are given back as convertView, and their tag leads straight to the
            // holder in the branch below.
            convertView.setTag(holder);
        } else {
            // 复用已有的view，只重新绑定数据
            // 这样避免相同布局重新创建视图带来系统开销
            ItemHolder holder = (ItemHolder) convertView.getTag();
            holder.idView.setText(item.actionId);
            holder.titleView.setText(item.titleResId);
        }

        return convertView;
    }

}
