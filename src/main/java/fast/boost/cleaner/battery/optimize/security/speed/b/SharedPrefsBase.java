package fast.boost.cleaner.battery.optimize.security.speed.b;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsBase {

    /**
     * The caller must commit or apply the returned editor.
     */
    protected static SharedPreferences.Editor openEditor(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
    }
}
