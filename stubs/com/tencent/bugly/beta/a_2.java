// Stand-in for the Bugly upgrade (Beta) module; configuring it needs nothing here.
package com.tencent.bugly.beta;

/** Bugly Beta. */
public final class a_2 {

    /** Sets the Beta module's two switches. */
    public static void a(boolean first, boolean second) {
    }
}
