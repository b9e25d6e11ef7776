/*
 * Checks the white list flow between the main screen's app grid, the list screen
 * IgnoreListActivity and the add screen WhiteListAddAppActivity, and also WhiteListStore's removal
 * rules. startMain installs three packages, reports com.a and com.b as running, saves com.c as
 * already listed, then starts MainActivity and waits for its grid to fill. Grid rows are found by
 * their package text, and whether an app is listed is read from its icon alpha: 0.3 if listed, 1
 * if not. List rows are found through the WhiteListViewHolder tag of each visible child.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;
import com.nineoldandroids.view.ViewHelper;

import fast.boost.cleaner.battery.optimize.security.speed.b.WhiteListStore;
import fast.boost.cleaner.battery.optimize.security.speed.view.WhiteListViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 and 9: the white list screen and adding to it, with com.a and com.b running and com.c listed. */
@RunWith(RobolectricTestRunner.class)
public class WhiteListTest {
    Application app = RuntimeEnvironment.getApplication();
    MainActivity main;

    @Before
    public void startMain() throws Exception {
        // Process ids are 100 plus the list size, so com.a gets 100 and com.b gets 101. com.c is
        // installed but never added, so it is not running.
        List<ActivityManager.RunningAppProcessInfo> procs = new ArrayList<>();
        for (String p : new String[] {"com.a", "com.b", "com.c"}) {
            PackageInfo pi = new PackageInfo();
            pi.packageName = p;
            pi.applicationInfo = new ApplicationInfo();
            pi.applicationInfo.packageName = p;
            // nonLocalizedLabel gives each package a label without string resources, for example
            // "App com.a".
            pi.applicationInfo.nonLocalizedLabel = "App " + p;
            shadowOf(app.getPackageManager()).installPackage(pi);
            if (!p.equals("com.c")) procs.add(new ActivityManager.RunningAppProcessInfo(p, 100 + procs.size(), new String[] {p}));
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(procs);
        // com.c is listed before the main screen starts, so the tests expect it on the list screen
        // and off the add screen.
        WhiteListStore.saveWhiteListPackages(app, "com.c");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls at most 60 times, with a 50 ms sleep and 100 ms of main-looper time per pass,
        // about 9 s in all. The loop stops once the grid holds both running apps. The sleep lets
        // work off the main thread progress, and idling runs what it hands back. Nothing is
        // asserted here; gridRow fails later if a row is missing.
        for (int i = 0; i < 60 && (main.appGrid == null || main.appGrid.getChildCount() < 2); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    View gridRow(String pkg) {
        for (int i = 0; i < main.appGrid.getChildCount(); i++) {
            View v = main.appGrid.getChildAt(i);
            // Rows are matched by the text of appPackageName rather than by position, so the
            // grid's order does not matter.
            if (pkg.equals(((TextView) v.findViewById(R.id.appPackageName)).getText().toString())) return v;
        }
        // A missing package fails the test and names the package.
        throw new AssertionError("not on the grid: " + pkg);
    }

    float gridAlpha(String pkg) {
        return ViewHelper.getAlpha(gridRow(pkg).findViewById(R.id.appIcon));
    }

    /** Taps the list row of pkg; returns the packages the list shows. */
    List<String> rows(ListView list, String tap) {
        List<String> pkgs = new ArrayList<>();
        // Only laid-out children are read. The tests have two rows, so all of them are present.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            // The package comes from the row's view holder tag, not from any visible text.
            String p = ((WhiteListViewHolder) v.getTag()).packageName;
            pkgs.add(p);
            // Clicking selects the row for the screen's button. The loop keeps reading so that
            // every shown package is returned.
            if (p.equals(tap)) list.performItemClick(v, i, i);
        }
        return pkgs;
    }

    @Test
    public void whiteListScreenRemovesSelectedAndRestoresThemOnTheGrid() {
        // Tapping com.a on the grid lists it, shown by alpha 0.3, so the list now holds com.a and
        // com.c.
        main.appGrid.performItemClick(gridRow("com.a"), 0, 0);
        assertEquals(0.3f, gridAlpha("com.a"), 0.001);
        main.findViewById(R.id.whiteList).performClick();
        // The captured intent is not launched by Robolectric, so the list screen is built from it
        // by hand.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(IgnoreListActivity.class.getName(), started.getComponent().getClassName());
        IgnoreListActivity screen = Robolectric.buildActivity(IgnoreListActivity.class, started).setup().get();
        ListView list = screen.findViewById(R.id.whiteList);

        // With nothing selected, the remove button only shows the please-select toast, and the
        // screen stays open.
        screen.findViewById(R.id.removeFromWhiteListButton).performClick();
        assertEquals(app.getString(R.string.please_select_apps), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Both listed apps are shown, com.a from the grid tap and com.c from setup, and com.a is
        // selected.
        List<String> shown = rows(list, "com.a");
        assertEquals(2, shown.size());
        assertTrue(shown.containsAll(Arrays.asList("com.a", "com.c")));
        screen.findViewById(R.id.removeFromWhiteListButton).performClick();
        // Only the selected com.a is removed. com.c stays, and the screen finishes.
        assertArrayEquals(new String[] {"com.c"}, WhiteListStore.getWhiteListPackages(app));
        assertTrue(screen.isFinishing());
        // Idling runs pending main-thread work. After that, the grid is expected to show com.a as
        // unlisted: full alpha, and a memory label other than the ignored text.
        ShadowLooper.idleMainLooper();
        assertEquals(1f, gridAlpha("com.a"), 0.001);
        assertNotEquals(app.getString(R.string.activity_main_has_ignore),
                ((TextView) gridRow("com.a").findViewById(R.id.appMemory)).getText().toString());
    }

    @Test
    public void addScreenListsUnlistedAppsAndAddsTheSelected() {
        // The add screen needs no intent data, so it is started directly.
        WhiteListAddAppActivity screen = Robolectric.buildActivity(WhiteListAddAppActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.allAppList);

        // With nothing selected, the add button shows the toast and starts no screen.
        screen.findViewById(R.id.addToWhiteListButton).performClick();
        assertEquals(app.getString(R.string.please_select_apps), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Only installed apps that are not listed appear, so com.a and com.b show but com.c does
        // not. com.b is selected.
        List<String> shown = rows(list, "com.b");
        assertEquals(2, shown.size());
        assertTrue(shown.containsAll(Arrays.asList("com.a", "com.b")));
        screen.findViewById(R.id.addToWhiteListButton).performClick();
        // The exact order is asserted: the new com.b comes before com.c, which was already stored.
        assertArrayEquals(new String[] {"com.b", "com.c"}, WhiteListStore.getWhiteListPackages(app));
        Intent listScreen = shadowOf(app).getNextStartedActivity();
        assertEquals(IgnoreListActivity.class.getName(), listScreen.getComponent().getClassName());
        // The earlier list screen, loaded before the add, goes: one list screen, over the main screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, listScreen.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(screen.isFinishing());
        // After idling, the main screen's grid is expected to dim com.b as listed.
        ShadowLooper.idleMainLooper();
        assertEquals(0.3f, gridAlpha("com.b"), 0.001);
    }

    /** Removal matches whole names, drops every copy, ignores blanks; an emptied list reads as none. */
    @Test
    public void whiteListStoreRemovesWholeNames() {
        // The stored string separates names with ";". It holds com.a twice, plus com.ab, which
        // starts with com.a.
        WhiteListStore.saveWhiteListPackages(app, "com.a;com.ab;com.a");
        WhiteListStore.removeWhiteListPackage(app, " ");
        WhiteListStore.removeWhiteListPackage(app, null);
        WhiteListStore.removeWhiteListPackage(app, "com.a");
        // Both copies of com.a are gone and com.ab is kept, so names are matched whole, not by
        // prefix. The blank and null calls above changed nothing.
        assertArrayEquals(new String[] {"com.ab"}, WhiteListStore.getWhiteListPackages(app));
        WhiteListStore.removeWhiteListPackage(app, "com.ab");
        // An emptied list reads as null, not as an empty array.
        assertNull(WhiteListStore.getWhiteListPackages(app));
        // A stored string of spaces alone also reads as no list.
        WhiteListStore.saveWhiteListPackages(app, "  ");
        assertNull(WhiteListStore.getWhiteListPackages(app));
    }
}
