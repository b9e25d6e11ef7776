/*
 * Tests the boost end to end in Robolectric. scannedMain installs two apps, reports them as
 * running and waits for the main screen's background scan; the tests then press Boost and send the
 * appkilled broadcast that the accessibility service sends. windows reads the overlay views from
 * the shadow window manager, idle moves the main looper forward in simulated time, and reset
 * clears the static flags on BoostWindow and the service, which would otherwise carry over from
 * one test to the next.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.*;
import android.content.pm.*;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

import fast.boost.cleaner.battery.optimize.security.speed.services.BoostAccessibilityService;
import fast.boost.cleaner.battery.optimize.security.speed.view.BoostWindow;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.TimeUnit;

import static android.telephony.TelephonyManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 5: the boost from the main screen, without and with the accessibility service. */
@RunWith(RobolectricTestRunner.class)
public class BoostWindowTest {

    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        BoostWindow.started = false;
        BoostAccessibilityService.serviceConnected = false;
        BoostAccessibilityService.resetState();
    }

    /** The main screen once its scan has listed the running apps com.a and com.b. */
    public static ActivityController<MainActivity> scannedMain() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String name : new String[] {"com.a", "com.b"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
            // The pids 100 and 101 come from the list size, so each process gets its own id.
            processes.add(new ActivityManager.RunningAppProcessInfo(name, 100 + processes.size(), null));
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The scan runs on a thread; the white-list tip shows on the grid 500 ms after it.
        for (int i = 0; i < 40 && shadowOf(app).getLatestPopupWindow() == null; i++) {
            Thread.sleep(100);
            idle(0);
        }
        // A scanned list leaves Boost enabled; clearing the started activities means each test
        // sees only what its own clicks start.
        assertTrue(main.get().findViewById(R.id.water_button).isEnabled());
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    public static List<View> windows() {
        Context app = RuntimeEnvironment.getApplication();
        return ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** The main screen with the service on in the settings and connected. */
    public static View boostButtonWithService() throws InterruptedException {
        MainActivity main = scannedMain().get();
        // The setting marks the service enabled and the static flag marks it connected; the first
        // test has neither and gets the guide instead.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                main.getPackageName() + "/" + BoostAccessibilityService.class.getName());
        BoostAccessibilityService.serviceConnected = true;
        return main.findViewById(R.id.water_button);
    }

    @Test
    public void withoutServiceTheGuideOpensSettingsAndTheTipThatGoesAfter10s() throws Exception {
        MainActivity main = scannedMain().get();
        main.findViewById(R.id.water_button).performClick();
        PopupWindow guide = shadowOf(app).getLatestPopupWindow();
        assertTrue(guide.isShowing());
        assertFalse(BoostWindow.started);
        // The guide's button opens the accessibility settings and hides the guide.
        guide.getContentView().findViewById(R.id.openAccessButton).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(guide.isShowing());
        // 600 ms of looper time lets the delayed tip be added as a window.
        idle(600);
        View tip = main.accessibilityTip.tipView;
        assertTrue(windows().contains(tip));
        // The tip's timeout runs on a real Timer thread, so a real sleep past 10 s is needed;
        // idle(0) then runs the dismiss it posted to the main looper.
        Thread.sleep(10200);
        idle(0);
        assertFalse(windows().contains(tip));
    }

    @Test
    public void withServiceTheOverlayOpensEachAppInfoInTurnAndEndsOnTheResult() throws Exception {
        boostButtonWithService().performClick();
        // The overlay is the last window added.
        View overlay = windows().get(windows().size() - 1);
        // 1000 ms covers the start animation, after which the first App info screen is started.
        idle(1000);
        for (String name : new String[] {"com.a", "com.b"}) {
            Intent info = shadowOf(app).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
            assertEquals("package:" + name, info.getDataString());
            // The appkilled action counts one app; idle(0) runs the progress update but not the
            // step delayed by 500 ms.
            app.sendBroadcast(new Intent("com.nevergiveup.doit.appkilled"));
            idle(0);
            TextView percent = overlay.findViewById(R.id.boostering_schedule);
            // One of two apps gives 50 % and two give 100 %, from cleanedCount * 100 / totalCount.
            assertEquals(name.equals("com.a") ? "50 %" : "100 %", percent.getText().toString());
            // Nothing starts inside the 500 ms delay; idle(500) then releases the next App info
            // screen or, after the last app, the result screen.
            assertNull(shadowOf(app).getNextStartedActivity());
            idle(500);
        }
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(BoostResultActivity.class.getName(), result.getComponent().getClassName());
        // finishCleaning has cleared started and removed the overlay.
        assertFalse(BoostWindow.started || windows().contains(overlay));
    }

    @Test
    public void closeButtonHomeKeyScreenOffAndACallCancelTheBoost() throws Exception {
        View boost = boostButtonWithService();
        // A null entry means the close button is clicked instead of a broadcast being sent; the
        // others are the home key, screen off and a ringing call.
        Intent[] cancels = {null, new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"),
                new Intent(Intent.ACTION_SCREEN_OFF), new Intent(ACTION_PHONE_STATE_CHANGED).putExtra(EXTRA_STATE, EXTRA_STATE_RINGING)};
        for (Intent cancel : cancels) {
            boost.performClick();
            View overlay = windows().get(windows().size() - 1);
            // Neither the recent-apps key nor an idle phone cancels.
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
            app.sendBroadcast(new Intent(ACTION_PHONE_STATE_CHANGED).putExtra(EXTRA_STATE, EXTRA_STATE_IDLE));
            idle(0);
            // The recent-apps reason and an idle phone state both pass through the receivers
            // without cancelling.
            assertTrue(BoostWindow.started && windows().contains(overlay));
            if (cancel == null) {
                overlay.findViewById(R.id.closePopup).performClick();
            } else {
                app.sendBroadcast(cancel);
            }
            idle(0);
            assertFalse(BoostWindow.started || windows().contains(overlay));
            // The close button, during the start animation, leaves Boost usable; the others pause the main screen.
            assertEquals(cancel == null, boost.isEnabled());
            // A late appkilled moves nothing on.
            shadowOf(app).clearNextStartedActivities();
            app.sendBroadcast(new Intent("com.nevergiveup.doit.appkilled"));
            idle(1000);
            // The receiver is unregistered and the handler queue emptied, so nothing starts even
            // after 1000 ms.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }
}
