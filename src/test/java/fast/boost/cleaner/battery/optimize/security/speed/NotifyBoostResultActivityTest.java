/*
 * Follows the boost notification from BoostNotifier into NotifyBoostResultActivity, which cleans
 * the running app and shows the memory released. StopCount counts killBackgroundProcesses calls in
 * a static field, and gameRuns and awaitStopped come from QuickBoostActivityTest. A tap before the
 * result shows leaves the activity open, and a tap after the clean finishes it.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowActivityManager;
import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;
import fast.boost.cleaner.battery.optimize.security.speed.b.*;
import fast.boost.cleaner.battery.optimize.security.speed.utils.notify.BoostNotifier;

@RunWith(RobolectricTestRunner.class)
public class NotifyBoostResultActivityTest {
    Application app = RuntimeEnvironment.getApplication();

    /** Counts the apps stopped. */
    @Implements(ActivityManager.class)
    public static class StopCount extends ShadowActivityManager {
        /**
         * Static and never reset, so the expected count of 1 holds only while this is the sole
         * test using the shadow.
         */
        static int stops;
        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            stops++;
            // Calling super keeps the shadow's record, which awaitStopped reads as the background
            // package.
            super.killBackgroundProcesses(packageName);
        }
    }

    @Test
    @Config(shadows = StopCount.class)
    public void notificationOpensResultThatCleansAndClosesOnTapAfterAnimation() throws Exception {
        ActivityManager am = QuickBoostActivityTest.gameRuns(app);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        BoostNotifier.push(app);
        // Sending the content intent records the activity start on the application, which the next
        // line reads back.
        shadowOf(nm).getNotification(1).contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NotifyBoostResultActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<NotifyBoostResultActivity> c = Robolectric.buildActivity(NotifyBoostResultActivity.class, started);
        // visible() is left out here and called later, after the early tap is checked.
        NotifyBoostResultActivity a = c.create().start().postCreate(null).resume().get();
        // Opening the result removes notification 1.
        assertNull(shadowOf(nm).getNotification(1));
        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        a.onTouchEvent(tap);
        assertFalse(a.isFinishing());

        c.visible();
        QuickBoostActivityTest.awaitStopped(am);
        // Gives a second clean, if one ran, time to show up in the count.
        Thread.sleep(200);
        assertEquals(1, StopCount.stops); // one clean, also without a native ad
        assertEquals(View.VISIBLE, a.findViewById(R.id.clean_finished_text).getVisibility());
        String released = ((TextView) a.findViewById(R.id.memory_released)).getText().toString();
        assertTrue(released, released.matches("[0-9.,]+ [KMG]B"));
        assertTrue(EventTimeStore.getCleanTime(app) > 0);
        a.onTouchEvent(tap);
        assertTrue(a.isFinishing());
        // With clean notifications toggled, push no longer posts notification 1.
        SwitchSettings.toggleNotifyClean(app);
        BoostNotifier.push(app);
        assertNull(shadowOf(nm).getNotification(1));
    }
}
