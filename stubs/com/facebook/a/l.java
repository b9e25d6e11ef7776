// Stand-in for the Audience Network ad image: URL and size.
package com.facebook.a;

/** An ad image: URL a, height b, width c (pixels). */
public final class l {

    public final String a;

    public final int b;

    public final int c;

    public l(String url, int width, int height) {
        this.a = url;
        this.c = width;
        this.b = height;
    }
}
