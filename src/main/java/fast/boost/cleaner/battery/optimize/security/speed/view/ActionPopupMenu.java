/*
 * Builds, but does not show, a wrap-content popup holding a ListView from main_more_menu, filled
 * by ChargingLockerAdapter over the given list. Callers show popupWindow and attach an item
 * listener to listView.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

import java.util.List;

public final class ActionPopupMenu
{

    public ActionPopupMenu(Context context, List list)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.main_more_menu, null);
        listView = (ListView)view.findViewById(R.id.listViewMenu);
        // MoreMenuItemClickListener looks taps up in ActionMenuState.menuItems rather than in this
        // list, so both must hold the same items in the same order.
        adapter = new ChargingLockerAdapter(context, list);
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public PopupWindow popupWindow;
    public ListView listView;
    private ChargingLockerAdapter adapter;
}
