/*
 * A plain holder that the list builders fill with package, name and memory text; the icon is the
 * only member loaded lazily, kept in the public field so later calls skip the package manager.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.apps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * An app as the main grid and the white-list screens show it.
 */
public final class AppInfo {
    public String packageName;
    public String appName;
    /** The memory the app uses, as the text the grid shows. */
    public String memory;
    public Drawable icon;

    /**
     * Loads the icon from the package manager on the first call and keeps it. An app that is no
     * longer installed has no icon.
     */
    public Drawable getIcon(Context context) {
        if (icon == null) {
            try {
                icon = context.getPackageManager().getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // Nothing is kept on failure, so a later call asks the package manager again.
                return null;
            }
        }
        return icon;
    }
}
