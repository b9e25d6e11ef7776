package fast.boost.cleaner.battery.optimize.security.speed.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Utility class for checking phone call state.
 */
public final class CallStateUtils {

    /**
     * Gets the current call state.
     * @param context Application context
     * @return Call state constant from TelephonyManager
     */
    private static int getCallState(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        return telephonyManager.getCallState();
    }

    /**
     * Checks if phone is idle (not in a call).
     * @param context Application context
     * @return true if phone is idle, false if in a call
     */
    public static boolean isPhoneIdle(Context context) {
        // The call state is read twice, so it can change between the reads. Only RINGING and
        // OFFHOOK count as busy; every other state counts as idle.
        return !(getCallState(context) == TelephonyManager.CALL_STATE_RINGING)
                && !(getCallState(context) == TelephonyManager.CALL_STATE_OFFHOOK);
    }
}
