// Stand-in for the Facebook SDK settings; setting the application id needs nothing here.
package com.facebook;

/** Facebook SDK settings. */
public final class FacebookSdk {

    /** Sets the Facebook application id. */
    public static void setApplicationId(String applicationId) {
    }
}
