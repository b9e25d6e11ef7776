// Stand-in for the AdMob ad listener; the stand-in AdView calls it with the answer to a load.
package com.google.android.gms.ads;

/** Callbacks of an AdMob ad; both do nothing unless overridden. */
public abstract class AdListener {

    /** The ad has loaded. */
    public void onAdLoaded() {
    }

    /** The load failed with one of the AdRequest.ERROR_CODE_* codes. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
