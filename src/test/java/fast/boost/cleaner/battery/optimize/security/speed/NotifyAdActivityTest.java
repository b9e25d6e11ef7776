/*
 * Checks the ad notification posted by AdNotificationTask and the NotifyAdActivity it opens, once
 * with no ad available and once with a cached ad. setUp drains the ad queue, releases ad requests
 * and initialises FbAdManager, so each test starts with nothing queued. Without a cache the
 * activity shows a loading box and a banner. With an ad saved in the fbad_Notify file it shows a
 * popup built from that cache.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import fast.boost.cleaner.battery.optimize.security.speed.utils.*;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.*;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.wtf.FbAdManager;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AdIds;
import java.io.File;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Job 17: the ad notification and the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class NotifyAdActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        while (NativeAd.takeQueued() != null) { }
        AdRequestManager.releaseAll();
        FbAdManager.init(app);
    }

    /** Waits up to 10 s for work on the app's own threads. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs 1000 checks 10 ms apart and does not idle the looper, since the awaited work runs
        // on threads other than the main looper.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void notificationOpensLoadingBoxAndBanner() throws Exception {
        Thread task = new Thread(new AdNotificationTask(app));
        task.start();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The notification is awaited first; the join below then confirms the thread has ended.
        waitFor(() -> shadowOf(nm).getNotification(2) != null);
        task.join(5000);
        assertFalse(task.isAlive()); // the task's thread ends once it has posted
        Notification n = shadowOf(nm).getNotification(2);
        assertEquals(app.getString(R.string.admob_push_ad_title_1), n.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent gives the intent wrapped in the PendingIntent, which the test then starts
        // directly.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotifyAdActivity.class.getName(), open.getComponent().getClassName());

        NotifyAdActivity a = Robolectric.buildActivity(NotifyAdActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the banner answers no fill: the box keeps loading
        assertEquals(View.GONE, a.findViewById(R.id.result_popup).getVisibility());
        ViewGroup banner = a.findViewById(R.id.fl_admob_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner view is the last child added to the container.
        assertTrue(banner.getChildAt(banner.getChildCount() - 1) instanceof AdView);
        // The loading animation is still running after the idle, because no ad arrived to stop it.
        assertTrue(((AnimationDrawable) a.findViewById(R.id.iv_ad_loading).getBackground()).isRunning());
    }

    @Test
    public void cachedAdShowsInPopup() throws Exception {
        NativeAd.Image img = new NativeAd.Image(ChargingLockAdTest.IMG, 1200, 628);
        // Queued before the request so this request receives it.
        NativeAd.queueAd("Ad title", "Ad body", "Install", img, img);
        // Idling the main looper after the request delivers the loaded ad, which the app then
        // saves to fbad_Notify.
        AdRequestManager.requestAd(FbAdManager.wrapContext(app), AdIds.getP1Id(app));
        shadowOf(Looper.getMainLooper()).idle();
        // The app saves the loaded ad to fbad_Notify on its own thread; then the test edits that cache.
        AdInfoCache[] saved = {null};
        // The load is retried inside the loop because the file may exist before it can be read
        // back. The one-element array carries the result out, since a lambda cannot assign a local
        // variable.
        waitFor(() -> new File(app.getFilesDir(), "fbad_Notify").exists()
                && (saved[0] = AdInfoCache.loadFromFile(app, "fbad_Notify")) != null);
        AdInfoCache cache = saved[0];
        assertEquals("Ad body", cache.description);
        cache.title = "Cached title";
        // The 4x2 bitmap replaces the picture, and its width of 4 comes back as the drawable's
        // intrinsic width at the end.
        cache.bigPicture = AppNameProvider.processBitmap(Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888));
        AdInfoCache.saveToFile(app, cache, "fbad_Notify");

        // Built with no intent, unlike the first test, so the popup comes from the cache file
        // alone.
        NotifyAdActivity a = Robolectric.buildActivity(NotifyAdActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.result_popup).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.fl_admob_banner).getVisibility());
        assertEquals("Cached title", ((TextView) a.findViewById(R.id.ad_title)).getText().toString());
        assertEquals(4, ((ImageView) a.findViewById(R.id.ad_banner)).getDrawable().getIntrinsicWidth());
    }
}
