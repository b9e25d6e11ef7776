/*
 * Hands control from the accessibility service back to the main screen: the receiver keeps the
 * activity it was built with and, on the broadcast, disables the boost button and starts cleaning.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears &lt;package&gt;.openaccessibility, which the accessibility service sends when it connects
 * after the user opened the accessibility settings from the guide, and starts the boost the user
 * asked for.
 */
final class AccessibilityOpenedReceiver extends BroadcastReceiver {

    final MainActivity activity;

    AccessibilityOpenedReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Disabled before the clean starts, so a tap during it cannot start another.
        activity.boostButton.setEnabled(false);
        activity.startCleaning();
    }
}
