/*
 * Launches QuickBoostActivity from its shortcut intent against one running package, com.game, and
 * reads the text of the message it shows. gameRuns installs that package and lists its single
 * process. awaitStopped polls until the shadow reports a package killed in the background.
 * NotifyBoostResultActivityTest uses both helpers too. The test binds a real CleanningService
 * instance so that the activity's bind reaches it.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.Rect;
import android.widget.TextView;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import fast.boost.cleaner.battery.optimize.security.speed.services.CleanningService;

@RunWith(RobolectricTestRunner.class)
public class QuickBoostActivityTest {
    Application app = RuntimeEnvironment.getApplication();

    static ActivityManager gameRuns(Application app) {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.game";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = "com.game";
        shadowOf(app.getPackageManager()).installPackage(p);
        ActivityManager am = app.getSystemService(ActivityManager.class);
        // A single process, pid 42, so the clean has exactly one package to stop.
        shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo("com.game", 42, null)));
        return am;
    }

    static void awaitStopped(ActivityManager am) throws Exception {
        // Up to 30 rounds of looper idling plus a 100 ms sleep; the assert then requires com.game
        // to be the package stopped.
        for (int k = 0; k < 30 && shadowOf(am).getBackgroundPackage() == null; k++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals("com.game", shadowOf(am).getBackgroundPackage());
    }

    QuickBoostActivity launch(Rect bounds) {
        Intent i = new Intent("com.nevergiveup.doit.shortcut").setClass(app, QuickBoostActivity.class);
        i.setSourceBounds(bounds);
        return Robolectric.buildActivity(QuickBoostActivity.class, i).setup().get();
    }

    static String message(Activity a) {
        // Reads the message view from the toast library's layout inside the activity.
        return ((TextView) a.findViewById(com.github.johnpersano.supertoasts.R.id.message_textview)).getText().toString();
    }

    @Test
    public void shortcutCleansShowsResultClosesOnDismissWithoutBoundsAtOnce() throws Exception {
        ActivityManager am = gameRuns(app);
        CleanningService svc = Robolectric.buildService(CleanningService.class).create().get();
        // Binding to CleanningService returns this instance's binder, so the clean runs inside the
        // test.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CleanningService.class), svc.onBind(null));

        // Source bounds are given here; with null bounds the activity finishes at once, as the
        // last line shows.
        QuickBoostActivity a = launch(new Rect(100, 100, 200, 200));
        awaitStopped(am);
        String text = message(a);
        assertTrue(text, text.matches("Cleaned [0-9.,]+ [KMG]B"));
        assertFalse(a.isFinishing());
        // Five seconds of main-looper time lets the result dismiss itself and finish the activity.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(a.isFinishing());

        // A second launch right after cleaning finds nothing left to clean.
        a = launch(new Rect(100, 100, 200, 200));
        ShadowLooper.idleMainLooper();
        assertEquals("Your phone is already clean", message(a));

        assertTrue(launch(null).isFinishing());
    }
}
