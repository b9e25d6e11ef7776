/*
 * Logs an analytics event when an impression is recorded. A P1 or P2 placement logs the notify-ad
 * event and a Pr1 or Pr2 placement logs the boost event; any other placement logs nothing.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.ad;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.ImpressionListener;

import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AdIds;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;

final class AdImpressionListener implements ImpressionListener {

    private AdManager2 owner;

    private Context context;

    private String placementId;

    AdImpressionListener(AdManager2 owner, Context context, String placementId) {
        super();
        this.owner = owner;
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        // The P ids are checked first, so an id that matches both families logs only the notify-ad
        // event.
        if (AdIds.getP1Id(this.context).equals(this.placementId) || AdIds.getP2Id(this.context).equals(this.placementId)) {
            AnalyticsHelper.logEvent(this.context, "ad_NofityAdImpress");
        } else if (AdIds.getPr1Id(this.context).equals(this.placementId) || AdIds.getPr2Id(this.context).equals(this.placementId)) {
            AnalyticsHelper.logEvent(this.context, "ad_NofityBoostAdImpress");
        }
    }
}
