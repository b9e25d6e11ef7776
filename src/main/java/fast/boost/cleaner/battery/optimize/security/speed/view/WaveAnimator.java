/*
 * Drives a WaveView's wave shift, water level and amplitude through ObjectAnimator properties
 * looked up by name. setWaterLevel stores the target level and applies it at once; startWave reads
 * that value, so without an earlier call the level is 0. startWave only builds animatorSet and
 * does not start it, so the caller starts it, and cancel stops it.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public final class WaveAnimator
{

    public WaveAnimator(WaveView waveview)
    {
        showWave = Boolean.valueOf(true);
        waveView = waveview;
    }

    public final void setWaterLevel(float f)
    {
        waterLevel = f;
        waveView.setWaterLevelRatio(f);
    }

    public final void startWave(boolean flag)
    {
        if (showWave.booleanValue())
        {
            List arraylist = new ArrayList();
            // Endless horizontal wave shift
            ObjectAnimator shiftAnimator = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", new float[] {
                0.0F, 1.0F
            });
            shiftAnimator.setRepeatCount(ValueAnimator.INFINITE);
            shiftAnimator.setDuration(2500L);
            shiftAnimator.setInterpolator(new LinearInterpolator());
            arraylist.add(shiftAnimator);
            // With flag true, the level climbs from 0 to waterLevel over 10 s, slowing near the
            // end. With flag false, it jumps straight to waterLevel and the amplitude swells from
            // 0.0001 to 0.01 over 3 s.
            if (flag)
            {
                ObjectAnimator levelAnimator = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", new float[] {
                    0.0F, waterLevel
                });
                levelAnimator.setDuration(10000L);
                levelAnimator.setInterpolator(new DecelerateInterpolator());
                arraylist.add(levelAnimator);
            } else
            {
                waveView.setWaterLevelRatio(waterLevel);
                ObjectAnimator riseAnimator = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", new float[] {
                    0.0001F, 0.01F
                });
                riseAnimator.setDuration(3000L);
                riseAnimator.setInterpolator(new DecelerateInterpolator());
                arraylist.add(riseAnimator);
            }
            // Calm the wave down after a delay
            ObjectAnimator calmAnimator = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", new float[] {
                0.01F, 0.0001F
            });
            // Since all animators play together, this one runs from 14 s to 17 s, so in the false
            // case it follows the swell that ended at 3 s without overlap.
            calmAnimator.setStartDelay(14000L);
            calmAnimator.setDuration(3000L);
            calmAnimator.setInterpolator(new DecelerateInterpolator());
            arraylist.add(calmAnimator);
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(arraylist);
        } else
        {
            // With showWave false nothing animates: the wave is shown nearly flat, with amplitude
            // 1e-10, at waterLevel.
            waveView.setShowWave(true);
            waveView.setAmplitudeRatio(1.0E-010F);
            waveView.setWaterLevelRatio(waterLevel);
        }
    }

    public final void cancel()
    {
        // animatorSet stays null until startWave runs with showWave true, so cancel before that
        // does nothing.
        if (animatorSet != null)
        {
            animatorSet.cancel();
        }
    }

    public WaveView waveView;
    public AnimatorSet animatorSet;
    public Boolean showWave;
    private float waterLevel;
}
