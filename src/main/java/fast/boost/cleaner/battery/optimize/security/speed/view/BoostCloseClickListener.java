package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.app.Activity;
import android.view.View;

/**
 * The overlay's close button: cancels the boost.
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
    }
}
