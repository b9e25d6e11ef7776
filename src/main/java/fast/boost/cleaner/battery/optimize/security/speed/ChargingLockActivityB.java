/*
 * Charging lock screen variant that draws the battery level as a green rectangular wave with
 * rising bubbles, on top of the base BatteryLockActivity. bindViews supplies this layout and
 * configures the wave. onLockShown starts the animation while charging and schedules it to stop
 * after 24 seconds; onPause stops it and cancels that timer. Battery levels arrive as percentages
 * and become fractions from 0 to 1 for the wave and bubble height, so 75 becomes 0.75.
 * onLockRequested sizes the artwork from a fixed reference design.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;
import com.nineoldandroids.animation.ObjectAnimator;

import fast.boost.cleaner.battery.optimize.security.speed.b.BatteryHelper;
import fast.boost.cleaner.battery.optimize.security.speed.view.BubbleView;
import fast.boost.cleaner.battery.optimize.security.speed.view.BubbleSpawnThread;
import fast.boost.cleaner.battery.optimize.security.speed.view.ShapeType;
import fast.boost.cleaner.battery.optimize.security.speed.view.WaveAnimator;
import fast.boost.cleaner.battery.optimize.security.speed.view.WaveView;

public class ChargingLockActivityB extends BatteryLockActivity {
    BubbleView bubbleView;
    WaveAnimator waveController;
    private ImageView backgroundImage;
    private WaveView waveView;
    private RelativeLayout waterLayout;
    Handler handler;
    /**
     * Posted 24000 ms after the animation starts; onPause removes it from handler.
     */
    private Runnable hideRunnable;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        refreshAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onLockShown();
        waveView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bubbleView.stop(true);
        waveController.cancel();
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    @Override
    protected final void bindViews() {
        // This subclass sets its own layout first, then lets the base class bind its views.
        setContentView(R.layout.activity_charging_locker_test_b);
        super.bindViews();
        bubbleView = (BubbleView) findViewById(R.id.battery_screen_bubble);
        waveView = (WaveView) findViewById(R.id.battery_screen_wave);
        backgroundImage = (ImageView) findViewById(R.id.activity_battery_bg_2);
        waterLayout = (RelativeLayout) findViewById(R.id.rl_water);
        waveController = new WaveAnimator(waveView);
        waveView.setAmplitudeRatio(0.01f);
        WaveView waveView = this.waveView;
        int parseColor = Color.parseColor("#51B355");
        // The border paint is created lazily with anti-aliasing and stroke style, then colored; a
        // stroke width of 0 makes Android draw it as a one-pixel hairline.
        if (waveView.borderPaint == null) {
            waveView.borderPaint = new Paint();
            waveView.borderPaint.setAntiAlias(true);
            waveView.borderPaint.setStyle(Paint.Style.STROKE);
        }
        waveView.borderPaint.setColor(parseColor);
        waveView.borderPaint.setStrokeWidth(0.0f);
        waveView.invalidate();
        this.waveView.setShapeType(ShapeType.RECTANGLE);
        backgroundImage.setVisibility(View.GONE);
        waveController.showWave = true;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    protected final void onLockShown() {
        // Runs only while charging and not already shown; setting inForeground right away keeps
        // repeated calls from restarting the animation until hideRunnable clears it.
        if (!inForeground && isCharging) {
            inForeground = true;
            int batteryLevel = BatteryHelper.getBatteryLevel(this);
            waveController.setWaterLevel((float) (((double) batteryLevel) / 100.0d));
            waveController.showWave = true;
            // With overlayPermissionNeeded set, the bubble height animates from 0 to the level
            // over 10000 ms, slowing toward the end; otherwise it jumps straight to the level.
            if (overlayPermissionNeeded) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(bubbleView, "heightProp", new float[]{0.0f, (float) (((double) batteryLevel) / 100.0d)});
                animator.setDuration(10000L);
                animator.setInterpolator(new DecelerateInterpolator());
                waveController.startWave(true);
                animator.start();
            } else {
                bubbleView.setHeightProp((float) (((double) batteryLevel) / 100.0d));
                waveController.startWave(false);
            }
            BubbleView bubbleView = this.bubbleView;
            // running is cleared first, so the check below always passes and a new
            // BubbleSpawnThread starts on every call that reaches here.
            bubbleView.running = false;
            bubbleView.finishing = false;
            if (!bubbleView.running) {
                bubbleView.running = true;
                new BubbleSpawnThread(bubbleView).start();
            }
            bubbleView.invalidate();
            WaveAnimator waveAnimator = waveController;
            // The stored animator set is restarted only when the wave is meant to show; if it is
            // null, nothing plays.
            if (waveAnimator.showWave) {
                waveAnimator.waveView.setShowWave(true);
                waveAnimator.waveView.setAmplitudeRatio(0.01f);
                if (waveAnimator.animatorSet != null) {
                    waveAnimator.animatorSet.start();
                }
            }
            handler = new Handler();
            // Stops the charging animation after a while
            hideRunnable = new Runnable() {
                @Override
                public final void run() {
                    ChargingLockActivityB.this.bubbleView.stop(false);
                    waveController.cancel();
                    inForeground = false;
                    handler.removeCallbacks(this);
                }
            };
            // 24000 ms after start, the bubbles stop, the wave is cancelled and inForeground goes
            // false, so the next onLockShown while charging starts it again.
            handler.postDelayed(hideRunnable, 24000);
        }
        // When neither shown nor charging, the level is drawn as a still water line with the wave
        // hidden.
        if (!(inForeground || isCharging)) {
            waveController.setWaterLevel((float) (((double) BatteryHelper.getBatteryLevel(this)) / 100.0d));
            waveController.showWave = false;
            waveController.startWave(true);
        }
    }

    @Override
    protected final void onLockRequested() {
        super.onLockRequested();
        float scale;
        // scale is the smaller of height/1437 and width/844, so the 844 by 1437 reference fits
        // inside batteryBackground. Example: width 1688 and height 3000 give 2.09 against 2.0, so
        // scale is 2.0, the image becomes 1200 by 672 and the water area 642 by 2310 with an 88
        // bottom margin.
        if (batteryBackground.getHeight() / 1437.0 > batteryBackground.getWidth() / 844.0) {
            scale = (float) (batteryBackground.getWidth() / 844.0);
        } else {
            scale = (float) (batteryBackground.getHeight() / 1437.0);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backgroundImage.getLayoutParams();
        // Casting to int truncates, so sizes round down.
        layoutParams.height = (int) (336.0f * scale);
        layoutParams.width = (int) (600.0f * scale);
        backgroundImage.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) waterLayout.getLayoutParams();
        layoutParams.height = (int) (1155.0f * scale);
        layoutParams.width = (int) (321.0f * scale);
        layoutParams.setMargins(0, 0, 0, (int) (44.0f * scale));
        waterLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams batteryTextParams = (RelativeLayout.LayoutParams) batteryText.getLayoutParams();
        batteryTextParams.setMargins(0, (int) (scale * 114.0f), 0, 0);
        batteryText.setLayoutParams(batteryTextParams);
        // The battery layout is made visible only after all sizes are set.
        batteryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void updateLevel(int i, int i2) {
        super.updateLevel(i, i2);
        // i is divided by 100 for both views, so a value of 40 sets the bubble height and water
        // level to 0.4.
        bubbleView.setHeightProp((float) (((double) i) / 100.0d));
        waveController.setWaterLevel((float) (((double) i) / 100.0d));
    }
}
