// Stand-in for the Facebook app-events logger; activating and deactivating the app need nothing here.
package com.facebook.b;

import android.content.Context;

/** Facebook app events. */
public final class a_2 {

    /** The app came to the foreground. */
    public static void a(Context context) {
    }

    /** The app went to the background. */
    public static void b(Context context) {
    }
}
