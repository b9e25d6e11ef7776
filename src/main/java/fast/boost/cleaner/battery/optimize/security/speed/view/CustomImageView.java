/*
 * An ImageView subclass with no behaviour of its own; its three constructors pass straight to
 * ImageView, so it can be built in code or inflated from a layout, with or without a style.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView of the lock screen's ad banner.
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
