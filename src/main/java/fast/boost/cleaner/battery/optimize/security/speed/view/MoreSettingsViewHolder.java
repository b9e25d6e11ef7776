/*
 * Holds the three row views that MoreSettingsAdapter finds once per inflated row, so recycled rows
 * skip findViewById.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.widget.ImageView;
import android.widget.TextView;

final class MoreSettingsViewHolder
{

    private MoreSettingsViewHolder(MoreSettingsAdapter moresettingsadapter)
    {
        outer = moresettingsadapter;
    }

    /**
     * The byte argument is ignored; this constructor just forwards to the private one.
     */
    MoreSettingsViewHolder(MoreSettingsAdapter moresettingsadapter, byte byte0)
    {
        this(moresettingsadapter);
    }

    TextView actionIdView;
    TextView actionTitleView;
    ImageView actionIconView;
    final MoreSettingsAdapter outer;
}
