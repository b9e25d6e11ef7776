package fast.boost.cleaner.battery.optimize.security.speed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import fast.boost.cleaner.battery.optimize.security.speed.a.IntPair;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;

/**
 * Turns battery broadcasts into clockHandler messages that carry the level percent and status, and
 * logs every action received.
 */
final class BatteryLockActivity$4 extends
		BroadcastReceiver {
	final BatteryLockActivity activity;

	BatteryLockActivity$4(BatteryLockActivity batteryLockActivity1) {
		
		super();
		activity = batteryLockActivity1;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Map params = new HashMap();
		intent.getAction();
		params.put("action", intent.getAction());

		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			int level = intent.getIntExtra("level", 0);
			int scale = intent.getIntExtra("scale", 100);
			// Example: level 45 with scale 100 gives 45. Level 450 with scale 100 gives 450, which
			// the next line cuts to 45.
			int percent = level * 100 / scale;


			if (percent > 100) percent = percent / 10;

			IntPair pair = new IntPair();
			pair.first = percent;
			BatteryLockActivity.batteryLevel = percent;

			int status = intent.getIntExtra(
					BatteryManager.EXTRA_STATUS,
					BatteryManager.BATTERY_STATUS_UNKNOWN);
			Message message = BatteryLockActivity.clockHandler.obtainMessage();
			message.obj = pair;
			new StringBuilder().append(status);
			params.put("status", String.valueOf(status));

			// Message codes: 2 charging, 5 full, 3 discharging, 4 not charging, 6 unknown or any
			// other status.
			switch (status) {

				case BatteryManager.BATTERY_STATUS_CHARGING:
					pair.second = BatteryManager.BATTERY_STATUS_CHARGING;
					message.what = 2;
					break;
				case BatteryManager.BATTERY_STATUS_FULL:
					pair.second = BatteryManager.BATTERY_STATUS_FULL;
					message.what = 5;
					break;
				case BatteryManager.BATTERY_STATUS_DISCHARGING:
					pair.second = BatteryManager.BATTERY_STATUS_DISCHARGING;
					message.what = 3;
					break;
				case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
					pair.second = BatteryManager.BATTERY_STATUS_NOT_CHARGING;
					message.what = 4;
					break;
				case BatteryManager.BATTERY_STATUS_UNKNOWN:
				default:
					pair.second = BatteryManager.BATTERY_STATUS_UNKNOWN;
					message.what = 6;
					break;
			}

			BatteryLockActivity.clockHandler.sendMessage(message);
		}

		// Logged for every action received, including non-battery ones.
		AnalyticsHelper.logEventWithParams(activity.getApplicationContext(), "BatteryLocker_ChargingStatusOnReceive", params);
	}
}
