/*
 * Robolectric tests of the charging lock screen. battery sends a sticky battery-changed broadcast
 * with plug type, level and scale, screenOff sends screen off and returns whatever activity was
 * started in response, and open builds ChargingLockActivityB from that intent. The tests check
 * when the lock opens, what it shows, the slide that closes it, and the settings menu that removes
 * ads or disables the locker. reset clears BatteryLockActivity's static flags so one test's lock
 * state cannot block another's.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.view.*;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;
import fast.boost.cleaner.battery.optimize.security.speed.b.*;
import fast.boost.cleaner.battery.optimize.security.speed.services.LockScreenService;

@RunWith(RobolectricTestRunner.class)
public class ChargingLockActivityBTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        BatteryLockActivity.isLocked = false;
        BatteryLockActivity.resumed = false;
    }

    /**
     * Plug types follow the platform: 1 AC, 2 USB, 4 wireless; status is 2 (charging) when plugged
     * and 3 (discharging) otherwise. Sticky, so later readers of the battery state get this one.
     */
    void battery(int plugged, int level, int scale) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("plugged", plugged)
            .putExtra("level", level).putExtra("scale", scale).putExtra("status", plugged > 0 ? 2 : 3));
    }

    Intent screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    BatteryLockActivity open(Intent i) {
        BatteryLockActivity a = Robolectric.buildActivity(ChargingLockActivityB.class, i).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    static String text(BatteryLockActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void screenOffWhileChargingOpensLockThatShowsStateAndSlidesOpen() {
        // The service has to be started for screen off to be heard; unplugged at 57 % nothing
        // opens, and plugged into AC the lock opens.
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        battery(0, 57, 100);
        assertNull(screenOff());
        battery(1, 57, 100);
        Intent started = screenOff();
        assertEquals(ChargingLockActivityB.class.getName(), started.getComponent().getClassName());
        // The lock is started from outside an activity, so FLAG_ACTIVITY_NEW_TASK must be set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Date before = new Date();
        BatteryLockActivity a = open(started);
        // Matching the time either before or after opening keeps a minute change during the test
        // from failing it.
        for (String[] f : new String[][] {{"HH:mm", text(a, R.id.time)}, {"  MM/dd", text(a, R.id.date)}}) {
            SimpleDateFormat d = new SimpleDateFormat(f[0]);
            assertTrue(f[1], f[1].endsWith(d.format(before)) || f[1].endsWith(d.format(new Date())));
        }
        // 57 of a scale of 100 shows as 57%.
        assertEquals("57%", text(a, R.id.batteryTxt));
        assertEquals(View.VISIBLE, a.findViewById(R.id.charging_text).getVisibility());

        View slide = a.findViewById(R.id.silding_layout);
        // Layout gives the slider a size, so the touches have somewhere to land.
        slide.layout(0, 0, 1080, 1920);
        // A swipe from x 100 to 720 in steps of 20: action 0 (down) at the first point, 1 (up) at
        // the last, 2 (move) in between.
        for (int x = 100; x <= 720; x += 20)
            slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, x == 100 ? 0 : x == 720 ? 1 : 2, x, 500, 0));
        // The slide settles by scrolling; up to 40 rounds of 50 ms, each with computeScroll, let
        // it finish and close the activity.
        for (int k = 0; k < 40 && !a.isFinishing(); k++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            slide.computeScroll();
        }
        assertTrue(a.isFinishing());

        reset();
        SwitchSettings.setChargingLockerDisabled(app, true);
        // With the locker disabled, screen off opens nothing even though power is still plugged
        // in.
        assertNull(screenOff());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void menuRemovesAdsWithToastOrDisablesLocker() {
        battery(1, 40, 100);
        SharedPreferences times = app.getSharedPreferences("action_time", 0);
        // A first launch long ago, a stored remove-ads term and a queued native ad make the ad
        // container show.
        times.edit().putLong("first_launch_time", 1).commit();
        app.getSharedPreferences("remote_config", 0).edit().putLong("lock_remove_ads_term", 3600).commit();
        com.facebook.ads.NativeAd.queueAd("AdTitle", "AdBody", "Install", null, null);
        BatteryLockActivity a = open(null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ad_container).getVisibility());

        // A tap on the middle of Settings, through the window: no action bar takes it.
        View settings = a.findViewById(R.id.settings);
        int[] at = new int[2];
        settings.getLocationInWindow(at);
        float x = at[0] + settings.getWidth() / 2f, y = at[1] + settings.getHeight() / 2f;
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(a.popupMenu.popupWindow.isShowing());
        // Item 1 removes the ads: the toast and the hidden container follow, and the lock stays
        // open.
        a.popupMenu.listView.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("Ads removed for 1 day(s)", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.ad_container).getVisibility());
        assertFalse(a.popupMenu.popupWindow.isShowing() || a.isFinishing());
        // A removal 2 h ago (7200000 ms) is still in force, while one 25 h ago (90000000 ms) has
        // expired, in line with the one day in the toast.
        times.edit().putLong("lastUserRemoveAdsTime", System.currentTimeMillis() - 7200000).commit();
        assertFalse(BatteryHelper.isRemoveAdsExpired(app));
        times.edit().putLong("lastUserRemoveAdsTime", System.currentTimeMillis() - 90000000).commit();
        assertTrue(BatteryHelper.isRemoveAdsExpired(app));

        a.findViewById(R.id.settings).performClick();
        // Item 0 disables the locker and closes the lock.
        a.popupMenu.listView.performItemClick(null, 0, 0);
        assertTrue(SwitchSettings.isChargingLockerDisabled(app));
        assertTrue(a.isFinishing());
    }

    @Test
    public void opensForUsbAndWirelessOncePerTenSecondsNotWhileShownWithScaledLevel() {
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        // Plugged into USB the lock opens, but a second screen off right after opens nothing
        // because of the ten-second gap.
        battery(2, 30, 100);
        assertNotNull(screenOff());
        assertNull(screenOff());
        // Moving lastShownTime back by 11 s clears the gap; plug type 4 is wireless.
        BatteryLockActivity.lastShownTime -= 11000;
        battery(4, 100, 200);
        Intent started = screenOff();
        assertNotNull(started);
        // Level 100 of a scale of 200 is scaled to 50 %.
        assertEquals("50%", text(open(started), R.id.batteryTxt));
        assertEquals(50, BatteryHelper.getBatteryLevel(app));
        BatteryLockActivity.lastShownTime -= 11000;
        // With the gap cleared again, nothing opens, because the lock opened above is still shown.
        assertNull(screenOff());
    }
}
