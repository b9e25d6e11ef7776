/*
 * Starts Bugly crash reporting for the given context, then runs a Beta upgrade check with both
 * flags false.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.crashreport;

import android.content.Context;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

/**
 * 初始化crashreport
 *
 */
public final class CrashReportInit {

    public static void initCrashReport(Context context) {
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false);
        // This runs after Bugly.init so the Beta module has been set up by the time the upgrade
        // check is made.
        Beta.checkUpgrade(false, false);
    }

}
