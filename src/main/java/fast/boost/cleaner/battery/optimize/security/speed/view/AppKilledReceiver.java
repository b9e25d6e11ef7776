/*
 * Passes the accessibility service's appkilled broadcast to BoostWindow.appKilled, which counts
 * one app as cleaned and schedules the next step.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears com.nevergiveup.doit.appkilled, which the accessibility service sends when it has stopped
 * the app on screen.
 */
public final class AppKilledReceiver extends BroadcastReceiver {

    final BoostWindow window;

    public AppKilledReceiver(BoostWindow window) {
        this.window = window;
    }

    public void onReceive(Context context, Intent intent) {
        window.appKilled();
    }
}
