// Stand-in for the Audience Network placement type of a load.
package com.facebook.a.a;

/** The kind of ad a placement loads. */
public enum f_2 {
    NATIVE_UNKNOWN
}
