// Stand-in for the Facebook app-events logger; activating and deactivating the app need nothing here.
package com.facebook.appevents;

import android.content.Context;

/** Facebook app events. */
public final class AppEventsLogger {

    /** The app came to the foreground. */
    public static void activateApp(Context context) {
    }

    /** The app went to the background. */
    public static void deactivateApp(Context context) {
    }
}
