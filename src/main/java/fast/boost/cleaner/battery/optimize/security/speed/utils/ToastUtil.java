/*
 * A pass-through to Toast.makeText that returns the toast unshown, so the caller can adjust or
 * show it.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

    /** The toast of the given string resource, for the caller to show. */
    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
