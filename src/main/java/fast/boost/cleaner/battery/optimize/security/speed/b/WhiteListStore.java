/*
 * Keeps the white list as one semicolon-separated string under the "white_pacakges" key of
 * "white_list". Reading splits that string, and removing a package rebuilds the string without it
 * and saves the result.
 */
package fast.boost.cleaner.battery.optimize.security.speed.b;

import android.content.Context;
import android.content.SharedPreferences;

public final class WhiteListStore extends SharedPrefsBase {

    public static String[] getWhiteListPackages(Context context) {
        String s = context.getSharedPreferences("white_list", Context.MODE_PRIVATE).getString("white_pacakges", "");
        // Returns null, not an empty array, for a missing or blank value; "a;b" gives {"a", "b"}.
        return !"".equals(s) && !"".equals(s.trim()) ? s.split(";") : null;
    }

    public static void saveWhiteListPackages(Context context, String packages) {
        SharedPreferences.Editor editor = openEditor(context, "white_list");
        editor.putString("white_pacakges", packages);
        editor.commit();
    }

    public static void removeWhiteListPackage(Context context, String packageName) {
        if(packageName == null || "".equals(packageName.trim()))
            return;
        String[] ws = getWhiteListPackages(context);
        String s = "";
        if(ws != null) {
            for(int i = 0; i < ws.length; i++) {
                if(packageName.equals(ws[i]))
                    continue;
                // Each kept entry gets a leading ";" that is stripped below: removing "b" from
                // "a;b;c" builds ";a;c" and saves "a;c". If nothing remains, an empty string is
                // saved.
                s = s + ";" + ws[i];
            }

        }
        if(s.startsWith(";"))
            s = s.substring(1);
        saveWhiteListPackages(context, s);
    }
}
