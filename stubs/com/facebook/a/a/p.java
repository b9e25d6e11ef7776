// Stand-in for the Audience Network placement loader; a load answers on the main looper with ads a test queued (k.queueAd) or "no fill" (1001).
package com.facebook.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.a.c;
import com.facebook.a.k;
import com.facebook.a.u$1;

import java.util.ArrayList;
import java.util.List;

/** Loads up to count ads for one placement and reports them to e_3. */
public class p {

    /** Whether the placement reloads by itself; the stand-in never reloads, so switching it off changes nothing. */
    public boolean b = true;

    /** The main-looper handler that carries the answer. */
    public final Handler c = new Handler(Looper.getMainLooper());

    /** The answer of a load, posted on c; removing it from c cancels an answer not yet given. */
    public final Runnable d = this::answer;

    /** Told of the answer. */
    public u$1 e_3;

    private final int count;

    public p(Context context, String placementId, f_2 type, int adSize, int count) {
        this.count = count;
    }

    /** Loads; the answer comes later through c. */
    public void a() {
        c.post(d);
    }

    private void answer() {
        List<k> ads = new ArrayList<>();
        for (k ad; ads.size() < count && (ad = k.takeQueued()) != null; ) {
            ads.add(ad);
        }
        if (e_3 == null) {
            return;
        }
        if (ads.isEmpty()) {
            e_3.a(new c(1001, "No fill"));
        } else {
            e_3.a(ads);
        }
    }
}
