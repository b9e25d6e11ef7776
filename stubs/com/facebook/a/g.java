// Stand-in for the Audience Network impression listener of a native ad.
package com.facebook.a;

/** Told when a native ad is shown. */
public interface g {

    /** The ad's view was registered, so the ad is on screen. */
    void a();
}
