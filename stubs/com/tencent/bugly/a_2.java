// Stand-in for the Bugly crash-report service; starting it needs nothing here.
package com.tencent.bugly;

import android.content.Context;

/** Bugly crash reports. */
public final class a_2 {

    /** Starts crash reporting for the given Bugly app id. */
    public static void a(Context context, String appId) {
    }
}
