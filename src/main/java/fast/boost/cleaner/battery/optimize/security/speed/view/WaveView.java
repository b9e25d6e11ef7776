/*
 * Draws a two-layer sine wave of water clipped to a circle or rectangle, for use in a fill-level
 * animation. onSizeChanged renders one period of both waves into a bitmap a quarter of the view's
 * size. It wraps that bitmap in a BitmapShader that repeats horizontally. onDraw maps the shader
 * through a matrix built from the wave-length, amplitude, shift and water-level ratios, then fills
 * the chosen shape with it. Nothing is drawn until setShowWave(true) has been called and a size
 * has been assigned.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    public static final int TRANSLUCENT_WAVE_COLOR = Color.parseColor("#6651B355");
    public static final int WAVE_COLOR = Color.parseColor("#51B355");
    public static final int DEFAULT_SHAPE_TYPE = ShapeType.CIRCLE;

    public Paint borderPaint;
    private boolean showWave;
    private Matrix shaderMatrix;
    private Paint wavePaint;
    private BitmapShader waveShader;
    private float waveLengthRatio = 1.0f;
    // the ratio of amplitude to the height of the whole circle
    private float amplitudeRatio = 0.05f;
    /**
     * 0.5 puts the water line at mid-height. Larger values raise it through the vertical shift in
     * onDraw.
     */
    private float waterLevelRatio = 0.5f;
    /**
     * Horizontal offset as a fraction of the bitmap width. Since the bitmap holds one wave period,
     * 0.25 shifts the wave by a quarter period when waveLengthRatio is 1.
     */
    private float waveShiftRatio = 0f;
    private int frontColor = TRANSLUCENT_WAVE_COLOR;
    private int backColor = WAVE_COLOR;
    private int shapeType = DEFAULT_SHAPE_TYPE;
    /**
     * Set in onSizeChanged to one full sine period across the downsampled bitmap.
     */
    private double angularFrequency;
    private float amplitude;
    private float waterLevel;
    private float bitmapWidth;
    /**
     * The wave bitmap is built at 1/4 of the view size and scaled back up by the shader matrix,
     * which saves memory.
     */
    private float sampleRatio = 4.0f;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        shaderMatrix = new Matrix();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);

    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    /**
     * 动画时更改波形
     *
     * @param waveShiftRatio Default to be 0.
     */
    public void setWaveShiftRatio(float waveShiftRatio) {
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    /**
     * 修改当water level不在中间时，修改此
     *
     * @param waterLevelRatio Default to be 0.5.
     */
    public void setWaterLevelRatio(float waterLevelRatio) {
        if (this.waterLevelRatio != waterLevelRatio) {
            this.waterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    /**
     * 改变幅度值
     *
     * @param amplitudeRatio Default to be 0.05.
     */
    public void setAmplitudeRatio(float amplitudeRatio) {
        if (this.amplitudeRatio != amplitudeRatio) {
            this.amplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    public float getWaveLengthRatio() {
        return waveLengthRatio;
    }

    /**
     * @param waveLengthRatio Default to be 1.
     */
    public void setWaveLengthRatio(float waveLengthRatio) {
        // Unlike the other setters, this one does not invalidate, so the change shows on the next
        // redraw.
        this.waveLengthRatio = waveLengthRatio;
    }

    /**
     * 显示波浪
     */
    public void setShowWave(boolean showWave) {
        // Does not invalidate by itself. onDraw draws the wave only while this is true.
        this.showWave = showWave;
    }

    /**
     * 更改shape 类型
     */
    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        // a new shape mask may be applied
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 400 px wide view gives a 100 px bitmap and a frequency of 2π/100, so the sine
        // completes once across the bitmap.
        angularFrequency = 2 * Math.PI / (int) (getWidth() / sampleRatio);
        // Amplitude and water level are fixed at 5% and 50% of the bitmap height. The ratio fields
        // change them later only through the shader matrix.
        amplitude = (int) (getHeight() / sampleRatio) * 0.05f;
        waterLevel = (int) (getHeight() / sampleRatio) * 0.5f;
        // With a 400 x 400 view: bitmapWidth 100, amplitude 5 and waterLevel 50, all in bitmap
        // pixels.
        bitmapWidth = (int) (getWidth() / sampleRatio);
        //按采样比缩小的波形位图
        Bitmap bitmap = Bitmap
                .createBitmap((int) (getWidth() / sampleRatio),
                        (int) (getHeight() / sampleRatio),
                        Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint wavePaint = new Paint();
        wavePaint.setStrokeWidth(2);
        wavePaint.setAntiAlias(true);
        // 绘制波纹
        final int endX = (int) (getWidth() / sampleRatio) + 1;
        // One extra column and row past the bitmap size make sure the edge pixels are covered.
        final int endY = (int) (getHeight() / sampleRatio) + 1;
        //temporary用于记录每列像素静态的位置y轴坐标
        final float waveYPositions[] = new float[endX];
        //绘制前景波纹
        wavePaint.setColor(frontColor);
        // Each column is a vertical line from the wave crest down to the bottom, so everything
        // below the curve is filled.
        for (int beginX = 0; beginX < endX; beginX++) {
            double wx = beginX * angularFrequency;
            float beginY =
                    (float) (waterLevel + amplitude * Math.sin(wx));
            canvas.drawLine(beginX, beginY, beginX, endY, wavePaint);
            waveYPositions[beginX] = beginY;
        }
        wavePaint.setColor(backColor);
        // The second wave reuses the first wave's heights read 1/3 of the width ahead, wrapping
        // with the modulo. A 100 px bitmap gives a shift of 33.
        final int wave2Shift = (int) (bitmapWidth / 3);
        // Drawn after the first wave, so the front wave stays visible only in columns where its
        // crest is higher than the shifted one.
        for (int beginX = 0; beginX < endX; beginX++) {
            canvas.drawLine(beginX, waveYPositions[(beginX + wave2Shift) % endX], beginX, endY,
                    wavePaint);
        }

        // 水平方向平铺，垂直方向延伸边缘
        waveShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        // Only the field paint gets the shader. The local wavePaint above, which shadows the
        // field, was only used to build the bitmap.
        this.wavePaint.setShader(waveShader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // modify paint shader according to
        // showWave state
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Before the first size change, waveShader is null and nothing is drawn.
        if (showWave && waveShader != null) {
            // first call after showWave, assign it to our paint
            if (wavePaint.getShader() == null) {
                // The shader is reattached here because the else branch removes it while the wave
                // is hidden.
                wavePaint.setShader(waveShader);
            }

            // sacle shader according to waveLengthRatio and amplitudeRatio
            // this decides the size(waveLengthRatio for x, amplitudeRatio for
            // y) of waves
            shaderMatrix.setScale(waveLengthRatio / 1, amplitudeRatio
                    / 0.05f, 0, waterLevel);
            // translate shader according to waveShiftRatio and waterLevelRatio
            // this decides the start position(waveShiftRatio for x,
            // waterLevelRatio for y) of waves
            shaderMatrix.postTranslate(waveShiftRatio * getWidth()
                            / sampleRatio,
                    (0.5f - waterLevelRatio) * getHeight() / sampleRatio);
            // assign matrix to invalidate the shader
            shaderMatrix.postScale(sampleRatio, sampleRatio, 0, 0);
            // Example: height 400 and waterLevelRatio 0.7 shift the wave by (0.5 - 0.7) * 100 =
            // -20 bitmap px. The water line moves from 50 to 30 bitmap px, which is 120 view px
            // from the top after the x4 scale, leaving 70% filled. amplitudeRatio 0.1 doubles the
            // wave height about the water line.
            waveShader.setLocalMatrix(shaderMatrix);


            // borderPaint is public and set from outside. When it is null, no border is drawn and
            // the shape uses the full view.
            float borderWidth =
                    borderPaint == null ? 0 : borderPaint.getStrokeWidth();
            switch (shapeType) {
                case ShapeType.CIRCLE:
                    if (borderWidth > 0) {
                        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                                (getWidth() - borderWidth) / 2f - 1f,
                                borderPaint);
                    }
                    // The radius comes from the width only, so the circle is inset by the border
                    // width.
                    float radius = getWidth() / 2f - borderWidth;
                    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius,
                            wavePaint);
                    break;
                case ShapeType.RECTANGLE:
                case ShapeType.SQUARE:
                    if (borderWidth > 0) {
                        canvas.drawRect(borderWidth / 2f, borderWidth / 2f,
                                getWidth() - borderWidth / 2f - 0.5f,
                                getHeight() - borderWidth / 2f
                                        - 0.5f, borderPaint);
                    }
                    // The wave rectangle is inset by the full border width, and the border stroke
                    // is centred half a width in from the edge.
                    canvas.drawRect(borderWidth, borderWidth, getWidth()
                            - borderWidth, getHeight() - borderWidth, wavePaint);
                    break;
            }
        } else {
            // When the wave is hidden, nothing is drawn and the shader is removed until showWave
            // is set again.
            wavePaint.setShader(null);
        }
    }

}
