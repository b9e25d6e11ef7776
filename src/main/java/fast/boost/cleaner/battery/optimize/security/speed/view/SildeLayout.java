/*
 * RelativeLayout that lets the user swipe its content to the right to dismiss it. setTouchView
 * registers this layout as the touch listener of a child. onTouch follows the finger with scrollBy
 * while a horizontal drag is active. On release, a Scroller either slides the content off to the
 * right or springs it back. computeScroll drives that Scroller, and the Callback's onFinished
 * fires when a dismiss slide ends. For ScrollView and AbsListView children, events are also
 * forwarded to the child so it keeps its own behaviour.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * 左右滑动的layout
 *
 */
public class SildeLayout extends RelativeLayout implements View.OnTouchListener {

    private View touchView;
    private int downX;
    private int lastX;
    private int downY;
    private Scroller scroller;
    private int touchSlop;
    private int viewWidth;
    private boolean isDragging;
    private boolean shouldDismiss;
    /**
     * Can be null. When it is set, its onFinished is called only when a dismiss slide ends, not
     * when the content springs back.
     */
    private Callback listener;

    public SildeLayout(Context context) {
        super(context);
        init(context);
    }

    public SildeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SildeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SildeLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The platform's minimum finger travel for a gesture, scaled for the device density.
        touchSlop = configuration.getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /**
     * Must be called before swipes can work, since the layout only sees the touches of this view.
     * The argument must not be null.
     */
    public void setTouchView(View touchView) {
        this.touchView = touchView;
        this.touchView.setOnTouchListener(this);
    }

    public View getTouchView() {
        return touchView;
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current offset and posts another redraw until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            // The Scroller reports itself finished on the same step that reaches the final offset,
            // so onFinished is called on the last frame of the slide.
            if (scroller.isFinished()) {
                if (listener != null && shouldDismiss) {
                    listener.onFinished();
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // viewWidth is kept up to date for the dismiss threshold and the slide distance.
        if (changed) {
            viewWidth = getWidth();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Raw screen coordinates are used because scrolling this layout would shift
                // coordinates measured relative to the view.
                downX = (int) event.getRawX();
                lastX = downX;
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:

                int curX = (int) event.getRawX();
                // A finger moving right makes deltaX negative, so scrollBy gives a negative scroll
                // X and the content moves right.
                int deltaX = lastX - curX;
                lastX = curX;
                // A drag starts once the finger moves more than touchSlop sideways while staying
                // within touchSlop vertically. It then lasts until ACTION_UP or ACTION_CANCEL.
                if (Math.abs(curX - downX) > touchSlop
                        && Math.abs((int) event.getRawY() - downY) < touchSlop) {
                    isDragging = true;
                    // For lists, a cancel copy of the event is sent so that the item under the
                    // finger drops its pressed state and does not take a click.
                    if (touchView instanceof AbsListView) {
                        // 取消itemview touch事件
                        MotionEvent motionEvent = MotionEvent.obtain(event);
                        motionEvent
                                .setAction(MotionEvent.ACTION_CANCEL
                                        | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                        v.onTouchEvent(motionEvent);
                    }
                }
                // Scrolling follows the finger only while it is right of the down point, so the
                // swipe works in one direction only.
                if (curX - downX >= 0 && isDragging) {
                    scrollBy(deltaX, 0);
                    // Returning early keeps drag moves away from a ScrollView child, so it does
                    // not scroll vertically at the same time.
                    if (touchView instanceof ScrollView) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                int scrollX1 = getScrollX();
                // On release, dismisses when the content has moved right by at least a fifteenth of
                // the width, which is 72 px on a 1080 px view. A cancelled gesture snaps back.
                if (scrollX1 <= -viewWidth / 15 && event.getAction() == MotionEvent.ACTION_UP) {
                    shouldDismiss = true;
                    // Example: width 1080 and scroll X -200 give leftDistance 880. The slide runs
                    // from -200 by -879 to -1079 over 880 ms, which leaves the content one pixel
                    // short of fully off-screen.
                    int leftDistance = viewWidth + scrollX1;
                    // 手指离开后View向左滚动到消失
                    scroller.startScroll(getScrollX(), 0, -leftDistance + 1, 0, Math.abs(leftDistance));
                    postInvalidate();
                } else {
                    // 手指离开后View向右滚动恢复到起始位置
                    scrollX1 = getScrollX();
                    // Returns to scroll X 0, taking 1 ms per pixel: an offset of -50 springs back
                    // in 50 ms.
                    scroller.startScroll(getScrollX(), 0, -scrollX1, 0, Math.abs(scrollX1));
                    postInvalidate();
                    shouldDismiss = false;
                }

                break;
            default:
                break;
        }

        // 事件交给触摸的View处理
        if ((touchView instanceof ScrollView) || (touchView instanceof AbsListView)) {
            // The child receives every event, including moves after a drag has started, except the
            // ScrollView moves returned early above.
            return v.onTouchEvent(event);
        }
        // Any other kind of child has all its touches consumed here.
        return true;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

}
