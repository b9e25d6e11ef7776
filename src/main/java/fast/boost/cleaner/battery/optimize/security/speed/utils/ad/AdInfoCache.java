/*
 * Serializable snapshot of a native ad's text and image bytes, stored in app-private files under a
 * caller-chosen name using Java object serialization. saveToFile stamps the save time and then
 * writes the object. loadFromFile reads it back, or returns null on I/O or class-resolution
 * failure. The class declares no serialVersionUID, so changing its fields changes the computed
 * one. Files written before such a change then fail to deserialize with an IOException and load as
 * null.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.ad;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public final class AdInfoCache implements Serializable {

    /**
     * These bytes come from AppNameProvider.processBitmap. Each stays null when its bitmap could
     * not be loaded.
     */
    public byte[] largeIcon;
    public byte[] bigPicture;

    public String title;
    public String description;
    public String callToAction;
    /**
     * Milliseconds since the epoch, set by saveToFile. It overwrites whatever value the caller put
     * there.
     */
    public long saveTimestamp;

    /**
     * A missing file makes openFileInput throw FileNotFoundException, an IOException, so the
     * result is null rather than an exception.
     */
    public static AdInfoCache loadFromFile(Context context, String param) {
        ObjectInputStream osi = null;
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(param);
            osi = new ObjectInputStream(fis);
            // If the file holds an object of another type, this cast throws ClassCastException.
            // That exception reaches the Throwable branch and is rethrown after the streams are
            // closed.
            AdInfoCache adinfoCache = (AdInfoCache) osi.readObject();
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (osi != null) {
                try {
                    osi.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            return adinfoCache;
        } catch (IOException e3) {
            e3.printStackTrace();
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (osi != null) {
                try {
                    osi.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return null;
        } catch (ClassNotFoundException notFound) {
            notFound.printStackTrace();
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (osi != null) {
                try {
                    osi.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            if (osi != null) {
                try {
                    osi.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    public static void saveToFile(Context context, AdInfoCache adInfoCache, String param) {
        OutputStream os = null;
        ObjectOutputStream oos = null;
        // The stamp is applied before the write is attempted, so the object carries the new time
        // even when the write fails.
        adInfoCache.saveTimestamp = System.currentTimeMillis();
        try {
            // An existing file is replaced, not appended to.
            os = context.openFileOutput(param, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(os);
            oos.writeObject(adInfoCache);
        } catch (IOException e) {
            // Write failures are only printed, so callers cannot tell whether the file was saved.
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }
}
