/*
 * Drives the boost screen's steps on the main activity from messages, reaching the activity
 * through a weak reference so that a late message does nothing once the activity has been
 * collected. Codes 1 to 7 cover the animation after apps reload, the empty-scan result, showing
 * the scan result, starting the running-app load, changing the shown app count by one, and the
 * accessibility tip overlay. The reference is static, so creating another handler points every
 * instance at the newest activity.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.AdManager;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.AdRequestManager;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.wtf.FbAdManager;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;
import fast.boost.cleaner.battery.optimize.security.speed.view.AccessibilityTipView;

import java.lang.ref.WeakReference;
import java.util.Timer;

final class BoostHandler extends Handler
{
	private static WeakReference activityRef;
	
	public BoostHandler(MainActivity activity)
	{
		activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		MainActivity activity = (MainActivity) activityRef.get();
		if(activity != null)
		{
			switch (msg.what)
			{
			// After a reload, plays the boost animation and hides the rocket loader.
			case MSG_TOPIC_ID_APPS_RELOADED:
			{
				activity.showBoostAnimation(true);
				activity.rocketLoading.setVisibility(View.GONE);
				break;
			}
			// Switches to the result view and makes the boost button close the activity.
			case MSG_TOPIC_ID_SCAN_NO_APPS:
			{
				activity.resetBoostViews();
				activity.appListContainer.setVisibility(View.GONE);
				activity.cleanResultLayout.setVisibility(View.VISIBLE);
				activity.boostButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public final void onClick(View v)
					{
						AnalyticsHelper.logEvent(activity.getApplicationContext(), "Main_btn_boost_ok_clicked");
						activity.finish();
					}					
				});
				activity.boostButton.setEnabled(true);
				activity.oneTapText.setText(R.string.boosted);
				activity.showBoostAnimation(false);
				break;
			}
			// Shows the grid and the count of runningApps, and re-enables the boost button. It
			// stores the load time under event_time/load_time with a synchronous commit, then
			// starts the ad preloads and the clean percent.
			case MSG_TOPIC_ID_SHOW_BOOST_RESULT://show boost result
			{
				activity.setupAppGrid();
				TextView descText = (TextView) activity.findViewById(R.id.appNumDescription);
				activity.appNumText.setText("" + activity.runningApps.size());
				descText.setVisibility(View.VISIBLE);
				descText.setText(R.string.activity_main_n_apps_slow_down_phone);
				descText.setTextColor(activity.getResources().getColor(R.color.font_color_app_num_desc));
				activity.appNumText.setVisibility(View.VISIBLE);
				descText.setVisibility(View.VISIBLE);
				activity.boostButton.setEnabled(true);
				activity.oneTapText.setText(R.string.one_tap_boost);
				activity.showBoostButton();
				android.content.SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences("event_time", Context.MODE_PRIVATE).edit();
				editor.putLong("load_time", System.currentTimeMillis());
				editor.commit();
				AdRequestManager.requestAdIfNeeded(FbAdManager.wrapContext(activity.getApplicationContext()));
				AdManager.preloadAd(activity.getApplicationContext(), "b", null);

				activity.applyCleanPercent(true);
				break;
			}
			case MSG_TOPIC_ID_START_RUNNING_APPS:
			{
				activity.loadRunningApps();
				break;
			}
			// Increments the count parsed from the text; going from 0 to 1 animates the percent
			// from 90 to cleanPercent. A non-numeric text is printed and left unchanged.
			case MSG_TOPIC_ID_APPNUM_PLUS1://app plus
			{
				String tempString = activity.appNumText.getText().toString();
				try
				{
					int appNum = Integer.parseInt(tempString) + 1;
					activity.appNumText.setText(String.valueOf(appNum));
					if(appNum == 1)
						activity.animateNumber(90, activity.cleanPercent);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				break;
			}
			// Decrements with a floor of 0, and reaching 0 animates from cleanPercent back to 90.
			// This includes a count that was already 0: "1" and "0" both end at 0 and animate.
			case MSG_TOPIC_ID_APPNUM_MINUS1://app minus
			{
				String tempString = activity.appNumText.getText().toString();
				try
				{
					int appNum = Integer.parseInt(tempString) - 1;
					if(appNum < 0)
						appNum = 0;
					if(appNum == 0)
						activity.animateNumber(activity.cleanPercent, 90);
					activity.appNumText.setText(String.valueOf(appNum));
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				break;
			}
			case MSG_TOPIC_ID_SHOW_ACCESSIBILITY_TIPS:
			{
				// Builds a tip overlay added directly through WindowManager, full width and
				// wrap-content height.
				activity.accessibilityTip = new AccessibilityTipView();
				AccessibilityTipView accessibilityTipView = activity.accessibilityTip;
				accessibilityTipView.context = activity.getApplicationContext();
				accessibilityTipView.windowManager = (WindowManager)activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
				accessibilityTipView.tipView = LayoutInflater.from(activity).inflate(R.layout.view_open_accessible_tip, null);
				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				// A toast-type window that takes no focus and lets touches outside it reach other
				// windows, pinned to the bottom in portrait.
				params.type = WindowManager.LayoutParams.TYPE_TOAST;
				params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
				params.format = PixelFormat.TRANSPARENT;
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				params.gravity = Gravity.BOTTOM;
				params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				params.windowAnimations = R.style.open_accessibility_tips_anim;
				accessibilityTipView.tipView.findViewById(R.id.close).setOnClickListener(new AccessibilityTipView.CloseClickListener(accessibilityTipView));
				accessibilityTipView.windowManager.addView(accessibilityTipView.tipView, params);
				// Listens for phone state changes and outgoing calls, and schedules TimeoutTask to
				// run after 10000 ms.
				accessibilityTipView.phoneReceiver = new AccessibilityTipView.PhoneStateReceiver(accessibilityTipView);
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
				intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
				accessibilityTipView.context.registerReceiver(accessibilityTipView.phoneReceiver, intentFilter);
				accessibilityTipView.timer = new Timer();
				accessibilityTipView.timer.schedule(new AccessibilityTipView.TimeoutTask(accessibilityTipView), 10000L);
				break;
			}
			default:
				break;
			}
		}
	}	
	/**
	 * Message codes sent to this handler; each case above matches one of them.
	 */
	public final static int MSG_TOPIC_ID_APPS_RELOADED = 1;
	public final static int MSG_TOPIC_ID_SCAN_NO_APPS = 2;
	public final static int MSG_TOPIC_ID_SHOW_BOOST_RESULT = 3;
	public final static int MSG_TOPIC_ID_START_RUNNING_APPS = 4;
	public final static int MSG_TOPIC_ID_APPNUM_PLUS1 = 5;
	public final static int MSG_TOPIC_ID_APPNUM_MINUS1 = 6;
	public final static int MSG_TOPIC_ID_SHOW_ACCESSIBILITY_TIPS = 7;
}
