/*
 * Applies clock, battery-level and ad messages to the lock activity on the main thread, through a
 * weak reference. Every message is dropped, not deferred, while the activity is gone or the static
 * resumed flag is false. A paused screen therefore refreshes only from onResume and the next tick.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import fast.boost.cleaner.battery.optimize.security.speed.a.IntPair;
import fast.boost.cleaner.battery.optimize.security.speed.utils.DateFormatter;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;

import java.lang.ref.WeakReference;
import java.util.Date;

final class ClockHandler extends Handler
{
	
	private WeakReference activityRef;
	
	public ClockHandler(BatteryLockActivity lockActivity)
	{
		
		this.activityRef = new WeakReference(lockActivity);
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		IntPair intPair;
		if(activityRef != null)
		{
			BatteryLockActivity lockActivity = ((BatteryLockActivity) activityRef.get());
			if(lockActivity!=null && BatteryLockActivity.resumed)
			{
				switch (msg.what)
				{
				case BatteryLockActivity.MSG_TOPIC_ID_CLOCK:
					Date now = (Date) msg.obj;
					lockActivity.timeText.setText(DateFormatter.formatDate(now, "HH:mm"));
					lockActivity.dateText.setText(DateFormatter.getWeekdayName() + "  " + DateFormatter.formatDate(now,"MM/dd"));
					break;
				// All five battery codes from BatteryReceiver take the same path, and the status
				// in the pair is passed on.
				case BatteryLockActivity.MSG_TOPIC_ID_LOW:
				case BatteryLockActivity.MSG_TOPIC_ID_MID:
				case BatteryLockActivity.MSG_TOPIC_ID_HIGH:
				case BatteryLockActivity.MSG_TOPIC_ID_FULL:
				case BatteryLockActivity.MSG_TOPIC_ID_NORMAL:
					intPair = (IntPair) msg.obj;
					lockActivity.updateLevel(intPair.first, intPair.second);
					break;
				case BatteryLockActivity.MSG_TOPIC_ID_LOAD_FAIL:
					lockActivity.adContainer.setVisibility(View.GONE);
					lockActivity.adPlaceholder.setVisibility(View.GONE);
					break;
				// Logs the loaded event even when binding returns false.
				case BatteryLockActivity.MSG_TOPIC_ID_SHOW_AD:
					if (lockActivity.bindAd(lockActivity.adManager.getLoadedAd())) {
						lockActivity.adContainer.setVisibility(View.VISIBLE);
						lockActivity.adPlaceholder.setVisibility(View.GONE);
						lockActivity.admobBannerLayout.setVisibility(View.GONE);
					}
					AnalyticsHelper.logEvent(lockActivity.getApplicationContext(), "ad_ChargingAdLoaded");
					break;
				case BatteryLockActivity.MSG_TOPIC_ID_SHOW_BANNER:
					lockActivity.showAdBanner();
					break;
				}
			}
		}
	}
	
}
