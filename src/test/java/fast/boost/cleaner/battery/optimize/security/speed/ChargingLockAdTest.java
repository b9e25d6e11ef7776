/*
 * Checks that the charging lock screen shows a queued native ad in its card only when ads are due,
 * and that the card lays out fully on a small phone screen. Each test starts from the fixed state
 * that setUp builds. The ad queue is drained and ad requests are released. A sticky battery
 * broadcast reports 60 of 100 while plugged, the push delay is zero, the first launch is one
 * second in the past, and one ad is queued. openCard builds the activity, keeps its controller so
 * tearDown can destroy it, and idles the main looper so the ad answer reaches the card before the
 * test reads it.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;
import com.facebook.ads.NativeAd;
import fast.boost.cleaner.battery.optimize.security.speed.b.ActionTimeStore;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.AdRequestManager;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

/** Job 15: the lock-screen ad card, and the rules that make ads due. */
@RunWith(RobolectricTestRunner.class)
public class ChargingLockAdTest {
    /** An image address of unknown scheme: never fetched, and the ad code tolerates it. */
    static final String IMG = "none:img.png";
    final Application app = RuntimeEnvironment.getApplication();
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // takeQueued returns null once the queue is empty, so this loop removes every ad left by
        // earlier tests.
        while (NativeAd.takeQueued() != null) { }
        AdRequestManager.releaseAll();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 60)
                .putExtra("scale", 100).putExtra("status", 2).putExtra("plugged", 1));
        // A zero delay makes ads due as soon as a first launch is recorded;
        // adsNotDueOrRemovedAskForNoAd raises it to 3600 s to make them not due.
        setDelay(0);
        ActionTimeStore.setFirstLaunchTime(app);
        // Puts the recorded first launch strictly in the past when the card checks it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // One ad with a 50x50 icon and a 1200x628 cover, both using the unfetched image address;
        // the card's request receives it.
        NativeAd.queueAd("Ad title", "Ad body", "Install", new NativeAd.Image(IMG, 50, 50), new NativeAd.Image(IMG, 1200, 628));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy(); // ends the bubble threads
    }

    private void setDelay(long seconds) {
        // commit writes synchronously, so the activity built right after reads the new delay.
        app.getSharedPreferences("remote_config", 0).edit().putLong("push_ad_delay", seconds).commit();
    }

    private View openCard() {
        ActivityController<?> c = Robolectric.buildActivity(ChargingLockActivityB.class).setup();
        opened.add(c);
        View card = c.get().findViewById(R.id.ad_container);
        // Idling after setup lets posted ad work deliver either the ad or no fill to the card.
        shadowOf(Looper.getMainLooper()).idle();
        return card;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes
    public void queuedAdShowsInCardWithTheUnlockHintOnAPhoneScreen() {
        // Variant B, picked at random otherwise: its digital font makes the figure and the time tallest.
        app.getSharedPreferences("tiers", 0).edit().putString("battery_state", "B").commit();
        View card = openCard();
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Ad title", ((TextView) card.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("Install", ((TextView) card.findViewById(R.id.ad_install)).getText().toString());
        View screen = card.getRootView();
        for (int id : new int[] {R.id.ad_title, R.id.ad_description, R.id.ad_install, R.id.slide_to_unlock_hint, R.id.powered_by}) {
            View v = screen.findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            int height = v.getHeight();
            // The laid-out width with an unspecified height gives each view's natural height. If
            // that equals the laid-out height, the text is not clipped, and the bottom check below
            // keeps it within a 640dp window.
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY), 0);
            assertEquals("normal size", v.getMeasuredHeight(), height);
            assertTrue("on screen", at[1] + height <= screen.getHeight());
        }
        View level = screen.findViewById(R.id.batteryTxt);
        int height = level.getHeight();
        // Both specs are unspecified, giving the figure's full natural height, so a shorter
        // laid-out height would mean a cut-off number.
        level.measure(0, 0);
        assertEquals("whole level figure", level.getMeasuredHeight(), height);
        // getBottom is relative to the figure's parent and must not pass the battery block's
        // height.
        assertTrue("inside the battery block", level.getBottom() <= screen.findViewById(R.id.rl_battery).getHeight());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void noFillKeepsCardHiddenAndTheBatteryBlockWhole() {
        // Removes the only queued ad, so the card's request gets no fill.
        NativeAd.takeQueued();
        View card = openCard();
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(200, card.getRootView().findViewById(R.id.rl_battery).getHeight()); // 200dp at density 1
    }

    @Test
    public void adsNotDueOrRemovedAskForNoAd() {
        // An hour of push delay after a first launch one second ago means ads are not yet due.
        setDelay(3600); // within the push delay
        assertEquals(View.GONE, openCard().getVisibility());
        setDelay(0);
        app.getSharedPreferences("action_time", 0).edit().clear().commit(); // no first launch yet
        assertEquals(View.GONE, openCard().getVisibility());
        ActionTimeStore.setFirstLaunchTime(app);
        ActionTimeStore.setUserRemoveAdsTime(app); // the user removed ads
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // With a first launch set and no delay, the removal time alone keeps the card hidden.
        assertEquals(View.GONE, openCard().getVisibility());
        // The ad is still queued after three cards, which shows that none of them requested an ad,
        // rather than requesting one and then hiding it.
        assertNotNull("the queued ad was asked for", NativeAd.takeQueued());
    }
}
