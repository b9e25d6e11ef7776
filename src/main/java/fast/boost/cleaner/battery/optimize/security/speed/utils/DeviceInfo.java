package fast.boost.cleaner.battery.optimize.security.speed.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to gather device information.
 */
public final class DeviceInfo {

    /** Singleton instance */
    private static DeviceInfo instance = null;

    /** Application context */
    public Context context = null;

    /**
     * Private constructor for singleton.
     * @param ctx Application context
     */
    private DeviceInfo(Context ctx) {
        this.context = ctx;
    }

    /**
     * Gets singleton instance of DeviceInfo.
     * @param ctx Application context
     * @return DeviceInfo instance
     */
    public static DeviceInfo getInstance(Context ctx) {
        // Lazy creation without synchronization. The context from the first call is kept for the
        // life of the process, and contexts passed later are ignored.
        if (instance == null) {
            instance = new DeviceInfo(ctx);
        }
        return instance;
    }

    /**
     * Gets package names of all installed applications.
     * @return List of installed package names
     */
    public final List getInstalledPackageNames() {
        // The raw List holds Strings, one package name per installed package. Flags 0 asks for no
        // extra package detail because only the names are read.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();

        for (PackageInfo packageInfo : packageInfos) {
            packageNames.add(packageInfo.packageName);
        }
        return packageNames;
    }

    /**
     * Gets screen height in pixels.
     * @param ctx Application context
     * @return Screen height in pixels
     */
    public static int getScreenHeight(Context ctx) {
        // DisplayMetrics follows the current orientation, so the height changes when the device
        // rotates.
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics.heightPixels;
    }
}
