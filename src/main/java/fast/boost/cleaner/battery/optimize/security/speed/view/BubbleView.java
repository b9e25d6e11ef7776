/*
 * Animated view that draws bubbles rising from the bottom while drifting sideways.
 * BubbleSpawnThread adds to the shared bubbles list and reads random, the view size and finishing.
 * onDraw runs on the UI thread and advances, draws and removes bubbles on each frame. It keeps
 * invalidating itself, so it stays animated until stop has been called and the list has emptied.
 * The bitmap is recycled on detach, so the view cannot draw again after that.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import fast.boost.cleaner.battery.optimize.security.speed.utils.BitmapUtils;

/**
 * 从底部向上飘动的气泡
 *
 */
public class BubbleView extends View {


    /**
     * Loaded by each constructor. Each bubble is a scaled copy of this bitmap. It is recycled and
     * set to null in onDetachedFromWindow.
     */
    Bitmap bubbleBitmap;
    /**
     * Refreshed at the start of every onDraw. The spawn thread reads them to place new bubbles.
     */
    int viewWidth, viewHeight;
    /**
     * BubbleSpawnThread adds to this list while onDraw reads and removes from it, so it is
     * synchronized.
     */
    List bubbles = Collections.synchronizedList(new ArrayList());
    /**
     * Shared with BubbleSpawnThread, which makes all the random choices.
     */
    Random random = new Random();
    public boolean running = false;
    /**
     * Volatile because the spawn thread polls it from another thread.
     */
    public volatile boolean finishing = false;
    /**
     * Fraction of the height that bubbles may rise before they are dropped. 1 lets them reach the
     * top, and 0.5 removes them at mid-height.
     */
    float heightProp = 1f;
    Paint paint = new Paint();

    public BubbleView(Context context) {
        super(context);
        bubbleBitmap = BitmapUtils.getBubbleBitmap(context);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubbleBitmap = BitmapUtils.getBubbleBitmap(context);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bubbleBitmap = BitmapUtils.getBubbleBitmap(context);
    }

    /**
     * Stops the spawner. Without clearing, the bubbles already on screen finish their rise, and
     * onDraw keeps redrawing until the list is empty.
     */
    public final void stop(boolean mayBeClear) {
        finishing = true;
        if (mayBeClear) {
            // Swapping in a new empty list drops every queued bubble at once, which lets onDraw
            // stop invalidating after its next frame.
            bubbles = Collections.synchronizedList(new ArrayList());
        }
    }

    public float getHeightProp() {
        return heightProp;
    }

    public void setHeightProp(float _heightProp) {
        this.heightProp = _heightProp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();


        // The loop walks a snapshot, so removals from the shared list and adds from the spawn
        // thread cannot break the iterator.
        List bs = new ArrayList(bubbles);
        Iterator i = bs.iterator();
        while (i.hasNext()) {
            BubbleState b = (BubbleState) i.next();
            if (b == null) {
                continue;
            }
            //够高了，移除
            if (b.y - b.riseSpeed <= viewHeight * (1 - heightProp)) {
                // The bubble is dropped when its next step would reach the cut-off line. With
                // height 800 and heightProp 0.5 the line is y = 400, so a bubble at y = 403 with
                // speed 3 is removed.
                bubbles.remove(b);
                continue;
            }
            //快要到左边界了，移除
            if (b.x <= 0) {
                bubbles.remove(b);
                continue;
            }

            //快要到右边界了,移除
            if ((b.x + b.size * 2) >= viewWidth) {
                // A bubble is removed when x + 2 * size reaches the view width.
                bubbles.remove(b);
                continue;
            }
            // Looked up before the move, so that set can write the bubble back into the same slot
            // of the live list.
            int index = bubbles.indexOf(b);

            //vx+r<=x0  则 vx = x0
            if ((b.x + b.driftX) <= b.size) {
                // This keeps the drift at least size from the left edge and at most viewWidth -
                // size.
                b.x = b.size;
            }
            //vx+r >= vw - x0, vx = vw - x0
            else if ((b.x + b.driftX) >= viewWidth - b.size) {
                // Example: width 400 and size 20 clamp x to 380 once x + drift reaches 380. The
                // left branch clamps to 20 in the same way.
                b.x = viewWidth - b.size;
            } else {
                b.x += b.driftX;
            }

            // y decreases each frame, so the bubble rises by riseSpeed pixels per frame.
            b.y -= b.riseSpeed;
            // The list holds the same object that was just changed, so this write stores that
            // object back into its slot.
            bubbles.set(index, b);
            Matrix matrix = new Matrix();
            // The bubble is drawn size * 1.5 pixels square whatever the bitmap's own size, so size
            // 20 gives 30 px.
            matrix.setScale((b.size / (bubbleBitmap.getWidth() * 1F)) * 1.5F, (b.size / (bubbleBitmap.getHeight() * 1F)) * 1.5F);
            // The bitmap's top-left corner is drawn 10 px right of and below the bubble's stored
            // position.
            matrix.postTranslate(b.x + 10, b.y + 10);
            canvas.drawBitmap(bubbleBitmap, matrix, paint);
        }

        // Drawing continues every frame until finishing is set. After that it continues only while
        // bubbles remain, so the last frame happens when the list goes empty.
        if (!finishing) {
            invalidate();
        } else {
            if (bubbles.size() > 0) {
                invalidate();
            }
        }



    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // onDraw has no null check on the bitmap, so the view cannot draw after this point.
        if (null != bubbleBitmap && !bubbleBitmap.isRecycled()) {
            bubbleBitmap.recycle();
            bubbleBitmap = null;
        }
        System.gc();
    }
}
