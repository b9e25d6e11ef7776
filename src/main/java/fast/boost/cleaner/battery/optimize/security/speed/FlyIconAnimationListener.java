/*
 * Ends the fly-icon animation by taking the icon view out of the main layout and clearing the
 * activity's reference to it.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import android.view.View;
import android.view.animation.Animation;

/**
 * The fly-icon animation: once the icon has flown to the white-list button it leaves the layout.
 */
final class FlyIconAnimationListener implements Animation.AnimationListener {

    final MainActivity activity;

    FlyIconAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /** The icon is removed after the drawing pass that ends its animation. */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Captured now because clearFlyIcon below runs before the posted removal does, so the
        // runnable must not read activity.flyIcon itself.
        final View icon = activity.flyIcon;
        activity.mainLayout.post(new Runnable() {
            public void run() {
                activity.mainLayout.removeView(icon);
            }
        });
        activity.clearFlyIcon();
    }
}
