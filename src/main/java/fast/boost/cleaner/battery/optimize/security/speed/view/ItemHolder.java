/*
 * Caches the id and title TextViews of one charging-locker row, together with the adapter that
 * created it.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.widget.TextView;

/**
 * 用于holder item view
 *
 */
final class ItemHolder {

    final ChargingLockerAdapter adapter;
    TextView idView;

    TextView titleView;

    ItemHolder(ChargingLockerAdapter chargingLockerAdapter) {
        adapter = chargingLockerAdapter;
    }
}
