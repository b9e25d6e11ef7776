/*
 * Loads a single native ad per placement through a Facebook NativeAdsManager. The latest loader is
 * kept in a map keyed by placement id. When a batch loads, the loader is stored and
 * BatteryLockActivity's clock handler is signalled. On a no-fill, the load is retried with the
 * alternate id that AdKeyUtils holds for the placement. The single-ad AdListener callbacks only
 * forward clicks to ClickNotifyHelper. The nested AdCallback turns a Google ads load failure into
 * onNoAds.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.ad;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import fast.boost.cleaner.battery.optimize.security.speed.BatteryLockActivity;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ConfigChecker;
import fast.boost.cleaner.battery.optimize.security.speed.utils.click.ClickNotifyHelper;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public final class AdLoadController implements AdListener, NativeAdsManager.Listener {

    private NativeAdsManager loader;

    /**
     * Maps placement id to the NativeAdsManager that last loaded for it. The map uses raw types,
     * so the cast in getLoadedAd is unchecked.
     */
    private Map loadedAds;

    private String placementId;

    private Context context;

    public AdLoadController() {
        this.loadedAds = new HashMap();
    }

    /**
     * Returns null until onAdsLoaded has run for the current placementId. After a no-fill retry,
     * placementId is the alternate id, so the lookup uses that id.
     */
    public final NativeAdsManager getLoadedAd() {
        return (NativeAdsManager) this.loadedAds.get(this.placementId);
    }

    public final void startLoad(Context context, String placementId) {
        this.context = context;
        // The context is set even when loading is disabled, so onAdClicked and onAdError still
        // have one to use.
        if (ConfigChecker.isEnabled(context)) {
            // Each call replaces loader and placementId; onAdsLoaded() always stores the current
            // loader under the current id, whichever load fired.
            this.loader = new NativeAdsManager(context, placementId, 1);
            this.loader.setListener(this);
            this.placementId = placementId;
            this.loader.loadAds(EnumSet.of(NativeAd.MediaCacheFlag.NONE));
        }
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
    }

    @Override
    public final void onAdLoaded(Ad ad) {
    }

    @Override
    public final void onAdClicked(Ad ad) {
        ClickNotifyHelper.onAdClicked(this.context);
    }

    @Override
    public final void onAdsLoaded() {
        // The loader is stored before the message is sent, so anything that calls getLoadedAd()
        // after receiving it sees this loader.
        this.loadedAds.put(this.placementId, this.loader);
        BatteryLockActivity.getClockHandler().sendEmptyMessage(9);
    }

    @Override
    public final void onAdError(AdError adError) {
        // A retry changes placementId to adId. A further no-fill then looks up the alternate of
        // adId, so the chain continues for as long as keys exist.
        if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
            if (AdKeyUtils.containsAdKey(this.context, this.placementId)) {
                String adId = AdKeyUtils.getAdValue(this.context, this.placementId);
                if (!TextUtils.isEmpty(adId)) {
                    startLoad(this.context, adId);
                }
            }
        }
    }

    /**
     * The listener BatteryLockActivity hands to AdManager.preloadAd: a load calls onAdLoaded(), a
     * failure onNoAds().
     */
    public abstract static class AdCallback extends com.google.android.gms.ads.AdListener {

        protected abstract void onNoAds();

        @Override
        public void onAdFailedToLoad(int errorCode) {
            onNoAds();
        }
    }
}
