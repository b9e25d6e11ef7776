/*
 * Ties the overlay's start animation to BoostWindow.beginCleaning so cleaning begins only when the
 * animation ends; start and repeat events are ignored.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.view.animation.Animation;

/**
 * Starts the cleaning once the overlay's start animation has run.
 */
public final class BoostStartAnimationListener implements Animation.AnimationListener {

    final BoostWindow window;

    public BoostStartAnimationListener(BoostWindow window) {
        this.window = window;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        window.beginCleaning();
    }
}
