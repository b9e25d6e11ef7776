// Stand-in for the Audience Network AdChoices mark shown beside a native ad.
package com.facebook.a;

import android.content.Context;
import android.widget.TextView;

/** The "AdChoices" label of a native ad. */
public class b_2 extends TextView {

    public b_2(Context context, k ad, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
