// Stand-in for the Audience Network native-ads-manager listener.
package com.facebook.a;

/** Answers to a u (native ads manager) load. */
public interface v {

    /** The ads loaded into u.e. */
    void b();

    /** The load failed. */
    void b(c error);
}
