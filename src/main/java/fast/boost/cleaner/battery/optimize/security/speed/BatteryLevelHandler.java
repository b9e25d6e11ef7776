/*
 * Applies battery updates to the lock activity through a weak reference, so a queued message
 * neither keeps a destroyed activity alive nor touches it. Message 1 redraws the charging view as
 * charging, 2 as not charging, both with the stored level.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class BatteryLevelHandler extends Handler
{

	private WeakReference activityRef;
	
	public BatteryLevelHandler(BatteryLockActivity batteryLockActivity)
	{
		
		this.activityRef = new WeakReference(batteryLockActivity);
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if(activityRef != null)
		{
			BatteryLockActivity lockActivity = ((BatteryLockActivity) activityRef.get());
			if(lockActivity!=null)
			{
				switch (msg.what)
				{
				case 1:
					lockActivity.updateCharging(BatteryLockActivity.getBatteryLevel(), true);
					break;
				case 2:
					lockActivity.updateCharging(BatteryLockActivity.getBatteryLevel(), false);
					break;
				default:
					break;
				}
			}
		}
	}



}
