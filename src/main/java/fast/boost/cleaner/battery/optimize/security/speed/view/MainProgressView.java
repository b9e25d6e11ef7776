/*
 * Circular progress view that reveals a scaled image as a pie slice. init scales the drawable
 * main_progress to the rocket_small_loading_size width and prepares a red fill paint with an
 * SRC_IN transfer mode. onSizeChanged records the centre point. onDraw draws the slice in an
 * offscreen layer and then draws the image through it, so only the part of the image under the
 * slice appears. setPercent changes the slice and triggers a redraw.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

/**
 * 提供外部使用的进度loading view
 *
 */
public class MainProgressView extends View {
    /**
     * The scaled image, with its width equal to the rocket_small_loading_size dimension and its
     * height scaled by the same factor.
     */
    private Bitmap progressBitmap;
    private PorterDuffXfermode xfermode;
    private Paint fillPaint;
    private RectF arcRect;

    /**
     * Starts at 50. Only the integer sweep 360 * percent / 100 depends on it.
     */
    private int percent;

    private Paint textPaint;

    int width, height;

    private Rect bitmapRect;

    int centerX, centerY;

    private Paint.FontMetricsInt fontMetrics;

    public MainProgressView(Context context) {
        super(context);
        init();
    }

    public MainProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MainProgressView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    private void init() {
        setFocusable(true);
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.main_progress);
        float w = b.getWidth();
        // Example: a 200 px wide drawable and a 100 px dimension give a scale of 0.5 on both axes,
        // so the aspect ratio is kept.
        float scale = ((int) getResources().getDimension(R.dimen.rocket_small_loading_size)) / w;

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // The true argument enables filtering, which smooths the downscaled bitmap.
        progressBitmap = Bitmap.createBitmap(
                b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);

        // SRC_IN keeps the source pixels only where the layer already has alpha, so the image
        // shows only inside the drawn arc.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        fillPaint = new Paint();
        fillPaint.setXfermode(xfermode);
        fillPaint.setColor(Color.parseColor("#ff0000"));
        arcRect = new RectF();
        arcRect.left = 0;
        arcRect.top = 0;

        percent = 50;

        textPaint = new Paint();
        textPaint.setColor(Color.GREEN);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(60);

        // centerX and centerY are still 0 during init, so this rect is centred on the view's
        // origin.
        bitmapRect = new Rect(centerX - progressBitmap.getWidth() / 2,
                centerY - progressBitmap.getHeight() / 2,
                centerX + progressBitmap.getWidth() / 2,
                centerY + progressBitmap.getWidth() / 2);

        fontMetrics = textPaint.getFontMetricsInt();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The centre is only known once a size is assigned, so onDraw relies on this having run
        // first.
        width = w;
        height = h;
        centerX = width / 2;
        centerY = height / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In the layout editor nothing is drawn, and only the transfer mode is set.
        if (!this.isInEditMode()) {
            fillPaint.setXfermode(null);
            // The offscreen layer limits SRC_IN to the arc and the image. Drawn straight onto the
            // canvas, it would also mask against whatever lies behind the view.
            int layerCount = canvas.saveLayer(
                    centerX - progressBitmap.getWidth() / 2,
                    centerY - progressBitmap.getHeight() / 2,
                    centerX + progressBitmap.getWidth() / 2,
                    centerY + progressBitmap.getWidth() / 2,
                    null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                            | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                            | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                            | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            // The arc's bounds equal the image's bounds, so the slice covers exactly the image
            // area.
            arcRect.left = centerX - progressBitmap.getWidth() / 2;
            arcRect.top = centerY - progressBitmap.getHeight() / 2;
            arcRect.right = centerX + progressBitmap.getWidth() / 2;
            arcRect.bottom = centerY + progressBitmap.getWidth() / 2;

            fillPaint.setXfermode(null);
            // The arc starts at 90 degrees, which is straight down, and sweeps clockwise. percent
            // 50 gives 180 degrees. percent 33 gives 11880 / 100 = 118 degrees, because the
            // division is integer division.
            canvas.drawArc(arcRect, 90, (percent * 360) / 100, true, fillPaint);
            // Set only after the arc, so that the arc itself is drawn normally to give the layer
            // its alpha.
            fillPaint.setXfermode(xfermode);
            canvas.drawBitmap(progressBitmap,
                    centerX - progressBitmap.getWidth() / 2,
                    centerY - progressBitmap.getHeight() / 2,
                    fillPaint);

            // Merges the masked image back onto the view's canvas.
            canvas.restoreToCount(layerCount);

            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextAlign(Paint.Align.CENTER);

        } else {
            fillPaint.setXfermode(xfermode);
        }
    }

    /**
     * No range check is made, so values above 100 sweep past a full circle and negative values
     * sweep counter-clockwise.
     */
    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }

}
