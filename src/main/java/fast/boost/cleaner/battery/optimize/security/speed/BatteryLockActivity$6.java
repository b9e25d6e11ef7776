package fast.boost.cleaner.battery.optimize.security.speed;

import android.view.View;

/**
 * When the banner loads, makes admobBannerLayout visible.
 */
final class BatteryLockActivity$6 extends com.google.android.gms.ads.AdListener {
	final BatteryLockActivity activity;

	BatteryLockActivity$6(BatteryLockActivity batteryLockActivity1) {
		super();
		activity = batteryLockActivity1;
	}

	@Override
	public final void onAdLoaded() {
		super.onAdLoaded();
		activity.admobBannerLayout.setVisibility(View.VISIBLE);
	}
}
