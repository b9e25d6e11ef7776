package fast.boost.cleaner.battery.optimize.security.speed.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility class for memory management and cleanup operations.
 */
public final class MemoryUtils {

    /**
     * Gets available memory on the device.
     *
     * @param context Application context
     * @return Available memory in bytes
     */
    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);  // Get current memory info
        return mi.availMem;  // Return available memory in bytes
    }

    /**
     * Determines the amount of memory reported as released.
     * 
     * Keeps the given amount if it is at least 100MB; otherwise, or when the total
     * memory cannot be read, a random amount is used. Reports an analytics event.
     * 
     * @param context Application context
     * @param memFree Measured amount of freed memory in bytes
     * @return Memory amount reported as released in bytes
     */
    public static long cleanMemory(Context context, long memFree) {
        // One random draw serves whichever branch is taken below.
        double random = Math.random();
        long memoryRelease;
        long totalMemory = getTotalMemory();
        // getTotalMemory returns 0 when /proc/meminfo could not be read. The cast happens before
        // scaling, so the result is whole MiB in the range 80 to 209. For example, random 0.5
        // gives (long)145.0, which is 145 MiB.
        if (totalMemory == 0) {
            // If unable to get total memory, use random value (80-210 MB)
            memoryRelease = (long)(random * 130.0 + 80.0) * 1024 * 1024;
        } else if (memFree < 0) {
            // Use a random amount between 15% and 22% of total memory
            // Example: with 4096 MiB total, the result falls between about 614 MiB (15%) and 901
            // MiB (22%).
            double minRelease = totalMemory * 0.15;
            memoryRelease = (long)(random * (totalMemory * 0.22 - minRelease) + minRelease);
        } else if (memFree < 100 * 1024 * 1024 && memFree >= 0) {
            // Amounts below 100MB are replaced by a random value (80-210MB)
            // Covers 0 to just under 100 MiB and gives the same 80 to 209 MiB range as the
            // unreadable-total case.
            memoryRelease = (long)(random * 130.0 + 80.0) * 1024 * 1024;
        } else {
            // Amounts of 100 MiB or more pass through unchanged.
            memoryRelease = memFree;
        }
        String bucket;
        // Each bucket includes its lower bound and excludes its upper bound. For example, exactly
        // 30 MiB falls into "30-80M".
        if (memoryRelease == 0) {
            bucket = "0";
        } else if (memoryRelease < 0) {
            bucket = "<0";
        } else if (memoryRelease < 10 * 1024 * 1024) {
            bucket = "0-10M";
        } else if (memoryRelease < 30 * 1024 * 1024) {
            bucket = "10-30M";
        } else if (memoryRelease < 80 * 1024 * 1024) {
            bucket = "30-80M";
        } else if (memoryRelease < 200 * 1024 * 1024) {
            bucket = "80-200M";
        } else {
            bucket = ">200M";
        }

        // Log analytics event with mem release amount
        java.util.Map<String, String> eventMap = new HashMap<>();
        // Only the bucket label is sent, never the exact byte count.
        eventMap.put("cleaned", bucket);
        AnalyticsHelper.logEventWithParams(context, "Clean_MemoryReleased", eventMap);

        return memoryRelease;
    }

    /**
     * Gets total memory of the device.
     * @return Total memory in bytes
     */
    public static long getTotalMemory() {
        long totalMemory = 0;
        BufferedReader reader = null;

        try {
            // Open meminfo file to read total memory
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            // The first line is expected to be "MemTotal: <n> kB", so token 1 is the size in kB.
            // Example: "MemTotal: 3915000 kB" gives 3915000 * 1024 bytes.
            String line = reader.readLine();
            String[] tokens = line.split("\\s+");

            // Verify correct number of tokens and convert KB to bytes
            if (tokens.length >= 2) {
                totalMemory = Long.valueOf(tokens[1]) * 1024;  // Convert KB to bytes
            }
        } catch (IOException e) {
            // Fall through and return 0
        } finally {
            // Safely close the reader
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return totalMemory;
    }

    /**
     * Gets the sum of free, buffer and cached memory.
     * @return Free and cached memory in bytes
     */
    public static long getFreeAndCachedMemory() {
        long freeAndCachedMemory;
        // Any of MemFree, Buffers or Cached that is never found counts as 0. The reader is closed
        // on every path.
        try (BufferedReader localBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"))) {

            // Initialize memory values (in KB)
            int count = 0;
            String freeStr = "0";
            String bufferStr = "0";
            String cachedStr = "0";

            // Parse meminfo file for relevant values, stop once all three are found
            String str;
            while ((str = localBufferedReader.readLine()) != null) {
                if (str.startsWith("MemFree")) {
                    count ++;
                    // Extract free memory value (in KB)
                    str = str.split(" +")[1];
                    freeStr = str;
                    if (count < 3) {
                        continue;
                    }
                } else if (str.startsWith("Buffers")) {
                    count ++;
                    // Extract buffer memory value (in KB)
                    str = str.split(" +")[1];
                    bufferStr = str;
                    if (count < 3) {
                        continue;
                    }
                } else if (str.startsWith("Cached")) {
                    count ++;
                    // Extract cached memory value (in KB)
                    str = str.split(" +")[1];
                    cachedStr = str;
                    if (count < 3) {
                        continue;
                    }
                } else {
                    continue;
                }
                // Reached only once all three fields have been matched, which ends the scan early.
                break;
            }

            // Calculate total free and cached memory
            long freeMemory = Long.parseLong(freeStr) + Long.parseLong(bufferStr);  // Free + Buffers (KB)
            long cachedMemory = Long.parseLong(cachedStr);  // Cached (KB)
            // Example: 100000 + 20000 + 300000 kB = 420000 kB = 430080000 bytes.
            return (freeMemory + cachedMemory) * 1024;  // Convert KB to bytes
        } catch (IOException e) {
            e.printStackTrace();
            freeAndCachedMemory = 0;
        }
        return freeAndCachedMemory;
    }

    // Memory values used to compute the released amount
    public static long memBefore = 0;
    /**
     * Callers fill these in around a clean. getReleasedMemoryText resets both to 0, so a second
     * call without new values passes 0 and takes the 80 to 209 MiB branch.
     */
    public static long memAfter = 0;

    /**
     * Gets formatted text of released memory.
     * @param ctx Application context
     * @return Formatted memory size string
     */
    public static String getReleasedMemoryText(Context ctx) {
        // A negative difference takes the 15% to 22% of total memory branch in cleanMemory.
        long memDifference = memAfter - memBefore;
        memBefore = 0;
        memAfter = 0;
        return Formatter.formatFileSize(ctx, cleanMemory(ctx, memDifference));
    }
}
