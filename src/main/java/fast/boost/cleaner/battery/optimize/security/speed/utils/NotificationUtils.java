package fast.boost.cleaner.battery.optimize.security.speed.utils;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Utility class for managing app notifications.
 */
public final class NotificationUtils {

    /**
     * Cancels a notification by its ID.
     * @param ctx Application context
     * @param notificationId ID of the notification to cancel
     */
    public static void cancelNotification(Context ctx, int notificationId) {
        // ID 2 is the one AdNotificationTask posts. Cancelling an ID that is not showing has no
        // effect.
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }
}
