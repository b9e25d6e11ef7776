/*
 * Wraps the given view in a wrap-content popup, without showing it, and tags its tipsText child
 * with the white_list_tips string id as an Integer. The view must contain tipsText. The context is
 * kept for TipsPopupDismissListener.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

public final class TipsPopup
{

    public TipsPopup(Context context, View view)
    {
        this.context = context;
        view.findViewById(R.id.tipsText).setTag(Integer.valueOf(R.string.white_list_tips));
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public Context context;
    public PopupWindow popupWindow;
}
