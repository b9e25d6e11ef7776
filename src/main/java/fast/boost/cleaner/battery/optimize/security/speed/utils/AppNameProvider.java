/*
 * Moves ad images between three forms: a URL downloaded into a Bitmap, a Bitmap compressed to PNG
 * bytes for caching, and those bytes decoded back; releaseImage detaches an image from its
 * ImageView. processBitmap and decodeBitmap are inverse, and since PNG is lossless the cached
 * bytes give back the same pixels. loadBitmap is the only method that touches the network.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap helpers for the ad images: loading from a URL, the bytes AdInfoCache stores, and freeing.
 */
public final class AppNameProvider {

    /** Returns null for bytes that do not decode. */
    public static Bitmap decodeBitmap(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Downloads the image at the URL; null when it cannot be had. Blocks, so callers run it off
     * the main thread.
     */
    public static Bitmap loadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15 s each for connecting and for reading; a slow server makes the call end in an
            // IOException and return null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            try {
                // decodeStream also returns null for a response that is not an image, so null
                // covers both kinds of failure.
                return BitmapFactory.decodeStream(in);
            } finally {
                // Closed in its own finally so the stream is released even when decoding throws.
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the return from inside the try.
                connection.disconnect();
            }
        }
    }

    /** The bitmap as PNG bytes, which decodeBitmap reads back. */
    public static byte[] processBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG ignores the quality argument, so 100 changes nothing.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Takes the image off the view so its bitmap can be collected. The bitmap is not recycled:
     * it may be a resource bitmap that other views share, and the screens recycle the bitmaps
     * they decode themselves. A null view (never set up) is skipped.
     */
    public static void releaseImage(ImageView view) {
        if (view == null) {
            return;
        }
        Drawable drawable = view.getDrawable();
        view.setImageDrawable(null);
        if (drawable != null) {
            // Clearing the callback unlinks the drawable from the view, so a shared drawable no
            // longer holds on to it.
            drawable.setCallback(null);
        }
    }
}
