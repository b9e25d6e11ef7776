package fast.boost.cleaner.battery.optimize.security.speed.utils.ad;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.a.a.f_2;
import com.facebook.a.a.p;
import com.facebook.a.m;
import com.facebook.a.u;
import com.facebook.a.u$1;
import com.facebook.a.v;
import com.google.android.gms.ads.AdListener;

import fast.boost.cleaner.battery.optimize.security.speed.BatteryLockActivity;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ConfigChecker;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AdIds;
import fast.boost.cleaner.battery.optimize.security.speed.utils.click.ClickNotifyHelper;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads native ads and keeps the loader for each placement id in loadedAds; placementId is the key
 * getLoadedAd reads.
 */
public final class AdLoadController implements com.facebook.a.d, v {

    private u loader;

    private Map loadedAds;

    private String placementId;

    private Context context;

    public AdLoadController() {
        this.loadedAds = new HashMap();
    }

    /**
     * Null until a load under the current placementId has completed.
     */
    public final u getLoadedAd() {
        return (u) this.loadedAds.get(this.placementId);
    }

    public final void startLoad(Context context, String placementId) {
        this.context = context;
        // When ConfigChecker disallows it only context changes; loader and placementId keep their
        // earlier values.
        if (ConfigChecker.isEnabled(context)) {
            // Each call replaces loader and placementId; b() always stores the current loader
            // under the current id, whichever load fired.
            this.loader = new u(context, placementId);
            this.loader.g = this;
            this.placementId = placementId;
            u uVar = this.loader;
            EnumSet enable_ad = EnumSet.of(m.NONE);
            f_2 unknown = f_2.NATIVE_UNKNOWN;
            uVar.h = new p(uVar.b, uVar.c, unknown, u.a, uVar.d);
            if (uVar.i) {
                p pVar = uVar.h;
                pVar.b = false;
                pVar.c.removeCallbacks(pVar.d);
            }
            uVar.h.e_3 = new u$1(uVar, enable_ad);
            uVar.h.a();
        }
    }

    /**
     * Only the click callback acts here; errors and loads from this interface are ignored.
     */
    @Override
    public final void a(com.facebook.a.c adError) {
    }

    @Override
    public final void a(com.facebook.a.a_2 ad) {
    }

    @Override
    public final void a() {
        ClickNotifyHelper.onAdClicked(this.context);
    }

    @Override
    public final void b() {
        // After storing, message 9 is sent to BatteryLockActivity's clock handler.
        this.loadedAds.put(this.placementId, this.loader);
        BatteryLockActivity.getClockHandler().sendEmptyMessage(9);
    }

    @Override
    public final void b(com.facebook.a.c adError) {
        new StringBuilder().append(this.placementId).append("\t").append(adError.h);
        new StringBuilder().append(this.placementId).append("\t").append(adError.h);
        // On 1001 the load restarts with the stored replacement id, if non-empty, which then
        // becomes placementId and the key of the result. Other codes start no retry.
        if (adError.g == 1001) {
            AdIds.getB2Id(this.context).equals(this.placementId);
            if (AdKeyUtils.containsAdKey(this.context, this.placementId)) {
                String adId = AdKeyUtils.getAdValue(this.context, this.placementId);
                if (!TextUtils.isEmpty(adId)) {
                    startLoad(this.context, adId);
                }
            }
        } else if (!AdIds.getB1Id(this.context).equals(this.placementId)) {
            AdIds.getB2Id(this.context).equals(this.placementId);
        }
    }

    /**
     * The listener BatteryLockActivity hands to AdManager.preloadAd: a load calls onAdLoaded(), a
     * failure onNoAds().
     */
    public abstract static class AdCallback extends AdListener {

        protected abstract void onAdLoaded();

        protected abstract void onNoAds();

        @Override
        public void a() {
            onAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            onNoAds();
        }
    }
}
