// Stand-in for the Audience Network ad type; AdListener.onAdLoaded(Ad) hands the loaded ad to the listener.
package com.facebook.ads;

/** An ad. */
public interface Ad {
}
