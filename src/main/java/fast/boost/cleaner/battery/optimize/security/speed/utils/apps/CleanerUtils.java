/*
 * Every query starts from the running processes or the installed packages and filters out this app
 * and the white list from WhiteListStore. cleanablePackages groups running processes by package,
 * and both listAllTasks and cleanMemory build on it, so they use the same rules for what may be
 * stopped. listAllTasks leaves its byte total in a static field that getUsedMemory reads, so it
 * must be called first.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.apps;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.text.format.Formatter;

import fast.boost.cleaner.battery.optimize.security.speed.b.WhiteListStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the running apps a boost may stop and the installed apps of the white list.
 */
public final class CleanerUtils {

    /** Memory of the apps of the last listAllTasks, in bytes. */
    private static long usedMemory;

    /**
     * The running apps, leaving out this app, system apps and white-listed packages, each with its
     * name, icon and memory text. Several processes of one app count as one app.
     */
    public static List listAllTasks(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<AppInfo>();
        long total = 0;
        // Runs in the order the packages were first seen, since the map is a LinkedHashMap.
        for (Map.Entry<String, List<Integer>> entry : cleanablePackages(context).entrySet()) {
            AppInfo app = new AppInfo();
            app.packageName = entry.getKey();
            try {
                app.appName = pm.getApplicationLabel(pm.getApplicationInfo(app.packageName, 0)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // A package that vanished between the two lookups is dropped, and its memory is
                // not counted.
                continue;
            }
            // getProcessMemoryInfo takes an int array, so the boxed ids are copied out.
            int[] pids = new int[entry.getValue().size()];
            for (int i = 0; i < pids.length; i++) {
                pids[i] = entry.getValue().get(i);
            }
            // Proportional set size in kB, summed over the app's processes; none where the system
            // reports no process memory.
            long memory = 0;
            Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(pids);
            if (memoryInfos != null) {
                for (Debug.MemoryInfo memoryInfo : memoryInfos) {
                    // Example: two processes of 30,000 kB and 12,000 kB PSS add up to 42,000 ×
                    // 1024 = 43,008,000 bytes.
                    memory += memoryInfo.getTotalPss() * 1024L;
                }
            }
            total += memory;
            // Turns the byte count into short text with a unit for the grid.
            app.memory = Formatter.formatFileSize(context, memory);
            // Called for its side effect: it loads the icon and keeps it on the AppInfo.
            app.getIcon(context);
            apps.add(app);
        }
        // Written once after the loop, not per app.
        usedMemory = total;
        return apps;
    }

    /** The memory of the apps that the last listAllTasks returned, summed, in bytes. */
    public static long getUsedMemory() {
        return usedMemory;
    }

    /** The installed apps a user can add to the white list: not this app, not those listed already. */
    public static List getInstalledApps(Context context) {
        List<String> whiteList = whiteList(context);
        List<AppInfo> apps = new ArrayList<AppInfo>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // The white list is read once before the loop; system apps are not left out here,
            // unlike in the running list.
            if (!info.packageName.equals(context.getPackageName()) && !whiteList.contains(info.packageName)) {
                apps.add(toAppInfo(context, info));
            }
        }
        return apps;
    }

    /** The installed apps whose packages are on the white list. */
    public static List getWhiteListApps(Context context) {
        List<String> whiteList = whiteList(context);
        List<AppInfo> apps = new ArrayList<AppInfo>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // A listed package that is no longer installed does not appear, because the loop runs
            // over installed apps.
            if (whiteList.contains(info.packageName)) {
                apps.add(toAppInfo(context, info));
            }
        }
        return apps;
    }

    /** Stops the running apps that are not white-listed (nor this app or system apps). */
    public static void cleanMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // cleanablePackages runs again here, so the set may differ from the one listAllTasks
        // measured just before.
        for (String packageName : cleanablePackages(context).keySet()) {
            // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and ends only
            // processes the system treats as background.
            am.killBackgroundProcesses(packageName);
        }
    }

    /**
     * The packages of the running processes that may be stopped, each with its process ids. A
     * process named "package:suffix" belongs to that package; processes of no installed app are
     * skipped.
     */
    private static Map<String, List<Integer>> cleanablePackages(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        List<String> whiteList = whiteList(context);
        Map<String, List<Integer>> packages = new LinkedHashMap<String, List<Integer>>();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which gives an empty map.
        if (processes == null) {
            return packages;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Example: com.example.app:remote becomes com.example.app; a name with no colon stays
            // whole.
            String packageName = process.processName.split(":")[0];
            if (packageName.equals(context.getPackageName()) || whiteList.contains(packageName)) {
                continue;
            }
            // The system-app and installed checks run once per kept package; later processes of a
            // kept package skip them, while a rejected package is checked again for each of its
            // processes.
            if (!packages.containsKey(packageName)) {
                try {
                    if ((pm.getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
                packages.put(packageName, new ArrayList<Integer>());
            }
            // Reached only for kept packages, since every rejection above continues the loop.
            packages.get(packageName).add(process.pid);
        }
        return packages;
    }

    private static List<String> whiteList(Context context) {
        String[] packages = WhiteListStore.getWhiteListPackages(context);
        // Arrays.asList gives a fixed-size view; the callers only call contains on it.
        return packages == null ? new ArrayList<String>() : Arrays.asList(packages);
    }

    private static AppInfo toAppInfo(Context context, ApplicationInfo info) {
        AppInfo app = new AppInfo();
        app.packageName = info.packageName;
        // getApplicationLabel falls back to the package name when the app has no label.
        app.appName = context.getPackageManager().getApplicationLabel(info).toString();
        return app;
    }
}
