package fast.boost.cleaner.battery.optimize.security.speed.utils.ad;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import fast.boost.cleaner.battery.optimize.security.speed.b.HashList;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;

import java.util.HashMap;

/**
 * Utility class for loading ads.
 */
public final class AdLoader {

    /** AdMob banner ad view */
    AdView adView;

    /** Flag indicating whether ad is loaded */
    boolean loaded = false;

    /** List of test device ad IDs */
    private static final String[] testDeviceIds = HashList.hashes;

    /**
     * Constructor to initialize and load an ad.
     * @param context Application context
     * @param placementId Ad placement ID
     * @param adListener Listener for ad events
     */
    public AdLoader(Context context, final String placementId, AdListener adListener) {
        // loaded changes only inside the listener callbacks below.
        loaded = false;

        adView = new AdView(context);
        adView.setAdUnitId(placementId);
        adView.setAdSize(AdSize.e);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Add test device IDs
        for (String deviceId : testDeviceIds) {
            adRequestBuilder.addTestDevice(deviceId);
        }

        // Create local copy of adListener for reference in ad callback
        final AdListener localAdListener = adListener;

        // Setup ad listener
        adView.setAdListener(new AdListener() {
            // loaded is set before the outer listener is forwarded to. The listener passed in may
            // be null.
            @Override
            public final void onAdLoaded() {
                super.onAdLoaded();
                loaded = true;
                // Forward event to local listener if present
                if (localAdListener != null) {
                    localAdListener.onAdLoaded();
                }
            }

            @Override
            public final void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Reset on failure, so AdManager.showAd treats this loader as not loaded and
                // installs its own listener.
                loaded = false;
                switch (errorCode) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        break;
                }
                // Forward event to local listener if present
                if (localAdListener != null) {
                    localAdListener.onAdFailedToLoad(errorCode);
                }
                HashMap<String, String> extraMap = new HashMap<>();
                // "pos" here is the unit id this loader was built with, not AdManager's cache key.
                extraMap.put("pos", placementId);
                AnalyticsHelper.logEventWithParams(context, "Ad_admobFailed", extraMap);
            }
        });
        // The listener is attached before loadAd, so no early callback is missed.
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
        HashMap<String, String> extraMap = new HashMap<>();
        extraMap.put("pos", placementId);
        // Logged as soon as the request is issued, before any result arrives.
        AnalyticsHelper.logEventWithParams(context, "Ad_loadingAdmob", extraMap);
    }
}
