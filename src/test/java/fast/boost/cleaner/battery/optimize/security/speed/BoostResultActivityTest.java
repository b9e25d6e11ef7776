/*
 * Robolectric tests of the boost result screen. Each test first sets the memory figures, locker
 * switch and installed packages that BoostResultActivity reads, then builds the screen, clicks
 * through its cards and checks the intents it starts. reset clears BoostWindow's static state
 * first, because an earlier test can leave a boost marked as started or an overlay registered.
 * assertReturnedToMain holds the shared rule for leaving the screen.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.*;
import android.content.pm.PackageInfo;
import android.text.format.Formatter;
import android.widget.TextView;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

import fast.boost.cleaner.battery.optimize.security.speed.b.SwitchSettings;
import fast.boost.cleaner.battery.optimize.security.speed.utils.MemoryUtils;
import fast.boost.cleaner.battery.optimize.security.speed.view.BoostWindow;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the boost result screen. */
@RunWith(RobolectricTestRunner.class)
public class BoostResultActivityTest {

    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        BoostWindow.started = false;
        // Any RuntimeException from the cleanup is swallowed, since only the cleared static state
        // matters here.
        try {
            BoostWindow.dismiss(); // an overlay another test left behind
        } catch (RuntimeException ignored) {
        }
    }

    static void assertReturnedToMain(BoostResultActivity result) {
        Intent main = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags must match exactly: CLEAR_TOP with SINGLE_TOP reuses the main screen already
        // there, and any extra flag fails.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, main.getFlags());
        assertTrue(result.isFinishing());
    }

    @Test
    public void showsTheReleasedMemoryTurnsTheLockerOnRatesAndGoesBack() throws Exception {
        // The locker starts disabled so the open-battery tip has something to turn on.
        SwitchSettings.setChargingLockerDisabled(app, true);
        PackageInfo store = new PackageInfo();
        // Installing the store package is what lets the rate card show; the second test, without
        // it, sees the card hidden.
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Worked numbers: 900000000 available now minus 600000000 stored before the boost gives
        // the 300000000 expected as released, formatted as the screen formats it.
        memory.availMem = 900000000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        MemoryUtils.memBefore = 600000000L;
        BoostResultActivity result = Robolectric.buildActivity(BoostResultActivity.class).setup().get();
        assertEquals(Formatter.formatFileSize(app, 300000000L),
                ((TextView) result.findViewById(R.id.memory_released)).getText().toString());

        assertTrue(result.findViewById(R.id.open_battery_tip).isShown());
        // The tip's button turns the locker back on, hides itself and shows the save-on toast.
        result.findViewById(R.id.text_open_battery_button).performClick();
        assertFalse(SwitchSettings.isChargingLockerDisabled(app));
        assertFalse(result.findViewById(R.id.text_open_battery_button).isShown());
        assertEquals(app.getString(R.string.result_screen_save_on_summery), ShadowToast.getTextOfLatestToast());

        assertTrue(result.findViewById(R.id.five_star_rate).isShown());
        result.findViewById(R.id.five_star_rate_btn).performClick();
        Intent rate = shadowOf(result).getNextStartedActivity();
        // The rate intent carries a market URI for this app and is addressed to the store package.
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
        assertEquals("com.android.vending", rate.getPackage());

        result.findViewById(R.id.back).performClick();
        assertReturnedToMain(result);
    }

    @Test
    public void withTheLockerOnAndNoStoreTheTipAndRateCardHideAndBackKeyReturns() throws Exception {
        // Nothing is set up, so the locker is at its default of on and no store is installed.
        BoostResultActivity result = Robolectric.buildActivity(BoostResultActivity.class).setup().get();
        assertFalse(result.findViewById(R.id.open_battery_tip).isShown());
        assertFalse(result.findViewById(R.id.five_star_rate).isShown());
        // The system back key must leave the same way as the on-screen back button.
        result.onBackPressed();
        assertReturnedToMain(result);
    }
}
