/*
 * Drives MainActivity under Robolectric with faked installed packages, running processes and
 * process memory. It checks the scan grid, the ignore list, the clean result, the charging-screen
 * card, the launcher shortcut, double Back and the move of old settings. install registers a
 * package in the shadow package manager, and run lists processes with pids 1000, 2000 and so on in
 * list order. PssShadow reports each pid as that many kB, so every memory figure follows from list
 * positions. The scan finishes asynchronously, so waitFor alternates sleeping and idling the main
 * looper until its condition holds.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;
import com.nineoldandroids.view.ViewHelper;
import fast.boost.cleaner.battery.optimize.security.speed.b.EventTimeStore;
import fast.boost.cleaner.battery.optimize.security.speed.b.SwitchSettings;
import fast.boost.cleaner.battery.optimize.security.speed.b.WhiteListStore;
import fast.boost.cleaner.battery.optimize.security.speed.view.BoostWindow;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    /** Each process uses as many kB as its pid (Robolectric gives no process memory). */
    @Implements(ActivityManager.class)
    public static class PssShadow extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) (infos[i] = new Debug.MemoryInfo()).dalvikPss = pids[i];
            return infos;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Reset before each test so a value set by an earlier activity does not carry over.
        BoostWindow.started = false;
    }

    private void install(String pkg, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // Only system packages get FLAG_SYSTEM; the scan leaves them out, as com.sys shows in the
        // first test.
        if (system) info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void run(String... names) {
        List<RunningAppProcessInfo> list = new ArrayList<>();
        // The pid is 1000 times the 1-based position, so names[0] gets 1000 and names[2] gets
        // 3000.
        for (int i = 0; i < names.length; i++) list.add(new RunningAppProcessInfo(names[i], 1000 * (i + 1), null));
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(list);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs 100 rounds, each a 50 ms sleep plus 100 ms of looper time; the final assert fails
        // the test if the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Jobs 1 and 3: the scan fills the grid; a tap ignores an app, a second tap restores it. */
    @Test
    @Config(shadows = PssShadow.class)
    public void scanFillsGridAndTapTogglesWhiteList() throws Exception {
        install("com.game", "Game", false);
        install("com.tool", "Tool", false);
        install("com.sys", "Sys", true);
        install("com.kept", "Kept", false);
        WhiteListStore.saveWhiteListPackages(app, "com.kept");
        // The pids are: this app 1000, com.game 2000, com.game:remote 3000, com.sys 4000,
        // com.kept:x 5000, com.gone 6000, com.tool 7000. Only Game and Tool reach the grid. This
        // app, the system package, the white-listed package and the uninstalled com.gone drop out.
        run(app.getPackageName(), "com.game", "com.game:remote", "com.sys", "com.kept:x", "com.gone", "com.tool");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> a.appGrid != null && a.appGrid.getChildCount() == 2);
        View row = a.appGrid.getChildAt(0);
        assertEquals("Game", text(row, R.id.appName));
        // Game's two processes add up under one package: 2000 + 3000 = 5000 kB.
        assertEquals(Formatter.formatFileSize(app, 5000 * 1024L), text(row, R.id.appMemory));
        assertEquals("Tool", text(a.appGrid.getChildAt(1), R.id.appName));
        // Used memory is the sum of the grid entries: 5000 + 7000 = 12000 kB.
        assertEquals(12000 * 1024L, a.usedMemory);
        assertEquals("2", a.appNumText.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.appNumDescription).getVisibility());
        assertEquals("Boost", a.oneTapText.getText().toString());
        assertTrue(a.boostButton.isEnabled());

        String memory = text(row, R.id.appMemory);
        // The first tap appends com.game after the existing white-list entry, dims the icon to 0.3
        // and drops the count to 1.
        a.appGrid.performItemClick(row, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(0.3f, ViewHelper.getAlpha(row.findViewById(R.id.appIcon)), 0f);
        assertEquals("Ignored", text(row, R.id.appMemory));
        assertEquals(Arrays.asList("com.kept", "com.game"), Arrays.asList(WhiteListStore.getWhiteListPackages(app)));
        assertEquals("1", a.appNumText.getText().toString());

        // A second tap removes com.game again, restores the alpha and the memory text, and puts
        // the count back to 2.
        a.appGrid.performItemClick(row, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(1f, ViewHelper.getAlpha(row.findViewById(R.id.appIcon)), 0f);
        assertEquals(memory, text(row, R.id.appMemory));
        assertEquals(Arrays.asList("com.kept"), Arrays.asList(WhiteListStore.getWhiteListPackages(app)));
        assertEquals("2", a.appNumText.getText().toString());

        // A recycled row shows the app of its new position.
        row = a.appGrid.getAdapter().getView(1, row, a.appGrid);
        assertEquals("Tool", text(row, R.id.appName));
        assertEquals(Formatter.formatFileSize(app, 7000 * 1024L), text(row, R.id.appMemory));
        assertEquals("com.tool", text(row, R.id.appPackageName));
    }

    /** Job 2: right after a clean the result layout shows and the count runs to 100. */
    @Test
    public void rightAfterCleanShowsResult() throws Exception {
        install("com.game", "Game", false);
        run("com.game");
        // A clean time stamped just now makes the activity skip the scan: appGrid stays null and
        // the fraction counts up to 100.
        EventTimeStore.setCleanTime(app);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "100".equals(a.fractionText.getText().toString()));
        assertEquals(View.VISIBLE, a.cleanResultLayout.getVisibility());
        assertEquals(View.GONE, a.appListContainer.getVisibility());
        assertEquals("Boosted", a.oneTapText.getText().toString());
        assertNull(a.appGrid);
    }

    /** Job 11: the screen-save card shows while the locker is disabled; its button enables it. */
    @Test
    public void screenSaveCardEnablesLocker() {
        SwitchSettings.setChargingLockerDisabled(app, true);
        var c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        assertEquals(View.VISIBLE, a.batterySaveLayout.getVisibility());
        // performClick returns true only when a click listener ran.
        assertTrue(a.batterySaveButton.performClick());
        assertFalse(SwitchSettings.isChargingLockerDisabled(app));
        assertEquals("The charging screen is on.", a.batterySaveText.getText().toString());
        assertEquals(View.GONE, a.batterySaveButton.getVisibility());
        assertEquals(a.batterySaveText.getText().toString(), ShadowToast.getTextOfLatestToast());
        // Pausing and resuming reruns the check that hides the card once the locker is on.
        c.pause().resume();
        assertEquals(View.GONE, a.batterySaveLayout.getVisibility());
    }

    /** Job 12: the first launch asks the launcher once for a shortcut to QuickBoostActivity. */
    @Test
    public void firstLaunchAsksForShortcutOnce() {
        // Two launches share one stored state; exactly one INSTALL_SHORTCUT broadcast shows that
        // the first launch is remembered.
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        List<Intent> asks = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents())
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) asks.add(i);
        assertEquals(1, asks.size());
        Intent ask = asks.get(0);
        assertEquals("One-Tap Boost", ask.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent target = ask.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("com.nevergiveup.doit.shortcut", target.getAction());
        assertEquals(QuickBoostActivity.class.getName(), target.getComponent().getClassName());
        // The shortcut's target must resolve to an activity, or tapping the shortcut would open
        // nothing.
        assertNotNull(app.getPackageManager().resolveActivity(target, 0));
    }

    /** Job 20: one Back shows the toast and stays; a second within 2 s leaves. */
    @Test
    public void backTwiceLeaves() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One ACTION_DOWN event serves both presses; no clock time passes between them, so the
        // second falls inside the window.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(back);
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(back);
        assertTrue(a.isFinishing());
    }

    /** Job 21: old settings files are moved into the current stores on start, once. */
    @Test
    public void oldSettingsMovedOnStart() {
        // The old store keeps switches as ints, and b_l_disable_locker set to 1 must come out as a
        // disabled locker. After the move both old files must be empty.
        app.getSharedPreferences("Battery_Locker_Settings", 0).edit().putInt("b_l_disable_locker", 1)
                .putInt("sp_field_switch_notify_clean", 0).putInt("sp_field_switch_notify_recommend", 0).commit();
        // The old white list is one string, split on ';' into com.a and com.b.
        app.getSharedPreferences("sp_white_list", 0).edit().putString("sp_field_packages", "com.a;com.b").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(SwitchSettings.isChargingLockerDisabled(app));
        assertEquals(0, SwitchSettings.getNotifyClean(app));
        assertEquals(0, SwitchSettings.getRecommend(app));
        assertEquals(Arrays.asList("com.a", "com.b"), Arrays.asList(WhiteListStore.getWhiteListPackages(app)));
        assertTrue(app.getSharedPreferences("Battery_Locker_Settings", 0).getAll().isEmpty());
        assertTrue(app.getSharedPreferences("sp_white_list", 0).getAll().isEmpty());
        // Changed later by the user, current values survive the next start.
        SwitchSettings.setChargingLockerDisabled(app, false);
        SwitchSettings.toggleNotifyClean(app);
        WhiteListStore.saveWhiteListPackages(app, "com.c");
        // This second start finds the old files empty, so the newer values the user set are not
        // overwritten.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(SwitchSettings.isChargingLockerDisabled(app));
        assertEquals(1, SwitchSettings.getNotifyClean(app));
        assertEquals(Arrays.asList("com.c"), Arrays.asList(WhiteListStore.getWhiteListPackages(app)));
    }
}
