/*
 * Particle view that moves each BubbleSpec in the stars list a fixed step per frame toward a
 * target point. The target is at half the width and 60% of the height. onDraw copies the list,
 * removes particles that are within 5 px of the target on either axis, and moves and draws the
 * rest. It keeps invalidating while particles remain or finishing is false. The particle bitmap is
 * recycled on detach.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 向目标位置移动的粒子
 */
public class StarView extends View {


    Bitmap starBitmap;
    private int viewWidth, viewHeight;
    /**
     * The particles to draw. Each one is moved by onDraw and removed once it reaches the target.
     */
    private List stars = new ArrayList();
    private Random random = new Random();
    /**
     * The target point lies at these fractions of the view width and height. A 1000 x 800 view
     * targets (500, 480).
     */
    private float targetYRatio = 0.6F;
    private float targetXRatio = 0.5F;
    private boolean finishing = false;
    Paint paint = new Paint();

    public StarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This is the only constructor. It loads the particle drawable that every star is drawn
        // with.
        starBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.particle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Iterating over a copy allows removal from stars inside the loop.
        List bs = new ArrayList(stars);
        Iterator i = bs.iterator();
        while (i.hasNext()) {
            BubbleSpec b = (BubbleSpec) i.next();
            if (b == null) {
                continue;
            }
            //position当前位置（vx, vy）与目标位置(x, y)的差距小于5时，即到了目标位置
            if (Math.abs(b.velocityY - viewHeight * targetYRatio) <= 5
                    || Math.abs(b.velocityX - viewWidth * targetXRatio) <= 5) {
                // One axis within 5 px is enough. A particle level with the target row is removed
                // even if it is far away sideways.
                stars.remove(b);
                continue;
            }
            int index = stars.indexOf(b);
            // velocityX and velocityY are used as the particle's position. radius and posY are the
            // amounts added to them each frame.
            b.velocityY += b.posY;
            b.velocityX += b.radius;
            stars.set(index, b);
            Matrix matrix = new Matrix();
            // The bitmap is scaled to 2 * posX pixels on each side, so posX 10 draws a 20 px star.
            matrix.setScale((b.posX / (starBitmap.getWidth() * 1F)) * 2, (b.posX / (starBitmap.getHeight() * 1F)) * 2);
            matrix.postTranslate(b.velocityX + 10, b.velocityY + 10);
            canvas.drawBitmap(starBitmap, matrix, paint);
        }
        // Same redraw rule as BubbleView: keep animating until finishing is set and every particle
        // has been removed.
        if (!finishing) {
            invalidate();
        } else {
            if (stars.size() > 0) {
                invalidate();
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != starBitmap && !starBitmap.isRecycled()) {
            starBitmap.recycle();
            starBitmap = null;
        }
        System.gc();
    }
}
