// Stand-in for the Audience Network native ad; loads answer "no fill" (1001) unless a test queued an ad with queueAd.
package com.facebook.a;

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
 * test queued, or else with error 1001 "No fill". A registered view's click reaches a.a().
 */
public class k extends a_2 {

    private static final Queue<k> QUEUED = new ConcurrentLinkedQueue<>();

    /** Load and click listener. */
    public d a;

    /** Impression listener. */
    public g b;

    private boolean loaded;

    private String title, body, callToAction;

    private l icon, cover;

    private View registered;

    public k(Context context, String placementId) {
    }

    /** A new ad with the content of another, not registered to any view. */
    public k(k other) {
        take(other);
    }

    /** For tests only: the next native ad load (a k, or one ad of a u) delivers this ad instead of "no fill". */
    public static void queueAd(String title, String body, String callToAction, l icon, l cover) {
        k ad = new k(null, null);
        ad.loaded = true;
        ad.title = title;
        ad.body = body;
        ad.callToAction = callToAction;
        ad.icon = icon;
        ad.cover = cover;
        QUEUED.add(ad);
    }

    /** The next ad a test queued, or null; the placement loader p answers with these. */
    public static k takeQueued() {
        return QUEUED.poll();
    }

    private void take(k other) {
        loaded = other.loaded;
        title = other.title;
        body = other.body;
        callToAction = other.callToAction;
        icon = other.icon;
        cover = other.cover;
    }

    /** Loads; the answer reaches the listener a later, through the main looper. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> {
            k queued = takeQueued();
            if (queued != null) {
                take(queued);
            }
            if (a != null) {
                if (queued != null) {
                    a.a(this);
                } else {
                    a.a(new c(1001, "No fill"));
                }
            }
        });
    }

    /** Destroys the ad: unregisters it and drops its listeners and content. */
    public void b() {
        j();
        a = null;
        b = null;
        take(new k(null, null));
    }

    /** Whether the ad has loaded. */
    public boolean c() {
        return loaded;
    }

    /** The icon. */
    public l d() {
        return icon;
    }

    /** The cover image. */
    public l e() {
        return cover;
    }

    public String f() {
        return title;
    }

    public String g() {
        return body;
    }

    public String h() {
        return callToAction;
    }

    /** Registers the view that shows this ad: its clicks go to a.a(), and b hears of the impression. */
    public void a(View view) {
        j();
        registered = view;
        view.setOnClickListener(v -> {
            if (a != null) {
                a.a();
            }
        });
        if (b != null) {
            b.a();
        }
    }

    /** Unregisters the view given to a(View). */
    public void j() {
        if (registered != null) {
            registered.setOnClickListener(null);
            registered = null;
        }
    }

    /** Downloads the image off the main thread and shows it in the view; an unreadable image is not shown. */
    public static void a(l image, ImageView view) {
        if (image == null || view == null) {
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(image.a).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
