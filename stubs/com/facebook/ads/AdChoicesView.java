// Stand-in for the Audience Network AdChoices mark shown beside a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** The "AdChoices" label of a native ad. */
public class AdChoicesView extends TextView {

    /**
     * Ignores the ad and the expandable flag and shows fixed text; the Audience Network view shows
     * the ad's AdChoices mark.
     */
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
