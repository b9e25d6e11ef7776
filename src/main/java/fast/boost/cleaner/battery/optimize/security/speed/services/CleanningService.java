/*
 * Used by binding: a client binds, gets the service through LocalBinder, sets a CacheSizeListener
 * and then calls getRunningCacheSize, which lists, measures and stops the cleanable apps on a new
 * thread and posts the byte total back through mainHandler. Set the listener before calling
 * getRunningCacheSize, since the posted result calls it directly.
 */
package fast.boost.cleaner.battery.optimize.security.speed.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import fast.boost.cleaner.battery.optimize.security.speed.utils.apps.CleanerUtils;

/**
 * Bound service of the one-tap boost: measures and stops the running apps that are not
 * white-listed.
 */
public class CleanningService extends Service {

    private final IBinder binder = new LocalBinder();

    /**
     * Tied to the main looper, so listener calls happen on the UI thread whichever thread posts
     * them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only one listener; a second setToFinishListener replaces the first.
     */
    private CacheSizeListener listener;

    public class LocalBinder extends Binder {

        public CleanningService getService() {
            return CleanningService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setToFinishListener(CacheSizeListener listener) {
        this.listener = listener;
    }

    /**
     * Off the UI thread, adds up the memory of the running apps that are not white-listed and
     * stops them; the listener then gets the bytes on the main thread.
     */
    public void getRunningCacheSize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Its returned list is not used here; the call stores the memory total that
                // getUsedMemory reads next, so the two must stay in this order.
                CleanerUtils.listAllTasks(CleanningService.this);
                final long cacheSize = CleanerUtils.getUsedMemory();
                // Runs after the measurement, so the reported bytes are what the apps used before
                // they were stopped.
                CleanerUtils.cleanMemory(CleanningService.this);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCacheSizeUpdated(cacheSize);
                    }
                });
            }
        }).start();
    }
}
