package fast.boost.cleaner.battery.optimize.security.speed.utils.crashreport;

import android.content.Context;

/**
 * 初始化crashreport
 *
 */
public final class CrashReportInit {

    /**
     * Needs a Context; hands it and the app id string to the crash-reporting library.
     */
    public static void initCrashReport(Context context) {
        com.tencent.bugly.a_2.a(context, "YOUR_BUGLY_APP_ID");
        com.tencent.bugly.beta.a_2.a(false, false);
    }

}
