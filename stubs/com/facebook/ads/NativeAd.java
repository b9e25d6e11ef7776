// Stand-in for the Audience Network native ad; loads answer "no fill" (1001) unless a test queued an ad with queueAd.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A native ad. Its load answers later on the main looper, as a network would: with the next ad a
 * test queued, or else with error 1001 "No fill". A registered view's click reaches the listener's onAdClicked.
 */
public class NativeAd implements Ad {

    private static final Queue<NativeAd> QUEUED = new ConcurrentLinkedQueue<>();

    /** Load and click listener. */
    private AdListener adListener;

    /** Impression listener. */
    private ImpressionListener impressionListener;

    private boolean loaded;

    private String title, body, callToAction;

    private Image icon, cover;

    private View registered;

    /**
     * The context and placement id are ignored, so every placement draws on one test queue; the
     * Audience Network ad requests an ad for its placement.
     */
    public NativeAd(Context context, String placementId) {
    }

    /** A new ad with the content of another, not registered to any view. */
    NativeAd(NativeAd other) {
        take(other);
    }

    /** For tests only: the next native ad load (a NativeAd, or one ad of a NativeAdsManager) delivers this ad instead of "no fill". */
    public static void queueAd(String title, String body, String callToAction, Image icon, Image cover) {
        NativeAd ad = new NativeAd(null, null);
        ad.loaded = true;
        ad.title = title;
        ad.body = body;
        ad.callToAction = callToAction;
        ad.icon = icon;
        ad.cover = cover;
        QUEUED.add(ad);
    }

    /** The next ad a test queued, or null; NativeAdsManager's load answers with these. */
    public static NativeAd takeQueued() {
        return QUEUED.poll();
    }

    private void take(NativeAd other) {
        loaded = other.loaded;
        title = other.title;
        body = other.body;
        callToAction = other.callToAction;
        icon = other.icon;
        cover = other.cover;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setImpressionListener(ImpressionListener impressionListener) {
        this.impressionListener = impressionListener;
    }

    /** Loads; the answer reaches the listener later, through the main looper. */
    public void loadAd() {
        // No network request is made. One main-looper task later, the listener gets the next
        // queued ad or error 1001, whereas the real SDK fetches over the network.
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAd queued = takeQueued();
            if (queued != null) {
                take(queued);
            }
            if (adListener != null) {
                if (queued != null) {
                    adListener.onAdLoaded(this);
                } else {
                    adListener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }

    /** Destroys the ad: unregisters it and drops its listeners and content. */
    public void destroy() {
        unregisterView();
        adListener = null;
        impressionListener = null;
        take(new NativeAd(null, null));
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public Image getAdIcon() {
        return icon;
    }

    public Image getAdCoverImage() {
        return cover;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdBody() {
        return body;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    /** Registers the view that shows this ad: its clicks go to the listener, and the impression listener hears of the impression. */
    public void registerViewForInteraction(View view) {
        unregisterView();
        registered = view;
        view.setOnClickListener(v -> {
            if (adListener != null) {
                adListener.onAdClicked(this);
            }
        });
        // The impression is reported as soon as a view is registered, whereas the Audience Network
        // ad logs it once the view is actually on screen.
        if (impressionListener != null) {
            impressionListener.onLoggingImpression(this);
        }
    }

    /** Unregisters the view given to registerViewForInteraction. */
    public void unregisterView() {
        if (registered != null) {
            registered.setOnClickListener(null);
            registered = null;
        }
    }

    /** Downloads the image off the main thread and shows it in the view; an unreadable image is not shown. */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
        if (image == null || view == null) {
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(image.getUrl()).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** An ad image: URL and size in pixels. */
    public static final class Image {

        private final String url;

        private final int width;

        private final int height;

        public Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /** Which media to cache before an ad counts as loaded. */
    public enum MediaCacheFlag {
        NONE
    }
}
