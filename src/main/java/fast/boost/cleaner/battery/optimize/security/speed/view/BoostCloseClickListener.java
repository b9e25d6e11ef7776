/*
 * Connects the overlay's close button to BoostWindow.cancel, then re-enables the main screen's
 * Boost button so the user can start again.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.app.Activity;
import android.view.View;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

/**
 * The overlay's close button: cancels the boost and enables the main screen's Boost button again.
 */
public final class BoostCloseClickListener implements View.OnClickListener {

    final BoostWindow window;
    final Activity activity;

    public BoostCloseClickListener(BoostWindow window, Activity activity) {
        this.window = window;
        this.activity = activity;
    }

    public void onClick(View view) {
        window.cancel(activity);
        // cancel does nothing for a window that is no longer current, but the button is enabled
        // either way.
        activity.findViewById(R.id.water_button).setEnabled(true);
    }
}
