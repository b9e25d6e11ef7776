package fast.boost.cleaner.battery.optimize.security.speed.utils.ad;

import android.content.Context;

import com.facebook.ads.NativeAd;

import fast.boost.cleaner.battery.optimize.security.speed.utils.ConfigChecker;
import fast.boost.cleaner.battery.optimize.security.speed.utils.NotificationUtils;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AdIds;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Utility class for managing ad requests.
 * Handles Facebook ad requests with different placement IDs.
 */
public final class AdRequestManager {

    /** Concurrent map to store active ad requests by placement ID */
    public static ConcurrentHashMap<String, AdManager2> adRequests = new ConcurrentHashMap<>();

    /**
     * Checks if an ad request is needed and triggers it if necessary.
     * 
     * If no ad is ready, a new ad is requested. If an ad is ready, a new one is
     * only requested when the cached entry is missing or older than 5 minutes.
     * 
     * @param context Application context
     */
    public static void requestAdIfNeeded(Context context) {
        // Nothing at all happens when ConfigChecker.isAdAllowed returns false.
        if (ConfigChecker.isAdAllowed(context)) {
            boolean needRequest = true;
            // If an ad is already available, check cache age
            if (isAdReady(AdIds.getR1Id(context)) || isAdReady(AdIds.getR2Id(context))) {
                AdInfoCache adInfoCache = new AdInfoCache();
                adInfoCache = AdInfoCache.loadFromFile(context, "fbad_BoostResult");
                // A cache entry not older than 5 minutes needs no new request
                if (adInfoCache != null && System.currentTimeMillis() - adInfoCache.saveTimestamp <= 5 * 60 * 1000) {
                    needRequest = false;
                }
            }

            if (needRequest) {
                // The stale cache file is deleted before the new request. Only R1 is requested,
                // even when R2 was the one ready.
                FileDeleter.deleteFile(context, "fbad_BoostResult");
                requestAd(context, AdIds.getR1Id(context));
            }
        }
    }

    /**
     * Checks if an ad is ready to display.
     * @param placementId Ad placement ID to check
     * @return true if ad is ready, false otherwise
     */
    private static boolean isAdReady(String placementId) {
        AdManager2 loader = adRequests.get(placementId);
        return (loader == null) ? false : loader.nativeAd != null && loader.nativeAd.isAdLoaded();
    }

    /**
     * Requests an ad for the specified placement ID.
     * 
     * Also cancels notification 1 for the PR placements or notification 2
     * for the P placements.
     * 
     * @param context Application context
     * @param placementId Ad placement ID to request
     */
    public static void requestAd(Context context, String placementId) {
        if (ConfigChecker.isAdAllowed(context)) {
            AdManager2 loader = new AdManager2();

            // PR placements cancel notification 1 and P placements cancel notification 2. Any
            // other placement cancels nothing.
            if (!AdIds.getPr1Id(context).equals(placementId) && !AdIds.getPr2Id(context).equals(placementId)) {
                if (AdIds.getP1Id(context).equals(placementId) || AdIds.getP2Id(context).equals(placementId)) {
                    NotificationUtils.cancelNotification(context, 2);
                }
            } else {
                NotificationUtils.cancelNotification(context, 1);
            }

            // An earlier entry for this placement is dropped from the map and its ad released, as
            // releaseAll does.
            AdManager2 earlier = adRequests.remove(placementId);
            if (earlier != null && earlier.nativeAd != null) {
                earlier.nativeAd.setAdListener(null);
                earlier.nativeAd.unregisterView();
                earlier.nativeAd.destroy();
            }
            // The entry is stored before the ad object is created. If creation throws, the entry
            // stays with a null nativeAd, and isAdReady reports false for it.
            adRequests.put(placementId, loader);
            loader.context = context;

            try {
                // Create Facebook ad
                loader.nativeAd = new NativeAd(context, placementId);
                // Set ad event listener
                loader.nativeAd.setAdListener(new AdEventListener(loader, context, placementId));
                // Set impression listener
                loader.nativeAd.setImpressionListener(new AdImpressionListener(loader, context, placementId));
                // Begin loading ad
                loader.nativeAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes and returns the ad for a placement ID.
     * Removes the entry from the request map.
     * 
     * @param placementId Ad placement ID to get the ad for
     * @return Ad if found, null otherwise
     */
    public static NativeAd takeNativeAd(String placementId) {
        // Taking removes the entry, so each ad is handed out once, and isAdReady is false for this
        // id until requestAd runs again.
        AdManager2 loader = adRequests.remove(placementId);
        return (loader == null) ? null : loader.nativeAd;
    }

    /**
     * Removes an ad entry from the request map.
     * @param placementId Ad placement ID to remove
     * @return Removed ad entry if found, null otherwise
     */
    public static AdManager2 removeAdEntry(String placementId) {
        return adRequests.remove(placementId);
    }

    /**
     * Releases all ad requests and their resources.
     * 
     * Removes every entry from the request map, clears its ad listener
     * and releases the ad.
     */
    public static void releaseAll() {
        // This lock excludes only other code that synchronizes on adRequests; ConcurrentHashMap's
        // own methods do not take it. Removing keys while iterating is allowed because the key-set
        // iterator is weakly consistent.
        synchronized (adRequests) {
            Iterator<String> iterator = adRequests.keySet().iterator();
            while (iterator.hasNext()) {
                String placementId = iterator.next();
                // Remove ad entry from map
                AdManager2 loader = adRequests.remove(placementId);
                if (loader.nativeAd != null) {
                    loader.nativeAd.setAdListener(null);
                    loader.nativeAd.unregisterView();
                    loader.nativeAd.destroy();
                }
            }
        }
    }
}
