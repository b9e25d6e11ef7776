/*
 * Checks the reason extra on system-dialog broadcasts and cancels the boost only for the home key.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Cancels the boost when the home key closes the system dialogs (ACTION_CLOSE_SYSTEM_DIALOGS with
 * reason "homekey").
 */
public final class SystemDialogReceiver extends BroadcastReceiver {

    final BoostWindow window;
    final Context context;

    public SystemDialogReceiver(BoostWindow window, Context context) {
        this.window = window;
        this.context = context;
    }

    public void onReceive(Context context, Intent intent) {
        if ("homekey".equals(intent.getStringExtra("reason"))) {
            // The constructor's context, not the broadcast's, goes to cancel; other reasons, such
            // as recentapps, are ignored.
            window.cancel(this.context);
        }
    }
}
