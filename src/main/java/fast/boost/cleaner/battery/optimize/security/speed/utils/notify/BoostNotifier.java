/*
 * Builds and posts the single boost notification after checking the clean-notify switch, attaching
 * a one-shot activity intent so a tap leads to the boost result screen.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

import fast.boost.cleaner.battery.optimize.security.speed.NotifyBoostResultActivity;
import fast.boost.cleaner.battery.optimize.security.speed.b.SwitchSettings;

/**
 * The boost notification.
 */
public final class BoostNotifier {

    /**
     * Posts the boost notification, id 1, whose tap opens NotifyBoostResultActivity (which cancels
     * it). Nothing is posted while the clean-notify switch is off.
     */
    public static void push(Context context) {
        // Only the value 1 counts as on; any other value returns before anything is built.
        if (SwitchSettings.getNotifyClean(context) != 1) {
            return;
        }
        // FLAG_ONE_SHOT lets this intent fire once, and FLAG_IMMUTABLE keeps the receiving side
        // from altering it.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, NotifyBoostResultActivity.class),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // The app name serves as both ticker and title. The fixed id 1 makes a repeat push replace
        // the shown notification rather than add a second one.
        String title = context.getString(R.string.app_name);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.quick_boost_icon)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.short_cut_name))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notification);
    }
}
