// Stand-in for the Audience Network native ads manager: the ads one load brings for one placement.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Native ads of one placement, handed out in turn. A load answers later on the main looper, as a
 * network would: with up to the asked number of ads a test queued (NativeAd.queueAd), or else with
 * error 1001 "No fill".
 */
public class NativeAdsManager {

    private final int count;

    /** The loaded ads. */
    private List<NativeAd> ads = new ArrayList<>();

    /** Rotation index: how many ads were taken so far. */
    private int taken;

    private Listener listener;

    /**
     * Context and placementId are ignored here, whereas the Audience Network manager requests ads
     * for that placement; only count shapes what a load returns.
     */
    public NativeAdsManager(Context context, String placementId, int count) {
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Loads; the answer reaches the listener later. The stand-in caches no media, so the flags change nothing. */
    public void loadAds(EnumSet<NativeAd.MediaCacheFlag> mediaToCache) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<NativeAd> loaded = new ArrayList<>();
            for (NativeAd ad; loaded.size() < count && (ad = NativeAd.takeQueued()) != null; ) {
                loaded.add(ad);
            }
            if (listener == null) {
                return;
            }
            if (loaded.isEmpty()) {
                listener.onAdError(new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
            } else {
                ads = loaded;
                listener.onAdsLoaded();
            }
        });
    }

    /**
     * The next ad in rotation, or null when none loaded. The counter grows on every call and the
     * index wraps: with 3 ads, the fifth call gives item 1. From the second pass on it is a new ad
     * copied from the listed one.
     */
    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) {
            return null;
        }
        int index = taken++;
        NativeAd ad = ads.get(index % ads.size());
        return index >= ads.size() ? new NativeAd(ad) : ad;
    }

    /** Answers to a load. */
    public interface Listener {

        /** The ads loaded. */
        void onAdsLoaded();

        /** The load failed. */
        void onAdError(AdError error);
    }
}
