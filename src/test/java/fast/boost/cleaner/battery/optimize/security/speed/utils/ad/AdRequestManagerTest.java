/*
 * Tests AdRequestManager's pool of native ad requests, AdInfoCache's file format, AdKeyUtils' id
 * pairs and AdManager's banner fallback. All of them run against the stub NativeAd, whose loads
 * answer on the main looper with an ad queued by queue, or else with error 1001. setUp drains
 * leftover queued ads, releases every pooled request and reruns FbAdManager.init, so each test
 * starts with an empty pool and an empty queue. A test requests, then idles the main looper so
 * that the posted answers arrive, then inspects the pool.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import fast.boost.cleaner.battery.optimize.security.speed.b.ActionTimeStore;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.wtf.FbAdManager;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AdIds;
import java.io.OutputStream;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Job 19: the ad pool and its cache file; then the rules the ad code rests on. */
@RunWith(RobolectricTestRunner.class)
public class AdRequestManagerTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The stub's queue is static and outlives a test, so draining it keeps one test's unused
        // ads out of the next test.
        while (NativeAd.takeQueued() != null) { }
        AdRequestManager.releaseAll();
        FbAdManager.init(app);
    }

    private static void queue(String title) {
        NativeAd.Image img = new NativeAd.Image("none:img.png", 1200, 628); // unknown scheme: never fetched, and tolerated
        NativeAd.queueAd(title, "Body", "Install", img, img);
    }

    private static void idle() {
        // Runs every task that is due, including each load's posted answer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void requestIsTakenOnce() {
        queue("Boost ad");
        AdRequestManager.requestAd(app, AdIds.getR1Id(app));
        idle();
        NativeAd ad = AdRequestManager.takeNativeAd(AdIds.getR1Id(app));
        assertEquals("Boost ad", ad.getAdTitle());
        // Taking removes the ad from the pool, so a second take under the same id gives null.
        assertNull(AdRequestManager.takeNativeAd(AdIds.getR1Id(app)));
    }

    @Test
    public void noFillRequestsPairedId() {
        AdRequestManager.requestAd(app, AdIds.getR1Id(app));
        // Only the first posted task runs, while the queue is still empty, so R1 gets no fill.
        // That is expected to start a request under R2, which the later idle answers with the ad
        // queued in between.
        shadowOf(Looper.getMainLooper()).runOneTask(); // R1 answers 1001
        queue("Second ad");
        idle();
        assertNull(AdRequestManager.takeNativeAd(AdIds.getR1Id(app)));
        assertEquals("Second ad", AdRequestManager.takeNativeAd(AdIds.getR2Id(app)).getAdTitle());
    }

    @Test
    public void releaseAllLetsGoOfAll() {
        queue("One");
        queue("Two");
        AdRequestManager.requestAd(app, AdIds.getB1Id(app));
        AdRequestManager.requestAd(app, AdIds.getB2Id(app));
        idle();
        // adRequests is keyed by ad id; each request holds its NativeAd.
        NativeAd one = AdRequestManager.adRequests.get(AdIds.getB1Id(app)).nativeAd;
        assertTrue(one.isAdLoaded());
        AdRequestManager.releaseAll();
        assertTrue(AdRequestManager.adRequests.isEmpty());
        // releaseAll both empties the map and destroys the ads. The stub's destroy resets loaded
        // to false.
        assertFalse(one.isAdLoaded());
    }

    @Test
    public void cacheFileRoundTripsAndBadFilesGiveNull() throws Exception {
        AdInfoCache c = new AdInfoCache();
        c.title = "T";
        c.callToAction = "C";
        c.bigPicture = new byte[] {1, 2, 3};
        AdInfoCache.saveToFile(app, c, "fbad_BoostResult");
        AdInfoCache back = AdInfoCache.loadFromFile(app, "fbad_BoostResult");
        // description was never set, so it stays null through the save and the load, and string
        // concatenation turns it into "null".
        assertEquals("TnullC", back.title + back.description + back.callToAction);
        assertArrayEquals(c.bigPicture, back.bigPicture);

        assertNull(AdInfoCache.loadFromFile(app, "missing"));
        // Mode 0 is MODE_PRIVATE. Text that is not in the cache format must give null rather than
        // an exception.
        try (OutputStream out = app.openFileOutput("fbad_Notify", 0)) {
            out.write("not a cache".getBytes());
        }
        assertNull(AdInfoCache.loadFromFile(app, "fbad_Notify"));
    }

    @Test
    public void keysPairFirstIdsWithSecond() {
        // Four pairs, each with a first id as the key and its second id as the value.
        String[][] pairs = {{AdIds.getR1Id(app), AdIds.getR2Id(app)}, {AdIds.getP1Id(app), AdIds.getP2Id(app)},
                {AdIds.getPr1Id(app), AdIds.getPr2Id(app)}, {AdIds.getB1Id(app), AdIds.getB2Id(app)}};
        for (String[] p : pairs) {
            assertTrue(AdKeyUtils.containsAdKey(app, p[0]));
            assertEquals(p[1], AdKeyUtils.getAdValue(app, p[0]));
            // The pairing runs one way only: a second id is not a key.
            assertFalse(AdKeyUtils.containsAdKey(app, p[1]));
            assertNull(AdKeyUtils.getAdValue(app, p[1]));
        }
    }

    @Test
    public void removedAdsStopRequests() {
        // Once the user has removed ads, neither requestAd nor requestAdIfNeeded pools a request,
        // and the queued ad stays untaken.
        ActionTimeStore.setUserRemoveAdsTime(app);
        queue("Unwanted");
        AdRequestManager.requestAd(app, AdIds.getR1Id(app));
        AdRequestManager.requestAdIfNeeded(app);
        idle();
        assertTrue(AdRequestManager.adRequests.isEmpty());
        assertNotNull(NativeAd.takeQueued());
    }

    @Test
    public void bannerFallbackFailsQuietlyAndIsLeftOutWithFacebook() {
        // An array lets the anonymous callback write the result. -1 means no answer came.
        int[] result = {-1};
        AdManager.AdCallback listener = new AdManager.AdCallback() {
            protected void onShow() { result[0] = 0; }
            protected void onFailed() { result[0] = 1; }
        };
        FrameLayout box = new FrameLayout(app);
        box.setVisibility(View.GONE);
        // Without the Facebook app, showAd is expected to add an AdView banner. Under Robolectric
        // the banner fails, onFailed runs, and the box stays GONE.
        AdManager.showAd(app, box, "x", listener);
        idle();
        assertTrue(box.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, box.getVisibility());
        assertEquals(1, result[0]);

        PackageInfo fb = new PackageInfo();
        fb.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(fb);
        // With the Facebook app installed and init rerun, showAd adds nothing to the box.
        FbAdManager.init(app);
        box = new FrameLayout(app);
        AdManager.showAd(app, box, "x", listener);
        assertEquals(0, box.getChildCount());
        shadowOf(app.getPackageManager()).removePackage(fb.packageName);
        FbAdManager.init(app); // FbAdManager's answer is static: leave it as found
    }
}
