/*
 * Every method formats one line and writes it at info level under TAG; the context supplies only
 * the package or class name, and logEvent ignores it. Nothing is batched or stored, so the session
 * start and end lines are the only trace of a session.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * The app's analytics. No analytics service is used: each event and session step is written to
 * the Android log under the tag "Analytics", where a run can read it.
 */
public final class AnalyticsHelper {

    public static final String TAG = "Analytics";

    public static void init(Context context) {
        Log.i(TAG, "session start " + context.getPackageName());
    }

    public static void logEvent(Context context, String name) {
        Log.i(TAG, "event " + name);
    }

    public static void logEventWithParams(Context context, String name, Map params) {
        // params is printed with its own toString, so a HashMap lists its entries in braces in no
        // set order.
        Log.i(TAG, "event " + name + " " + params);
    }

    /** Notes that the given screen came to the front. */
    public static void onResume(Context context) {
        // The simple class name names the screen, for example resume MainActivity.
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    /** Notes that the given screen left the front. */
    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void endSession(Context context) {
        Log.i(TAG, "session end " + context.getPackageName());
    }
}
