// Stand-in for the app-environment check the ad code asks before loading; it always answers true.
package a.a.a;

import android.content.Context;

/** Environment check. */
public final class wtf {

    /** Whether ads may load in this context: always. */
    public static boolean iswtfok(Context context) {
        return true;
    }
}
