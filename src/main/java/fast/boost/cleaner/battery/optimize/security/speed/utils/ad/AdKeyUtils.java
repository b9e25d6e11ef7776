package fast.boost.cleaner.battery.optimize.security.speed.utils.ad;

import android.content.Context;

import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AdIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class for working with ad keys.
 */
public final class AdKeyUtils {

    /**
     * Checks if the given ad key exists in the predefined ad keys.
     * 
     * @param context Application context
     * @param adKey   Ad key to check
     * @return true if the ad key exists, false otherwise
     */
    public static boolean containsAdKey(Context context, String adKey) {
        // The ids are fetched from AdIds on every call. Only the four first ids count as keys; the
        // second ids (R2, P2, Pr2, B2) are values, so they return false here.
        List<String> adMobKeys = new ArrayList<>();
        adMobKeys.add(AdIds.getR1Id(context));
        adMobKeys.add(AdIds.getP1Id(context));
        adMobKeys.add(AdIds.getPr1Id(context));
        adMobKeys.add(AdIds.getB1Id(context));

        return adMobKeys.contains(adKey);
    }

    /**
     * Gets the ad value for the given ad key.
     * 
     * @param context Application context
     * @param adKey   Ad key to get value for
     * @return Ad value for the given key, or null if not found
     */
    public static String getAdValue(Context context, String adKey) {
        // Each first id maps to its paired second id, for example the R1 id to the R2 id. If two
        // getters return the same key, the later put wins. An unknown key gives null.
        Map<String, String> adValueMap = new HashMap<>();
        adValueMap.put(AdIds.getR1Id(context), AdIds.getR2Id(context));
        adValueMap.put(AdIds.getP1Id(context), AdIds.getP2Id(context));
        adValueMap.put(AdIds.getPr1Id(context), AdIds.getPr2Id(context));
        adValueMap.put(AdIds.getB1Id(context), AdIds.getB2Id(context));

        return adValueMap.get(adKey);
    }
}
