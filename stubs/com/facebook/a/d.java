// Stand-in for the Audience Network ad listener of a native ad.
package com.facebook.a;

/** Answers to a native ad's load, and its clicks. */
public interface d {

    /** The load failed. */
    void a(c error);

    /** The ad loaded. */
    void a(a_2 ad);

    /** A registered view of the ad was clicked. */
    void a();
}
