// Stand-in for the Audience Network ad error: a code and its message.
package com.facebook.a;

/** Why a load failed: code g (1001 is "No fill") and message h. */
public final class c {

    public final int g;

    public final String h;

    public c(int code, String message) {
        this.g = code;
        this.h = message;
    }
}
