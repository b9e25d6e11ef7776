/*
 * Callback of CleanningService.getRunningCacheSize; the value is a byte total from CleanerUtils.
 */
package fast.boost.cleaner.battery.optimize.security.speed.services;

/**
 * Told by CleanningService, on the main thread, how much memory its clean released.
 */
public interface CacheSizeListener {

    void onCacheSizeUpdated(long cachesize);
}
