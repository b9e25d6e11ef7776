// Stand-in for the AdMob ad request; it carries nothing, since the stand-in AdView never serves an ad.
package com.google.android.gms.ads;

/** An ad request and the error codes a failed load reports. */
public final class AdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Builds an AdRequest. */
    public static final class Builder {

        /** Marks a test device; the stand-in serves no ads, so there is nothing to mark. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            // The request is empty whatever the builder was given, unlike AdMob's, which carries
            // test devices and other targeting.
            return new AdRequest();
        }
    }
}
