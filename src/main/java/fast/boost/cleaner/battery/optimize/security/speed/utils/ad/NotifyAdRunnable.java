/*
 * Posts a notification, id 2, that advertises the owner's current native ad and opens
 * NotifyAdActivity when tapped. It runs on the thread AdEventListener starts for P placements. In
 * order, it records the notify time, saves the ad to "fbad_Notify", reads the ad's text, and loads
 * the cover and icon bitmaps. It then builds the notification with the API that suits the SDK
 * level, records the time again and logs "ad_NotifyAdPushed". If the cover image fails to load, no
 * notification is posted, but the time and the event are still recorded.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.ad;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

import fast.boost.cleaner.battery.optimize.security.speed.NotifyAdActivity;
import fast.boost.cleaner.battery.optimize.security.speed.b.ActionTimeStore;
import fast.boost.cleaner.battery.optimize.security.speed.utils.AppNameProvider;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.wtf.appinfo.WtfContextWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/*
 * 通知栏相关广告展示推送任务
 */
final class NotifyAdRunnable implements Runnable {

    final AdManager2 owner;

    NotifyAdRunnable(AdManager2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Notification notification;
        // Lets this worker thread host a message queue; it is quit before Looper.loop at the end,
        // so the thread ends after posting.
        Looper.prepare();
        // A WtfContextWrapper is replaced by its base context for every call that follows.
        Context context = this.owner.context;
        if (this.owner.context instanceof WtfContextWrapper) {
            context = ((WtfContextWrapper) this.owner.context).base;
        }
        // The time is recorded both before and after the post, so the stored value reflects when
        // the run finished.
        ActionTimeStore.setNotifyAdTime(context);
        // saveAdInfo loads the same two image URLs itself, so each image is fetched twice per run.
        this.owner.saveAdInfo("fbad_Notify");
        String title = this.owner.nativeAd.getAdTitle();
        String description = this.owner.nativeAd.getAdBody();
        String bigPictrueUrl = this.owner.nativeAd.getAdCoverImage().getUrl();
        String iconUrl = this.owner.nativeAd.getAdIcon().getUrl();
        // An empty or whitespace-only body falls back to the title. For example, a body of "  "
        // becomes the title text.
        if (description == null || description.trim().equals("")) {
            description = title;
        }
        Bitmap bigPictrue = AppNameProvider.loadBitmap(bigPictrueUrl);
        Bitmap icon = AppNameProvider.loadBitmap(iconUrl);
        // Only the cover image is required. The icon may be null and is then passed to
        // setLargeIcon as null.
        if (bigPictrue != null) {
            Context notifyContext = context;
            if (context instanceof WtfContextWrapper) {
                notifyContext = ((WtfContextWrapper) context).base;
            }
            // Before Honeycomb, the legacy Notification fields are filled in and
            // setLatestEventInfo is found by reflection. Because notify is inside the try, any
            // reflection failure skips the post and is only printed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                // FLAG_ONE_SHOT lets the pending intent fire once. Both branches use request code
                // 0.
                PendingIntent activity = PendingIntent.getActivity(notifyContext, 0, new Intent(notifyContext, NotifyAdActivity.class), PendingIntent.FLAG_ONE_SHOT);
                notification = new Notification();
                notification.icon = R.drawable.notify_ad_small_icon;
                notification.when = System.currentTimeMillis();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.tickerText = title;
                try {
                    Method declaredMethod = Notification.class.getMethod("setLatestEventInfo", new Class[]{Context.class, CharSequence.class, CharSequence.class, PendingIntent.class});
                    Object[] objArr = new Object[4];
                    objArr[0] = notifyContext;
                    objArr[1] = title;
                    objArr[2] = description;
                    objArr[3] = activity;
                    declaredMethod.invoke(notification, objArr);
                    ((NotificationManager) notifyContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(2, notification);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e2) {
                    e2.printStackTrace();
                } catch (IllegalArgumentException e3) {
                    e3.printStackTrace();
                } catch (InvocationTargetException e4) {
                    e4.printStackTrace();
                }
            } else {
                NotificationManager mNotificationManager = (NotificationManager) notifyContext.getSystemService(Context.NOTIFICATION_SERVICE);

                Intent clockIntent = new Intent(notifyContext, NotifyAdActivity.class);

                PendingIntent clockPIntent = PendingIntent.getActivity(notifyContext, 0,
                        clockIntent, PendingIntent.FLAG_ONE_SHOT);

                // This builder result is used as is only between Honeycomb and Jelly Bean.
                notification = new Notification.Builder(notifyContext)
                        .setSmallIcon(R.drawable.notify_ad_small_icon)
                        .setTicker(title)
                        .setLargeIcon(icon)
                        .setContentTitle(title)
                        .setContentText(description)
                        .getNotification();


                // On Jelly Bean and later, the notification is rebuilt with a BigPictureStyle. It
                // shows the cover image in the expanded view and sets an explicit when time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Notification.BigPictureStyle bigStyle = new Notification.BigPictureStyle();
                    bigStyle.bigPicture(bigPictrue);
                    bigStyle.setBigContentTitle(title);
                    bigStyle.setSummaryText(description);

                    notification = new Notification.Builder(notifyContext)
                            .setSmallIcon(R.drawable.notify_ad_small_icon)
                            .setTicker(title)
                            .setLargeIcon(icon)
                            .setContentTitle(title)
                            .setContentText(description)
                            .setWhen(System.currentTimeMillis())
                            .setStyle(bigStyle).build();
                }
                // These fields are assigned after building. The flags assignment replaces any
                // flags the builder had set with FLAG_AUTO_CANCEL alone.
                notification.contentIntent = clockPIntent;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                // Reusing id 2 replaces any notify ad already shown rather than stacking a second
                // one.
                mNotificationManager.notify(2, notification);
            }
        }
        ActionTimeStore.setNotifyAdTime(context);
        AnalyticsHelper.logEvent(context, "ad_NotifyAdPushed");
        Looper.myLooper().quit();
        Looper.loop();
    }
}
