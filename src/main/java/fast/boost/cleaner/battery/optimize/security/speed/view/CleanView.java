/*
 * Draws a pie slice sized by a 0 to 1 progress value; setProgress stores the value and asks for a
 * redraw, and onDraw recomputes the padded bounds on every pass.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a share of a disc, clockwise from the top, in the colour of {@link #paint}.
 */
public class CleanView extends View {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private final RectF bounds = new RectF();

    public CleanView(Context context) {
        this(context, null);
    }

    public CleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /** The share to draw, 0 to 1. */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Starting at -90 degrees puts the slice's edge at 12 o'clock; a progress of 0.25 sweeps
        // 90 degrees to 3 o'clock, and useCenter true closes it into a wedge.
        canvas.drawArc(bounds, -90F, 360F * progress, true, paint);
    }
}
