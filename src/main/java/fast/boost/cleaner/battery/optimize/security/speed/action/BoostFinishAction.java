/*
 * Thin wrappers over EventTimeStore: isNeeded asks whether a clean is overdue, and run stamps the
 * current time as the clean time.
 */
package fast.boost.cleaner.battery.optimize.security.speed.action;

import android.content.Context;

import fast.boost.cleaner.battery.optimize.security.speed.b.EventTimeStore;

/**
 * Runs when the boost animation of the notification's result screen ends.
 */
public final class BoostFinishAction {

    /** True when the last clean is overdue, so this boost counts as a new clean. */
    public static boolean isNeeded(Context context) {
        return EventTimeStore.isCleanOverdue(context);
    }

    /** Records the clean, as QuickBoostActivity does after its own. */
    public static void run(Context context) {
        EventTimeStore.setCleanTime(context);
    }
}
