/*
 * Runs one boost at a time. The static started flag and current field tell whether a boost is
 * active and which window owns the overlay, while the instance fields hold its views, receivers
 * and counters. Control runs from beginCleaning through rounds of cleanNextApp and appKilled to
 * finishCleaning, and cancel can cut in at any point. Every exit goes through removeOverlay, which
 * clears current and the handler's queue so no late step runs. reset must be called, with activity
 * set, before beginCleaning, because every step reads context.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

import fast.boost.cleaner.battery.optimize.security.speed.BoostResultActivity;
import fast.boost.cleaner.battery.optimize.security.speed.b.EventTimeStore;
import fast.boost.cleaner.battery.optimize.security.speed.services.BoostAccessibilityService;
import fast.boost.cleaner.battery.optimize.security.speed.utils.apps.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The boost overlay. MainActivity.startCleaning fills it, adds it to the window manager and
 * registers its receivers; after the start animation it cleans the listed apps one at a time: it
 * shows the app's icon and opens the app's App info screen, where BoostAccessibilityService stops
 * the app, and moves on when the service's appkilled broadcast arrives. CleaningProgressHandler
 * runs the steps on the main thread.
 */
public final class BoostWindow {

    /** True from the start of a boost until it finishes or is cancelled; blocks a second boost. */
    public static boolean started;
    /** The window of the boost whose overlay is on screen. */
    private static BoostWindow current;

    public Activity activity;
    /** The application context, for the steps that outlive the activity. */
    public Context context;
    /** Share of the apps cleaned so far, in percent. */
    public float progress;
    /**
     * Set by cancel and checked by cleanNextApp, so a step that runs after a cancel opens no App
     * info screen.
     */
    public boolean cancelled;
    /**
     * Filled before the boost starts; cleanNextApp reads the entry at cleanedCount, so it must
     * hold at least totalCount apps.
     */
    public List<AppInfo> apps = new ArrayList<AppInfo>();
    /**
     * Both the index of the app to handle now and the number already done; only appKilled raises
     * it.
     */
    public int cleanedCount;
    /**
     * Must be non-zero, since appKilled divides by it.
     */
    public int totalCount;
    public int decimalTextSize;

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    public View rootView;
    public ImageView turboBackground;
    public ImageView turbo;
    public ImageView appIcon;
    public RelativeLayout mainLayout;
    public CleanView cleanView;
    public CleanView cleanViewBg;
    public TextView scheduleText;
    public TextView boostingText;

    public BroadcastReceiver screenReceiver;
    public BroadcastReceiver appKilledReceiver;
    public BroadcastReceiver closeDialogReceiver;

    /**
     * Owned by this window; removeOverlay empties its queue, which is what stops a finished or
     * cancelled boost from taking further steps.
     */
    private final CleaningProgressHandler handler = new CleaningProgressHandler(this);

    public static boolean isBoosting() {
        return started;
    }

    public static boolean isShowing() {
        // Checking rootView keeps a window that reset made current, but that has no view yet, from
        // counting as showing.
        return current != null && current.rootView != null;
    }

    /** Removes the overlay on screen, if any, and its receivers. */
    public static void dismiss() {
        if (isShowing()) {
            current.removeOverlay(current.context);
        }
    }

    /** Makes this the window of the boost being started; activity must be set. */
    public void reset() {
        // A later reset replaces current, after which cancel on the earlier window returns early.
        current = this;
        // The application context outlives the activity, so later steps can still start screens,
        // each with FLAG_ACTIVITY_NEW_TASK.
        context = activity.getApplicationContext();
    }

    /** After the start animation: the turbo turns, the progress shows 0 % and the first app is cleaned. */
    void beginCleaning() {
        turbo.startAnimation(AnimationUtils.loadAnimation(context, R.anim.boosting_machine_rotating));
        // Message 1 is queued before 3, so the 0 % display is set before the first App info screen
        // opens.
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessage(3);
    }

    /** Shows the next app's icon and opens its App info screen for the accessibility service. */
    void cleanNextApp() {
        if (cancelled) {
            return;
        }
        // cleanedCount is the index of the app to handle now: with two apps it is 0, then 1.
        AppInfo app = apps.get(cleanedCount);
        appIcon.setImageDrawable(app.getIcon(context));
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The service's state is set before startActivity, so it is already in place when the App
        // info screen appears.
        BoostAccessibilityService.setState(1);
        context.startActivity(intent);
    }

    /**
     * The service has stopped the app on screen: the progress shows it and, after a short pause in
     * which the service's Back closes the App info screen, the next app is cleaned or the boost ends.
     */
    void appKilled() {
        cleanedCount++;
        // Float division gives the percentage: with 2 apps, one cleaned gives 50.0 and two give
        // 100.0.
        progress = cleanedCount * 100F / totalCount;
        handler.sendEmptyMessage(1);
        // Message 3 is sent while apps remain and 4 after the last; with 2 apps, the first call
        // sends 3 and the second sends 4. The 500 ms delay leaves the service time to close App
        // info.
        handler.sendEmptyMessageDelayed(cleanedCount < totalCount ? 3 : 4, 500L);
    }

    /** All apps are done: the overlay goes, the clean time is stored and the result screen opens. */
    void finishCleaning() {
        // removeOverlay clears current first, so a cancel that arrives after this returns early.
        removeOverlay(context);
        EventTimeStore.setCleanTime(context);
        started = false;
        BoostAccessibilityService.resetState();
        Intent intent = new Intent(context, BoostResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Stops the boost where it is: the overlay and its receivers go and the service leaves its boost state. */
    void cancel(Context context) {
        // Only the window that owns the overlay may go on; otherwise a second cancel would remove
        // the view and unregister the receivers twice, and those calls throw on an absent view or
        // receiver.
        if (current != this) {
            return;
        }
        cancelled = true;
        removeOverlay(context);
        started = false;
        BoostAccessibilityService.resetState();
    }

    /** The receivers were registered on the application context. */
    private void removeOverlay(Context context) {
        // current is cleared first, so isShowing turns false and cancel returns early from then
        // on.
        current = null;
        // Dropping every queued message stops a pending 3 or 4 from running once the overlay is
        // gone.
        handler.removeCallbacksAndMessages(null);
        windowManager.removeView(rootView);
        // Unregistering has to match the registration context, so the caller's context, possibly
        // an activity, is first resolved to the application context.
        Context applicationContext = context.getApplicationContext();
        applicationContext.unregisterReceiver(screenReceiver);
        applicationContext.unregisterReceiver(appKilledReceiver);
        applicationContext.unregisterReceiver(closeDialogReceiver);
    }
}
