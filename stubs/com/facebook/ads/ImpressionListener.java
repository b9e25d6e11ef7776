// Stand-in for the Audience Network impression listener of a native ad.
package com.facebook.ads;

/** Told when a native ad is shown. */
public interface ImpressionListener {

    /** The ad's view was registered, so the ad is on screen. */
    void onLoggingImpression(Ad ad);
}
