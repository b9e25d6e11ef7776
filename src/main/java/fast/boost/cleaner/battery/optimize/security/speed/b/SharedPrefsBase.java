package fast.boost.cleaner.battery.optimize.security.speed.b;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsBase {

    /**
     * Mode 0 is MODE_PRIVATE. The caller must commit or apply the returned editor.
     */
    protected static SharedPreferences.Editor openEditor(Context context, String name) {
        return context.getSharedPreferences(name, 0).edit();
    }
}
