// Stand-in for the Bugly upgrade (Beta) module; checking for an upgrade needs nothing here.
package com.tencent.bugly.beta;

/** Bugly Beta. */
public final class Beta {

    /** Checks for an app upgrade. */
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
    }
}
