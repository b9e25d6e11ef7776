/*
 * Decodes the app's drawable resources into fresh Bitmaps for custom views; the only one here is
 * the bubble, and each caller owns the bitmap it gets.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

/**
 * Bitmaps the views draw.
 */
public final class BitmapUtils {

    /**
     * The bubble image BubbleView draws. Each call decodes a new bitmap, since the view recycles
     * its own when it is detached.
     */
    public static Bitmap getBubbleBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.bubble);
    }
}
