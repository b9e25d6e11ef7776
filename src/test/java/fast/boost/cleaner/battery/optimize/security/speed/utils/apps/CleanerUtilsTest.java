/*
 * Checks how CleanerUtils splits installed packages by the white list kept in WhiteListStore, and
 * how removals change that split. names reduces a raw list of AppInfo to sorted package names, so
 * the checks do not depend on order.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.apps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import fast.boost.cleaner.battery.optimize.security.speed.b.WhiteListStore;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CleanerUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static List<String> names(List apps) {
        List<String> names = new ArrayList<>();
        for (Object o : apps) names.add(((AppInfo) o).packageName);
        Collections.sort(names);
        return names;
    }

    /** The white list's removal rules and the two app lists built from it (never this app). */
    @Test
    public void whiteListSplitsInstalledApps() {
        for (String p : new String[] {"com.a", "com.ab", "com.b"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = p;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // The stored list holds a duplicate and com.gone, which is not installed. getWhiteListApps
        // reports only installed apps, once each: com.a and com.ab. getInstalledApps keeps the
        // rest: com.b.
        WhiteListStore.saveWhiteListPackages(app, "com.a;com.ab;com.a;com.gone");
        assertEquals(Arrays.asList("com.a", "com.ab"), names(CleanerUtils.getWhiteListApps(app)));
        assertEquals(Arrays.asList("com.b"), names(CleanerUtils.getInstalledApps(app)));

        WhiteListStore.removeWhiteListPackage(app, "com.a");
        WhiteListStore.removeWhiteListPackage(app, " ");
        // Both copies of com.a are gone and the blank removal changes nothing. com.gone stays
        // stored even though it is not installed.
        assertEquals(Arrays.asList("com.ab", "com.gone"), Arrays.asList(WhiteListStore.getWhiteListPackages(app)));
        WhiteListStore.removeWhiteListPackage(app, "com.ab");
        WhiteListStore.removeWhiteListPackage(app, "com.gone");
        assertNull(WhiteListStore.getWhiteListPackages(app));
        // Once the list is emptied and reads as null, all three installed apps are back in the
        // installed list.
        assertEquals(Arrays.asList("com.a", "com.ab", "com.b"), names(CleanerUtils.getInstalledApps(app)));
    }
}
