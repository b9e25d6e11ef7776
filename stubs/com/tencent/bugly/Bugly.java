// Stand-in for the Bugly crash-report service; starting it needs nothing here.
package com.tencent.bugly;

import android.content.Context;

/** Bugly crash reports. */
public final class Bugly {

    /** Starts crash reporting for the given Bugly app id. */
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
