/*
 * A Runnable that puts the device model, the SDK level as text and the default locale into a map
 * and logs them as one Device_Info event; it keeps the context only to pass it on.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.analytics;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Logs the device the app runs on (model, Android level, locale).
 */
public final class AnalyticsTask implements Runnable {

    final Context context;

    public AnalyticsTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Map<String, String> params = new HashMap<>();
        params.put("model", Build.MODEL);
        params.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        params.put("locale", Locale.getDefault().toString());
        AnalyticsHelper.logEventWithParams(context, "Device_Info", params);
    }
}
