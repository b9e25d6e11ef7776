/*
 * Reads the stored variant name from SharedPreferences, creates it once if missing, and maps it
 * back to the enum.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.tiers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * Gives this device its screen variant: picked at random on the first call and kept in the
 * "tiers" preferences, so every later call and launch gets the same one.
 */
public final class BatteryStateProvider {

    public static BatteryState getState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("tiers", Context.MODE_PRIVATE);
        String state = preferences.getString("battery_state", null);
        if (state == null) {
            BatteryState[] states = BatteryState.values();
            // With three constants, nextInt(3) yields 0, 1 or 2 with equal chance, so A, B and C
            // each get about a third of devices.
            state = states[new Random().nextInt(states.length)].name();
            // commit writes synchronously, so the choice is stored before the value is returned.
            preferences.edit().putString("battery_state", state).commit();
        }
        // valueOf throws IllegalArgumentException if the stored name no longer matches a constant,
        // for example after a rename.
        return BatteryState.valueOf(state);
    }
}
