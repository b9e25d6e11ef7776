package fast.boost.cleaner.battery.optimize.security.speed.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Looper;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

import fast.boost.cleaner.battery.optimize.security.speed.NotifyAdActivity;
import fast.boost.cleaner.battery.optimize.security.speed.b.ActionTimeStore;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.wtf.appinfo.WtfContextWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Task to show ad notifications.
 */
public final class AdNotificationTask implements Runnable {

    /** Context for showing notifications */
    final Context context;

    /**
     * Constructor with context.
     * @param context Application context
     */
    public AdNotificationTask(Context context) {
        this.context = context;
    }

    /**
     * Must run on a thread without a Looper, since Looper.prepare throws if one already exists.
     * The looper is quit before Looper.loop at the end, so this run returns and its thread ends.
     */
    @Override
    public final void run() {
        // Initialize looper for this thread
        Looper.prepare();

        // Get base context if wrapped
        Context appContext = this.context;
        // Resources, services and stored times all go through the unwrapped base context.
        if (context instanceof WtfContextWrapper) {
            appContext = ((WtfContextWrapper) context).base;
        }

        // Update last notification time
        ActionTimeStore.setNotifyAdTime(appContext);

        // Select random title and content
        int notifyTitleId = (new int[]{R.string.admob_push_ad_title_1})[(int)(Math.random() * 1.0)];
        // The title and content arrays hold one entry each, and (int)(Math.random() * 1.0) is
        // always 0. Adding entries means raising the multiplier to the array length. The icon
        // multiplier 7.0 already matches the seven drawables and yields 0 to 6.
        String notifyTitle = appContext.getResources().getString(notifyTitleId);

        int notifyContentId = (new int[]{R.string.admob_push_ad_content_1})[(int)(Math.random() * 1.0)];
        String notifyContent = appContext.getResources().getString(notifyContentId);

        // Select random icon
        int notificationThumbId = (new int[]{
                R.drawable.warning_icon_01,
                R.drawable.warning_icon_02,
                R.drawable.warning_icon_03,
                R.drawable.warning_icon_04,
                R.drawable.warning_icon_05,
                R.drawable.warning_icon_06,
                R.drawable.warning_icon_07
        })[(int)(Math.random() * 7.0)];

        // Decode icon bitmap
        Bitmap thumb = BitmapFactory.decodeResource(appContext.getResources(), notificationThumbId);

        // Show notification based on Android version
        int api = android.os.Build.VERSION.SDK_INT;
        // API 11 is Android 3.0, the first level with Notification.Builder. getNotification() is
        // that level's name for building the notification.
        if (api >= 11) {
            // Android 3.0+ uses Notification.Builder
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once. Request code 0 is the same
            // in both branches.
            PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0,
                    new Intent(appContext, NotifyAdActivity.class),
                    PendingIntent.FLAG_ONE_SHOT);

            Notification.Builder builder = new Notification.Builder(appContext);
            builder.setSmallIcon(R.drawable.notify_ad_small_icon)
                    .setTicker(notifyTitle);
            builder.setLargeIcon(thumb);
            builder.setContentTitle(notifyTitle);
            builder.setContentText(notifyContent);
            Notification notification = builder.getNotification();
            notification.contentIntent = contentIntent;
            // Assigning flags overwrites anything the builder set. FLAG_AUTO_CANCEL removes the
            // notification when it is tapped.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // ID 2 replaces any notification already shown under that ID. AdRequestManager cancels
            // this ID for the P placements.
            manager.notify(2, notification);
        } else {
            // Legacy method for older Android versions
            PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0,
                    new Intent(appContext, NotifyAdActivity.class),
                    PendingIntent.FLAG_ONE_SHOT);
            Notification notification = new Notification();
            // On this path the small icon is the random warning drawable rather than
            // notify_ad_small_icon.
            notification.icon = notificationThumbId;
            notification.when = System.currentTimeMillis();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.tickerText = notifyTitle;
            // setLatestEventInfo is looked up by reflection. If it is absent or fails, the
            // exception is printed and nothing is posted.
            try {
                // Use reflection to call setLatestEventInfo
                Method setLatestEventInfo = notification.getClass().getMethod("setLatestEventInfo",
                        Context.class, CharSequence.class, CharSequence.class, PendingIntent.class);
                setLatestEventInfo.invoke(notification, appContext, notifyTitle, notifyContent, contentIntent);
                NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.notify(2, notification);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        // Start message loop; it returns at once, as the looper is quit
        Looper.myLooper().quit();
        Looper.loop();
    }
}
