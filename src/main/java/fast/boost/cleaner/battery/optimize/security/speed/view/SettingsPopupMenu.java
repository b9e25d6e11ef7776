/*
 * Builds, without showing, the settings popup: a wrap-content PopupWindow around the
 * main_more_menu ListView, filled by MoreSettingsAdapter over the given list. Callers show
 * popupWindow and attach SettingsMenuItemClickListener. That listener reads SettingsHolder.items,
 * so the list passed here and that list must hold the same items in the same order.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

import java.util.List;

public final class SettingsPopupMenu
{

    public SettingsPopupMenu(Activity activity, List list)
    {
        appContext = activity.getApplicationContext();
        items = list;
        android.view.View view = LayoutInflater.from(activity).inflate(R.layout.main_more_menu, null);
        listView = (ListView)view.findViewById(R.id.listViewMenu);
        // The color selector is applied only on API 11 and later; older devices keep the
        // ListView's default selector.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
        {
            listView.setSelector(R.color.popup_item_click_bg);
        }
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adapter = new MoreSettingsAdapter(activity, list);
        listView.setAdapter(adapter);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public PopupWindow popupWindow;
    public ListView listView;
    private Context appContext;
    private List items;
    private MoreSettingsAdapter adapter;
}
