/*
 * Handles Audience Network callbacks for one native ad load, bound to a single placement id and to
 * the AdManager2 whose nativeAd and context the worker runnables read. A load error is logged,
 * then routed by error kind and placement family to fallback loads. A load whose ad is the owner's
 * current nativeAd starts one worker thread, picked by placement family: it saves result info,
 * pushes a notify ad, or pushes a boost notification. Clicks log a placement-specific event and
 * always reach ClickNotifyHelper.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.ad;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.wtf.appinfo.WtfContextWrapper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AdIds;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.click.ClickNotifyHelper;

import java.util.HashMap;
import java.util.Map;

final class AdEventListener implements AdListener {

    /**
     * Package-visible so that BoostResultRunnable can reach owner.saveAdInfo through this
     * listener.
     */
    final AdManager2 owner;

    private Context context;

    private String placementId;

    AdEventListener(AdManager2 owner, Context context, String placementId) {
        super();
        this.owner = owner;
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        // Decides whether the AdRequestManager.adRequests entry for this placement is dropped at
        // the end. Only a no-fill on the P2 or Pr2 id keeps it. For example, a no-fill on the P2
        // id calls loadAd with "p" and leaves the entry in place.
        boolean should_remove = true;
        Map map = new HashMap<String, String>();
        map.put("errorCode", String.valueOf(adError.getErrorCode()));
        map.put("errorMessage", adError.getErrorMessage());
        AnalyticsHelper.logEventWithParams(this.context, "ad_LoadError", map);
        // On no-fill, the alternate id stored under this placement in AdKeyUtils is requested
        // first. A missing key or an empty value skips that request.
        if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
            if (AdKeyUtils.containsAdKey(this.context, this.placementId)) {
                String adId = AdKeyUtils.getAdValue(this.context, this.placementId);
                if (!TextUtils.isEmpty(adId)) {
                    AdRequestManager.requestAd(this.context, adId);
                }
            }
            // Only the second-tier ids fall back to the "p" and "pr" loads on no-fill. A no-fill
            // on P1 or Pr1 gets only the alternate-key request above.
            if (AdIds.getP2Id(this.context).equals(this.placementId)) {
                this.owner.loadAd(this.context, "p");
                should_remove = false;
            }
            if (AdIds.getPr2Id(this.context).equals(this.placementId)) {
                // The WtfContextWrapper is unwrapped to its base before the preload, the same way
                // AdManager2.loadAd does it.
                Context applicationContext = this.context;
                if (applicationContext instanceof WtfContextWrapper) {
                    applicationContext = ((WtfContextWrapper) applicationContext).base;
                }
                AdManager.preloadAd(applicationContext, "pr", new BoostAdListener(this.owner, applicationContext));
                should_remove = false;
            }
        } else {
            // For any other error, both tiers of each family fall back, and the request entry is
            // removed afterwards.
            if (AdIds.getP1Id(this.context).equals(this.placementId) || AdIds.getP2Id(this.context).equals(this.placementId)) {
                this.owner.loadAd(this.context, "p");
            }
            if (AdIds.getPr1Id(this.context).equals(this.placementId) || AdIds.getPr2Id(this.context).equals(this.placementId)) {
                Context applicationContext2 = this.context;
                if (applicationContext2 instanceof WtfContextWrapper) {
                    applicationContext2 = ((WtfContextWrapper) applicationContext2).base;
                }
                AdManager.preloadAd(applicationContext2, "pr", new BoostAdListener(this.owner, applicationContext2));
            }
        }
        if (should_remove) {
            AdRequestManager.adRequests.remove(this.placementId);
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // Callbacks for any ad other than the owner's current nativeAd are ignored, because the
        // runnables read owner.nativeAd rather than the ad passed in.
        if (ad != this.owner.nativeAd) {
            return;
        }
        // The families are checked in order R, P, Pr, and a placement in none of them starts
        // nothing. The work runs on a new thread because it fetches bitmaps from the ad's image
        // URLs and writes files.
        if (AdIds.getR1Id(this.context).equals(this.placementId) || AdIds.getR2Id(this.context).equals(this.placementId)) {
            new Thread(new BoostResultRunnable(this)).start();
        } else if (AdIds.getP1Id(this.context).equals(this.placementId) || AdIds.getP2Id(this.context).equals(this.placementId)) {
            new Thread(new NotifyAdRunnable(this.owner)).start();
        } else if (AdIds.getPr1Id(this.context).equals(this.placementId) || AdIds.getPr2Id(this.context).equals(this.placementId)) {
            new Thread(new NotifyBoostRunnable(this.owner)).start();
        }
    }

    @Override
    public final void onAdClicked(Ad ad) {
        if (AdIds.getP1Id(this.context).equals(this.placementId) || AdIds.getP2Id(this.context).equals(this.placementId)) {
            AnalyticsHelper.logEvent(this.context, "ad_NotifyAdClicked");
        } else if (AdIds.getPr1Id(this.context).equals(this.placementId) || AdIds.getPr2Id(this.context).equals(this.placementId)) {
            AnalyticsHelper.logEvent(this.context, "ad_NotifyBoostAdClicked");
        }
        // Runs for every placement, including placements that log no click event above.
        ClickNotifyHelper.onAdClicked(this.context);
    }
}
