/*
 * Checks when LockScreenService loads notification ads by reading the lastLoadNotify…Time stamps
 * it leaves in the action_time store. Each start may backdate one stored time, then sleeps 2 ms so
 * any new stamp is later than the last one, then runs a fresh service's create and start command.
 * The steps run in a fixed order through the push delay, the recommend switch and the
 * clean-notification switch, because each step compares against the stamps of the one before.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.SharedPreferences;
import com.facebook.ads.NativeAd;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import fast.boost.cleaner.battery.optimize.security.speed.b.*;
import fast.boost.cleaner.battery.optimize.security.speed.services.LockScreenService;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences times = app.getSharedPreferences("action_time", 0);

    long loaded(String what) {
        return times.getLong("lastLoadNotify" + what + "Time", 0);
    }

    void start(String key, long secondsAgo) throws Exception {
        if (key != null) times.edit().putLong(key, System.currentTimeMillis() - secondsAgo * 1000).commit();
        Thread.sleep(2);
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
    }

    @Test
    public void notifyAdsFollowSwitchesAndDelaysAndLoadedAdPostsNotification() throws Exception {
        while (NativeAd.takeQueued() != null);
        app.getSharedPreferences("remote_config", 0).edit().putLong("push_ad_delay", 60).commit();
        // The first start has no first launch at all; the second has one 50 s ago, within the 60 s
        // delay, so neither kind is loaded.
        start(null, 0);
        start("first_launch_time", 50);
        assertEquals(0, loaded("Ad") + loaded("Clean"));

        SwitchSettings.setRecommend(app, 0);
        NativeAd.queueAd("Title", "Body", "Go", new NativeAd.Image(null, 1, 1), new NativeAd.Image(null, 1, 1));
        // Seventy seconds after the first launch the delay is over, and with recommend set to 0
        // the clean kind is loaded instead of the ad kind.
        start("first_launch_time", 70);
        assertEquals(0, loaded("Ad"));
        long clean = loaded("Clean");
        assertTrue(clean > 0);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Posting happens asynchronously, so this polls up to 30 times, 100 ms apart, idling the
        // main looper until notification 1 appears.
        for (int n = 0; n < 30 && shadowOf(nm).getNotification(1) == null; n++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertNotNull(shadowOf(nm).getNotification(1));

        SwitchSettings.setRecommend(app, 1);
        // Recommend 1 switches loading to the ad kind and leaves the clean stamp unchanged.
        start(null, 0);
        long ad = loaded("Ad");
        assertTrue(ad > clean);
        assertEquals(clean, loaded("Clean"));

        SwitchSettings.toggleNotifyClean(app);
        // After the clean switch is toggled, a last clean notice 70 s ago still loads the ad kind
        // and not the clean one.
        start("lastNotifyCleanTime", 70);
        assertTrue(loaded("Ad") > ad);
        assertEquals(clean, loaded("Clean"));
    }
}
