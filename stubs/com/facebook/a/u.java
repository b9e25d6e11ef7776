// Stand-in for the Audience Network native ads manager: the ads its loader p brings for one placement.
package com.facebook.a;

import android.content.Context;

import com.facebook.a.a.p;

import java.util.ArrayList;
import java.util.List;

/** Native ads of one placement, loaded by h and handed out in turn (f counts the ads taken). */
public class u {

    /** The ad size a native placement asks for: none fixed. */
    public static final int a = -1;

    public final Context b;

    /** Placement id. */
    public final String c;

    /** How many ads one load asks for. */
    public final int d = 1;

    /** Whether the loader's own reloading is switched off. */
    public boolean i;

    /** The loaded ads. */
    public List<k> e = new ArrayList<>();

    /** Rotation index: how many ads were taken so far. */
    public int f;

    /** Told when a load ends. */
    public v g;

    /** The loader. */
    public p h;

    public u(Context context, String placementId) {
        this.b = context;
        this.c = placementId;
    }
}
