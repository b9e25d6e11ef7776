/*
 * Wraps a context without changing any behaviour, keeping the wrapped one in a public field
 * besides ContextWrapper's own base.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.ad.wtf.appinfo;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context handed to the Facebook ad loads; callers read the wrapped context back from base.
 */
public final class WtfContextWrapper extends ContextWrapper {

    public final Context base;

    public WtfContextWrapper(Context base) {
        super(base);
        this.base = base;
    }
}
