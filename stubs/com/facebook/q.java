// Stand-in for the Facebook SDK settings; setting the application id needs nothing here.
package com.facebook;

/** Facebook SDK settings. */
public final class q {

    /** Sets the Facebook application id. */
    public static void a(String applicationId) {
    }
}
