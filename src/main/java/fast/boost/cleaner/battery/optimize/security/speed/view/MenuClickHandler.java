/*
 * A handler on the thread that creates it which, for any message, forwards message 10 to
 * BatteryLockActivity's clock handler. MoreMenuItemClickListener uses it when the user picks
 * removeAds.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.os.Handler;
import android.os.Message;

import fast.boost.cleaner.battery.optimize.security.speed.BatteryLockActivity;

final class MenuClickHandler extends Handler
{

    MenuClickHandler(MoreMenuItemClickListener moremenuitemclicklistener)
    {
        super();
        outer = moremenuitemclicklistener;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        BatteryLockActivity.getClockHandler().sendEmptyMessage(10);
    }

    final MoreMenuItemClickListener outer;
}
