// Stand-in for the Audience Network media-cache flags of a native ads manager load.
package com.facebook.a;

/** Which media to cache before an ad counts as loaded. */
public enum m {
    NONE
}
