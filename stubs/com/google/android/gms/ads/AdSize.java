// Stand-in for the AdMob ad size; the one size the code asks for, with no dimensions of its own.
package com.google.android.gms.ads;

/** A banner size. */
public final class AdSize {

    /** The size the app's banners use. */
    public static final AdSize e = new AdSize();

    /**
     * Private, so no custom width and height, unlike AdMob's AdSize.
     */
    private AdSize() {
    }
}
