/*
 * Logs one analytics event, named ad_Clicked, through AnalyticsHelper each time an ad click is
 * reported, using the caller's context.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.click;

import android.content.Context;

import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;

/**
 * Told of every ad click.
 */
public final class ClickNotifyHelper {

    public static void onAdClicked(Context context) {
        AnalyticsHelper.logEvent(context, "ad_Clicked");
    }
}
