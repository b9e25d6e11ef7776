// Stand-in for the Audience Network ad listener of a native ad.
package com.facebook.ads;

/** Answers to a native ad's load, and its clicks. */
public interface AdListener {

    /** The load failed. */
    void onError(Ad ad, AdError error);

    /** The ad loaded. */
    void onAdLoaded(Ad ad);

    /** A registered view of the ad was clicked. */
    void onAdClicked(Ad ad);
}
