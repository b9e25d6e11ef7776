package fast.boost.cleaner.battery.optimize.security.speed.utils.ad;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.wtf.FbAdManager;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.wtf.appinfo.WtfContextWrapper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class for managing AdMob ads.
 */
public final class AdManager {

    /** Cache to store ad loaders by placement ID */
    private static Map<String, AdLoader> cache = new HashMap<>();

    /**
     * Preloads an ad for display later.
     * @param context Application context
     * @param placementId Ad placement ID
     * @param adListener Listener for ad events
     */
    public static void preloadAd(Context context, String placementId, AdListener adListener) {
        // The static cache is not synchronized and holds at most one loader per placementId. Every
        // loader uses the same fixed unit id, so placementId serves only as the key here.
        Context appContext = context;
        // Get base context if wrapped
        if (context instanceof WtfContextWrapper) {
            appContext = ((WtfContextWrapper) context).base;
        }
        // isEnabled is checked on the original context, not the unwrapped one. When it returns
        // true, nothing is preloaded.
        if (!FbAdManager.isEnabled(context)) {
            // Only preload if not already in cache
            if (!cache.containsKey(placementId)) {
                AdLoader loader = new AdLoader(appContext, "ca-app-pub-0000000000000000/0000000000", adListener);
                cache.put(placementId, loader);
            }
        }
    }

    /**
     * Shows an ad in the given container.
     * @param context Application context
     * @param container Container to show the ad in
     * @param placementId Ad placement ID
     * @param listener Listener for ad events
     */
    public static void showAd(Context context, final ViewGroup container, final String placementId, final AdListener listener) {
        // Get base context if wrapped
        final Context appContext = context instanceof WtfContextWrapper
                ? ((WtfContextWrapper) context).base : context;
        if (!FbAdManager.isEnabled(context)) {
            AdLoader loader = null;

            // Try to get preloaded ad from cache
            if (cache.containsKey(placementId)) {
                // Removal means a preloaded ad is shown at most once. The next call builds a fresh
                // loader unless preloadAd runs again.
                loader = cache.remove(placementId);
            }

            // If no preloaded ad, create new one
            if (loader == null) {
                // A fresh loader gets this call's listener. A preloaded loader keeps the listener
                // given to preloadAd.
                loader = new AdLoader(appContext, "ca-app-pub-0000000000000000/0000000000", listener);
            }

            // Configure ad view layout parameters
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            // Add ad view to container
            final AdView adView = loader.adView;
            // If the ad is already loaded, the container is shown at once. Otherwise the listener
            // set below replaces AdLoader's own. From then on, loaded stays false, the preload
            // listener is no longer called, and events go to this call's listener.
            if (loader.loaded) {
                container.setVisibility(View.VISIBLE);
            } else {
                // Make container visible when ad is loaded
                adView.setAdListener(new AdListener() {

                    @Override
                    public final void onAdLoaded() {
                        super.onAdLoaded();
                        container.setVisibility(View.VISIBLE);
                        // Forward event to local listener if present
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public final void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);

                        // Forward event to local listener if present
                        if (listener != null) {
                            listener.onAdFailedToLoad(errorCode);
                        }
                        HashMap<String, String> extraMap = new HashMap<>();
                        extraMap.put("pos", placementId);
                        AnalyticsHelper.logEventWithParams(appContext, "Ad_admobFailed", extraMap);
                    }
                });
            }
            // The view is added even before it loads, while the container stays as it was until
            // load. Each AdView leaves the cache when taken, so it is added to only one parent.
            container.addView(adView, params);
        }
    }

    /**
     * The listener BatteryLockActivity hands to showAd: a load calls onShow(), a failure onFailed().
     */
    public abstract static class AdCallback extends AdListener {

        protected abstract void onShow();

        protected abstract void onFailed();

        @Override
        public void onAdLoaded() {
            onShow();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            onFailed();
        }
    }
}
