/*
 * Shows a full-screen lock screen over the keyguard, with the clock, the battery percent and
 * charging state, a slide-to-unlock bar and a native or banner ad. onCreate binds the views and
 * creates the static clockHandler and batteryHandler. It registers a battery receiver that posts
 * to batteryHandler, and it starts a minute tick that posts to clockHandler. Both handlers call
 * back into updateCharging, updateLevel and the ad methods on the main thread. The static fields
 * resumed, isCharging and batteryLevel are shared with those handlers, and resumed decides whether
 * ClockHandler acts at all. onResume loads ads only when more than a minute has passed since the
 * stored show time, and not on the first resume after creation.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import fast.boost.cleaner.battery.optimize.security.speed.a.AppInfo;
import fast.boost.cleaner.battery.optimize.security.speed.a.IntPair;
import fast.boost.cleaner.battery.optimize.security.speed.b.ActionTimeStore;
import fast.boost.cleaner.battery.optimize.security.speed.b.BatteryHelper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.AdCleaner;
import fast.boost.cleaner.battery.optimize.security.speed.utils.CleanHelper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.DateFormatter;
import fast.boost.cleaner.battery.optimize.security.speed.utils.DeviceInfo;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.AdLoadController;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.AdManager;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.wtf.FbAdManager;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AdIds;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.crashreport.CrashReportInit;
import fast.boost.cleaner.battery.optimize.security.speed.utils.tiers.BatteryState;
import fast.boost.cleaner.battery.optimize.security.speed.utils.tiers.BatteryStateProvider;
import fast.boost.cleaner.battery.optimize.security.speed.view.ActionMenuState;
import fast.boost.cleaner.battery.optimize.security.speed.view.ActionPopupMenu;
import fast.boost.cleaner.battery.optimize.security.speed.view.Callback;
import fast.boost.cleaner.battery.optimize.security.speed.view.CustomImageView;
import fast.boost.cleaner.battery.optimize.security.speed.view.MoreMenuItemClickListener;
import fast.boost.cleaner.battery.optimize.security.speed.view.SildeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Battery locker activity
 */
public class BatteryLockActivity extends Activity
{
	
	/**
	 * Written by onCreate and by ClockHandler on each MSG_TOPIC_ID_CLOCK message, the time as
	 * HH:mm and the date as weekday plus MM/dd.
	 */
	TextView timeText;
	
	 TextView dateText;
	
	protected TextView batteryText;
	
	private TextView adTitleText;
	
	private TextView adDescriptionText;
	
	private Button adInstallButton;
	
	private CustomImageView adBannerImage;
	
	FrameLayout admobBannerLayout;
	
	protected RelativeLayout batteryLayout;
	
	protected ImageView batteryBackground;
	
	private SildeLayout slideLayout;
	
	private ImageView slideHint;
	
	private TextView chargingText;
	
	private TextView chargeCompleteText;
	
	private TextView chargeDisconnectedText;
	
	/**
	 * Message codes for clockHandler, each handled by ClockHandler: 1 carries a Date for the
	 * clock, 2 to 6 carry an IntPair of level and status from BatteryReceiver, and 9 to 11 drive
	 * the ad views. batteryHandler reuses 1 and 2 with other meanings.
	 */
	final static int MSG_TOPIC_ID_CLOCK = 1;
	
	final static int MSG_TOPIC_ID_NORMAL = 2;
	
	final static int MSG_TOPIC_ID_LOW = 3;
	
	final static int MSG_TOPIC_ID_MID = 4;
	
	final static int MSG_TOPIC_ID_HIGH = 5;
	
	final static int MSG_TOPIC_ID_FULL = 6;
	
	final static int MSG_TOPIC_ID_SHOW_AD = 9;// show ad
	
	final static int MSG_TOPIC_ID_LOAD_FAIL = 10;// load ad fail
	
	final static int MSG_TOPIC_ID_SHOW_BANNER = 11;// show admob banner
	
	/**
	 * Converted from dimension resources in onCreate and truncated to whole pixels by the int
	 * cast.
	 */
	private  static int bigMarginTop;
	
	private  static int smallMarginTop;
	
	/**
	 * True between onResume and onPause. It is static, so ClockHandler and shouldShowLockAd can
	 * read it without an activity reference, and ClockHandler drops all its messages while it is
	 * false.
	 */
	public static boolean resumed = false;
	
	/**
	 * Static handlers are replaced by each onCreate and returned by getBatteryHandler and
	 * getClockHandler; they are null until the first onCreate.
	 */
	private static Handler batteryHandler;
	
	static Handler clockHandler;
	
	/**
	 * Last charging state drawn by updateCharging or updateLevel.
	 */
	protected static boolean isCharging = true;
	
	LinearLayout adContainer;
	
	FrameLayout adPlaceholder;
	
	protected boolean inForeground = false;
	
	private BroadcastReceiver batteryReceiver;
	
	/**
	 * Cleared in onDestroy; ClockTicker checks it before rescheduling itself.
	 */
	boolean alive = true;
	
	/**
	 * Set to false by LockTouchListener on each touch-down on the background.
	 */
	boolean screenIdle;
	
	/**
	 * Main-thread handler that runs the minute tick; onDestroy removes timeRunnable from it.
	 */
	Handler timeHandler;
	
	private Runnable timeRunnable;
	
	/**
	 * Application context, set in each onCreate and used by updateLevel and bindAd.
	 */
	public static Context appContext;
	
	/**
	 * Read together with lastShownTime by shouldShowLockAd.
	 */
	public static boolean isLocked = false;
	
	public static long lastShownTime = 0;
	
	/**
	 * Reset to true on every pause; only a result for request code 213 clears it.
	 */
	protected boolean overlayPermissionNeeded = true;
	
	/**
	 * Set at the end of onCreate so the first onResume skips the ad load; onResume then clears it.
	 */
	private boolean skipAdOnResume = false;
	
	/**
	 * Last known percent, written by onCreate, batteryReceiver and BatteryReceiver, and read by
	 * BatteryLevelHandler through getBatteryLevel.
	 */
	static int batteryLevel;
	
	LinearLayout settingsLayout;
	
	/**
	 * Built in onCreate and shown by SettingsClickListener.
	 */
	ActionPopupMenu popupMenu;
	
	/**
	 * Created by the first loadAds. requestAd and ClockHandler read its loaded ad, and bindAd
	 * makes it the listener of each bound ad.
	 */
	AdLoadController adManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Lets the window appear over the lock screen and dismiss the keyguard.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		// From Lollipop on, content is laid out behind transparent status and navigation bars,
		// whose backgrounds the window draws itself.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Window w = getWindow();
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setStatusBarColor(Color.TRANSPARENT);
			w.setNavigationBarColor(Color.TRANSPARENT);
		}
		super.onCreate(savedInstanceState);
		AnalyticsHelper.logEvent(this, "BatteryLocker_Create");
		
		CrashReportInit.initCrashReport(getApplicationContext());
		
		bindViews();
		
		appContext = getApplicationContext();
		
		/**
		 * 初始化
		 */
		bigMarginTop = (int) this.getResources().getDimension(R.dimen.battery_margin_top_big);
		
		smallMarginTop = (int) this.getResources().getDimension(R.dimen.battery_margin_top_small);
		
		// Seeds the static level so BatteryLevelHandler has a value before the first broadcast
		// arrives.
		batteryLevel = BatteryHelper.getBatteryLevel(this);
		
		/**
		 * init msg
		 */
		clockHandler = new ClockHandler(this);
		
		// The receiver registered below posts to getBatteryHandler(), so this handler has to be
		// set before any battery broadcast is delivered.
		batteryHandler = new BatteryLevelHandler(this);
		
		inForeground = false;
		
		// Backdates the stored lock-ad show time by 60 * 1000 ms, the same minute length that the
		// ad gate in onResume uses.
		ActionTimeStore.setLockAdShowTime(appContext, System.currentTimeMillis() - 60 * 1000);
		
		batteryReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// If the level extra is missing, the previous level is kept. The level is scaled to
				// a percent, as BatteryHelper.getBatteryLevel does.
				if (intent.hasExtra(BatteryManager.EXTRA_LEVEL))
					batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				// Full counts as charging, so a device at 100% on the charger sends message 1 and
				// updateCharging shows the complete text; a missing status (-1) sends 2.
				int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
				boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
				getBatteryHandler().sendEmptyMessage(charging ? 1 : 2);
			}
		};
		
		// ACTION_BATTERY_CHANGED is sticky, so the receiver also gets the current state right
		// after registration, not only on the next change.
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryReceiver, iFilter);
		
		
		
		// Completing the slide finishes the activity with the normal exit transition, unlike
		// onBackPressed and FinishCallback.
		slideLayout.setListener(new Callback() {
			@Override
			public void onFinished() {
				AnalyticsHelper.logEvent(BatteryLockActivity.this, "BatteryLocker_btn_unlock_clicked");
				finish();
			}
		});
		
		slideLayout.setTouchView(slideLayout);
		
		Date now = new Date();
		
		SimpleDateFormat sdf = new SimpleDateFormat("ss");
		String second = sdf.format(now);
		
		// init timer
		timeHandler = new Handler();
		timeRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				// Reschedules itself before sending, which keeps a 60 s period. Each tick sends
				// the current Date to clockHandler as MSG_TOPIC_ID_CLOCK, and ClockHandler ignores
				// it while the activity is paused.
				timeHandler.postDelayed(this, 60 * 1000);
				clockHandler.sendMessage(clockHandler.obtainMessage(MSG_TOPIC_ID_CLOCK, new Date()));
			}
		};
		// The first tick lands on the next minute boundary: at 12:03:45 the delay is (60 - 45) *
		// 1000 = 15000 ms.
		timeHandler.postDelayed(timeRunnable, (60 - Integer.valueOf(second)) * 1000);
		
		// Consumes every touch on the battery area so it never reaches the views behind it.
		batteryLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		TextView textView = (TextView)findViewById(R.id.powered_by);
		// Fills the powered_by format string with the app name.
		textView.setText(String.format(getResources().getString(R.string.powered_by), getResources().getString(R.string.app_name)));
		
		// Queues the one-shot background animation and FirstLayoutListener for the first layout;
		// the touch listener reports touch-downs to onLockShown.
		observeLayout(batteryBackground);
		batteryBackground.getViewTreeObserver().addOnGlobalLayoutListener(new FirstLayoutListener(this));
		batteryBackground.setOnTouchListener(new LockTouchListener(this));
		
		// set time
		Date date = new Date();
		// Draws the time at once instead of waiting up to a minute for the first tick.
		timeText.setText(DateFormatter.formatDate(date, "HH:mm"));
		dateText.setText(DateFormatter.getWeekdayName() + "  " + DateFormatter.formatDate(date, "MM/dd"));
		
		// Only in state B are the clock, date and percent drawn in the bundled digital font.
		if (BatteryStateProvider.getState(getApplication()) == BatteryState.B) {
			AssetManager mgr = getAssets();
			Typeface font = Typeface.createFromAsset(mgr, "fonts/DS-DIGIT.TTF");
			
			timeText.setTypeface(font);
			dateText.setTypeface(font);
			batteryText.setTypeface(font);
			
		}
		
		// onResume and onPause cast this drawable to AnimationDrawable, so the resource has to be
		// an animation.
		slideHint.setImageResource(R.drawable.locker_slide_to_unlock);

		// show actionMenu
		settingsLayout.setOnClickListener(new SettingsClickListener(this));
		
		// init popupMenu
		List<AppInfo> actionMenuItems = new ArrayList<>();
		// The two menu items are kept in static ActionMenuState fields, replaced on each onCreate,
		// and the popup and its item listener are built from that list.
		ActionMenuState.lockerItem = new AppInfo();
		ActionMenuState.lockerItem.actionId = "disableLocker";
		ActionMenuState.lockerItem.titleResId = R.string.battery_popup_menu_disable_locker;
		actionMenuItems.add(ActionMenuState.lockerItem);
		ActionMenuState.removeAdsItem = new AppInfo();
		ActionMenuState.removeAdsItem.actionId = "removeAds";
		ActionMenuState.removeAdsItem.titleResId = R.string.battery_popup_menu_remove_ads;
		actionMenuItems.add(ActionMenuState.removeAdsItem);
		ActionMenuState.menuItems = actionMenuItems;
		ActionPopupMenu actionPopupMenu = new ActionPopupMenu(BatteryLockActivity.this, ActionMenuState.menuItems);
		MoreMenuItemClickListener itemClickListener = new MoreMenuItemClickListener(BatteryLockActivity.this, actionPopupMenu);
		actionPopupMenu.listView.setOnItemClickListener(itemClickListener);
		popupMenu = actionPopupMenu;

		skipAdOnResume = true;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		CleanHelper.runCleanup(this);
		
		// Lets ClockHandler handle clock and battery messages again.
		resumed = true;
		
		((AnimationDrawable) slideHint.getDrawable()).start();
		
		//check battery state after resume
		IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		//use batteryFilter to get battery state, sticky broadcast;
		Intent batteryIntent = getApplicationContext().registerReceiver(null, batteryFilter);
		// registerReceiver with a null receiver returns the last sticky battery intent without
		// registering, so the view is redrawn from the current state on every resume. This local
		// isCharging shadows the static field, which updateCharging sets.
		int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		//if the battery is charging
		boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
		updateCharging(BatteryHelper.getBatteryLevel(this), isCharging);
		
		// This local shadows the static lastShownTime. The ad loads only when more than 60000 ms
		// have passed since the stored time and this is not the first resume after onCreate; a
		// stored 0 always passes the time test.
		long lastShownTime = getSharedPreferences("action_time", MODE_PRIVATE).getLong("lastLockAdShowTime", 0);
		boolean shouldShowAd = System.currentTimeMillis() - lastShownTime > 60000;
		if (shouldShowAd && !skipAdOnResume) {
			loadAds();
		}
		
		skipAdOnResume = false;
		// Queues the background animation again for the next layout pass.
		observeLayout(batteryBackground);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		AnalyticsHelper.onPause(this);
		
		// ClockHandler stops updating the views until the next resume, although ClockTicker and
		// timeRunnable keep posting.
		resumed = false;
		
		((AnimationDrawable) slideHint.getDrawable()).stop();
		
		inForeground = false;
		
		overlayPermissionNeeded = true;
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 213)
		{
			overlayPermissionNeeded = false;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		AnalyticsHelper.logEvent(this, "BatteryLocker_Destroy");
		// Any exception from unregistering the receiver is printed, so the rest of the teardown
		// still runs.
		if (batteryReceiver != null)
		{
			try
			{
				unregisterReceiver(batteryReceiver);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// Clears the ad image so the view no longer holds its bitmap.
		if (adBannerImage != null)
		{
			adBannerImage.setImageBitmap(null);
		}
		
		// Stops the minute tick; timeRunnable reposts itself and would otherwise keep running
		// after destroy.
		if (timeHandler != null)
			timeHandler.removeCallbacks(timeRunnable);
		
		// Makes any ClockTicker stop at its next run.
		alive = false;
		
		AdCleaner.release();
		
		super.onDestroy();
	}
	
	/**
	 * Returns ChargingLockActivityB.class rather than this class.
	 */
	public static Class getLockActivityClass() {
		return ChargingLockActivityB.class;
	}

	/**
	 * Fills the view fields read by the rest of this class and by ClockHandler; an id that is not
	 * found leaves its field null.
	 */
	protected void bindViews()
	{
		
		slideLayout = (SildeLayout) findViewById(R.id.silding_layout);
		timeText = (TextView) findViewById(R.id.time);
		dateText = (TextView) findViewById(R.id.date);
		
		batteryText = (TextView) findViewById(R.id.batteryTxt);
	
		
		chargeCompleteText = (TextView) findViewById(R.id.charge_complete_text);
		chargingText = (TextView) findViewById(R.id.charging_text);
		chargeDisconnectedText = (TextView) findViewById(R.id.charge_disconnected_text);
		
		slideHint = (ImageView) findViewById(R.id.slide_to_unlock_hint);
		
		settingsLayout = (LinearLayout)findViewById(R.id.settings);
		
		admobBannerLayout = (FrameLayout) findViewById(R.id.fl_admob_banner);
		
		adContainer = (LinearLayout) findViewById(R.id.ad_container);
		adTitleText = (TextView) findViewById(R.id.ad_title);
		adDescriptionText = (TextView) findViewById(R.id.ad_description);
		adInstallButton = (Button) findViewById(R.id.ad_install);
		adBannerImage = (CustomImageView) findViewById(R.id.ad_banner);
		adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
		
		batteryLayout = (RelativeLayout)findViewById(R.id.rl_battery);
		batteryBackground = (ImageView)findViewById(R.id.activity_battery_bg_1);
	}
	
	/**
	 * Shows the percent and exactly one of the three status texts: complete at 100 whatever the
	 * charger, otherwise charging or disconnected by the flag. For example (100, false) shows
	 * complete, (80, true) shows charging and (80, false) shows disconnected. It also stores the
	 * flag in the static isCharging.
	 */
	public final void updateCharging(int progress, final boolean isCharging)
	{
		batteryText.setText(progress + "%");
		
		if (isCharging)
		{
			if (progress == 100) {
				chargingText.setVisibility(View.GONE);
				chargeCompleteText.setVisibility(View.VISIBLE);
				chargeDisconnectedText.setVisibility(View.GONE);
			} else {
				chargingText.setVisibility(View.VISIBLE);
				chargeCompleteText.setVisibility(View.GONE);
				chargeDisconnectedText.setVisibility(View.GONE);
			}
			BatteryLockActivity.isCharging = true;
		}
		else
		{
			if (progress == 100) {
				chargingText.setVisibility(View.GONE);
				chargeCompleteText.setVisibility(View.VISIBLE);
				chargeDisconnectedText.setVisibility(View.GONE);
			} else {
				chargingText.setVisibility(View.GONE);
				chargeCompleteText.setVisibility(View.GONE);
				chargeDisconnectedText.setVisibility(View.VISIBLE);
			}
			BatteryLockActivity.isCharging = false;
		}
	}
	
	/**
	 * Makes the same three-way choice as updateCharging, but the charging state comes from
	 * BatteryHelper.isCharging(appContext). ClockHandler calls it with the IntPair from
	 * BatteryReceiver.
	 */
	protected void updateLevel(int level, int status)
	{
		batteryText.setText(level + "%");
		
		if (BatteryHelper.isCharging(appContext))
		{
			if (level == 100) {
				chargingText.setVisibility(View.GONE);
				chargeCompleteText.setVisibility(View.VISIBLE);
				chargeDisconnectedText.setVisibility(View.GONE);
			} else {
				chargingText.setVisibility(View.VISIBLE);
				chargeCompleteText.setVisibility(View.GONE);
				chargeDisconnectedText.setVisibility(View.GONE);
			}
			isCharging = true;
		}
		else
		{
			if (level == 100) {
				chargingText.setVisibility(View.GONE);
				chargeCompleteText.setVisibility(View.VISIBLE);
				chargeDisconnectedText.setVisibility(View.GONE);
			} else {
				chargingText.setVisibility(View.GONE);
				chargeCompleteText.setVisibility(View.GONE);
				chargeDisconnectedText.setVisibility(View.VISIBLE);
			}
			isCharging = false;
		}
	}
	
	/**
	 * Finishes with no exit animation.
	 */
	@Override
	public void onBackPressed()
	{
		finish();
		overridePendingTransition(0, 0);
	}
	
	/**
	 * Hook that FirstLayoutListener runs once after the first layout; it does nothing here.
	 */
	protected void onLockRequested()
	{
		
	}
	
	/**
	 * Hook that LockTouchListener runs on each touch-down on the background; it does nothing here.
	 */
	protected void onLockShown()
	{
		
	}
	
	/**
	 * Loads ads without the one-minute gate that onResume applies.
	 */
	protected final void refreshAds()
	{
		loadAds();
	}
	
	/**
	 * Returns at once when ads are removed (isRemoveAdsExpired false) or a native ad is showing,
	 * so the banner never covers one. Otherwise it swaps the native container for the banner
	 * layout and hides that layout again if AdManager reports a failure.
	 */
	protected final void showAdBanner()
	{
		if (!BatteryHelper.isRemoveAdsExpired(this) || adContainer.getVisibility() == View.VISIBLE) {
			return;
		}
		adContainer.setVisibility(View.GONE);
		admobBannerLayout.setVisibility(View.VISIBLE);
		AdManager.showAd(getApplicationContext(), admobBannerLayout, "b", new AdManager.AdCallback()
		{
			@Override
			protected void onShow()
			{
			}
			
			@Override
			protected void onFailed()
			{
				admobBannerLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Hides both ad slots first, so nothing stays visible when ads are removed or none is ready.
	 */
	private void loadAds() {
		adContainer.setVisibility(View.GONE);
		admobBannerLayout.setVisibility(View.GONE);
		if (!BatteryHelper.isRemoveAdsExpired(this))
			return;

		// The first call creates the controller and requests an ad whose load callback binds it
		// later.
		if (adManager == null) {
			adManager = new AdLoadController();
			requestAd();
		}

		NativeAdsManager ad = adManager.getLoadedAd();
		// With no ad ready, it requests again and starts the controller's own load with the B1 id;
		// the ad appears when requestAd's callback fires.
		if (ad == null) {
			requestAd();
			adManager.startLoad(FbAdManager.wrapContext(getApplicationContext()), AdIds.getB1Id(getApplicationContext()));
		} else {
			if (bindAd(ad)) {
				adContainer.setVisibility(View.VISIBLE);
				adPlaceholder.setVisibility(View.GONE);
			} else {
				// Binding failed, so the banner is tried instead.
				adContainer.setVisibility(View.GONE);
				adPlaceholder.setVisibility(View.GONE);
				showAdBanner();
			}
		}
	}

	/**
	 * Asks AdManager to preload placement b. When that load completes, the controller's current ad
	 * is bound and the native container replaces the banner; when there are no ads, the views are
	 * left as they are.
	 */
	private void requestAd() {
		AdManager.preloadAd(getApplicationContext(), "b", new AdLoadController.AdCallback() {
			@Override
			public void onAdLoaded() {
				if (BatteryLockActivity.this.bindAd(adManager.getLoadedAd())) {
					adContainer.setVisibility(View.VISIBLE);
					adPlaceholder.setVisibility(View.GONE);
					admobBannerLayout.setVisibility(View.GONE);
				}
			}

			@Override
			protected void onNoAds() {
			}
		});
	}

	/**
	 * Fills the native ad views from the manager's next ad and returns true once the ad is
	 * registered; it returns false only when there is no manager or no next ad.
	 */
	boolean bindAd(NativeAdsManager ad) {
		if (ad == null) return false;

		// take the next ad in rotation, copying it once the list has wrapped around
		NativeAd bannerAd = ad.nextNativeAd();
		if (bannerAd == null) return false;

		// The controller receives this ad's events.
		bannerAd.setAdListener(adManager);

		adTitleText.setText(bannerAd.getAdTitle());
		adDescriptionText.setText(bannerAd.getAdBody());
		adInstallButton.setText(bannerAd.getAdCallToAction());

		try {
			NativeAd.Image adCoverImage = bannerAd.getAdCoverImage();
			DeviceInfo deviceIns = DeviceInfo.getInstance(BatteryLockActivity.this);
			WindowManager wm = (WindowManager) deviceIns.context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			// The card width is the screen width minus both side margins, and the height is the
			// smaller of the 1200 x 628 ratio height and the cover's own ratio height. For a 1080
			// px screen with 24 px margins, cardWidth is 1032 and the fixed height is 1032 * 628 /
			// 1200 = 540; a 1000 x 1000 cover gives 1032, so 540 is used.
			int cardWidth = dm.widthPixels - (int) getResources().getDimension(R.dimen.battery_ad_container_margin_left) * 2;
			int defaultHeightFixed = cardWidth * 628 / 1200;
			// Without a cover image, 10000 makes Math.min pick the fixed-ratio height. If the width
			// is 0, the integer division throws, and the catch below leaves the layout unchanged.
			int coverImageDefaultHeight = adCoverImage == null ? 10000 : adCoverImage.getHeight() * cardWidth / adCoverImage.getWidth();
			if (null != adBannerImage) {
				adBannerImage.setLayoutParams(new FrameLayout.LayoutParams(cardWidth, Math.min(defaultHeightFixed, coverImageDefaultHeight)));
			}
			NativeAd.downloadAndDisplayImage(adCoverImage, adBannerImage);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// Makes the whole container clickable for the ad, then records now as the lock-ad show
		// time.
		bannerAd.registerViewForInteraction(adContainer);
		ActionTimeStore.setLockAdShowTimeNow(appContext);
		// Returns true even when the image sizing failed, since that exception is caught above.
		return true;
	}
	
	public static Handler getBatteryHandler()
	{
		return batteryHandler;
	}
	
	public static Handler getClockHandler()
	{
		return clockHandler;
	}
	
	/**
	 * True when not locked, or when more than 10000 ms have passed since lastShownTime and no lock
	 * screen is resumed. For example, locked and paused with 15 s since the last show gives true;
	 * the same while resumed gives false.
	 */
	public static boolean shouldShowLockAd() {
		return ((System.currentTimeMillis() - lastShownTime > 10000 && !resumed) || !isLocked);
	}
	
	public static int getBatteryLevel() {
		return batteryLevel;
	}
	
	/**
	 * Adds a listener that removes itself on the next layout and starts the background animation.
	 * Each call queues one more run, and removal targets batteryBackground, which is the view
	 * passed at both call sites.
	 */
	private void observeLayout(View rootView) {
		rootView.getViewTreeObserver()
			.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					batteryBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					
					Animation animation = AnimationUtils.loadAnimation(BatteryLockActivity.this, R.anim.anim_rocket_background);
					batteryBackground.startAnimation(animation);
				}
			});
	}

	/**
	 * Reports touch-downs on the background by clearing screenIdle and calling onLockShown. It
	 * returns false so the view's own touch handling still runs.
	 */
	static final class LockTouchListener implements View.OnTouchListener {
		final BatteryLockActivity activity;

		LockTouchListener(BatteryLockActivity activity) {
			this.activity = activity;
		}

		@Override
		public final boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				activity.screenIdle = false;
				activity.onLockShown();
			}
			return false;
		}
	}

	/**
	 * Finishes the activity with no exit animation.
	 */
	static final class FinishCallback implements Callback {
		final BatteryLockActivity activity;

		FinishCallback(BatteryLockActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onFinished() {
			activity.finish();
			activity.overridePendingTransition(0, 0);
		}
	}

	/**
	 * Sends the current time to clockHandler as message 1 and reschedules itself. The loop stops once
	 * the activity is no longer alive.
	 */
	static final class ClockTicker implements Runnable {
		final BatteryLockActivity activity;

		ClockTicker(BatteryLockActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			if (activity.alive) {
				Message message = BatteryLockActivity.clockHandler.obtainMessage();
				message.obj = new Date();
				message.what = 1;
				BatteryLockActivity.getClockHandler().sendMessage(message);
				// Refresh the clock once a minute
				activity.timeHandler.postDelayed(this, 60000L);
			}
		}
	}

	/**
	 * Converts a battery broadcast into an IntPair of percent and status and posts it to
	 * clockHandler with a code chosen by status; ClockHandler sends all five codes to updateLevel.
	 */
	static final class BatteryReceiver extends
			BroadcastReceiver {
		final BatteryLockActivity activity;

		BatteryReceiver(BatteryLockActivity activity) {

			super();
			this.activity = activity;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			// These analytics parameters are logged for every intent received, battery or not.
			Map params = new HashMap();
			params.put("action", intent.getAction());

			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				int percent = level * 100 / scale;


				// Scales down readings over 100: level 1000 with scale 100 gives 1000, which
				// becomes 100.
				if (percent > 100) percent = percent / 10;

				IntPair pair = new IntPair();
				pair.first = percent;
				BatteryLockActivity.batteryLevel = percent;

				int status = intent.getIntExtra(
						BatteryManager.EXTRA_STATUS,
						BatteryManager.BATTERY_STATUS_UNKNOWN);
				Message message = BatteryLockActivity.clockHandler.obtainMessage();
				message.obj = pair;
				params.put("status", String.valueOf(status));

				// Maps status to a message code: charging 2, full 5, discharging 3, not charging
				// 4, and anything else 6, stored as unknown.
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

			AnalyticsHelper.logEventWithParams(activity.getApplicationContext(), "BatteryLocker_ChargingStatusOnReceive", params);
		}
	}

	/**
	 * Opens the action menu under the settings button, offset by -5 and 10 px.
	 */
	static final class SettingsClickListener implements View.OnClickListener {

		final BatteryLockActivity activity;

		SettingsClickListener(BatteryLockActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			ActionPopupMenu actionPopupMenu = activity.popupMenu;
			LinearLayout linearLayout = activity.settingsLayout;
			// Focus and outside-touch are set after the menu is shown, so update() is called to
			// apply them to the open window.
			actionPopupMenu.popupWindow.showAsDropDown(linearLayout, -5, 10);
			actionPopupMenu.popupWindow.setFocusable(true);
			actionPopupMenu.popupWindow.setOutsideTouchable(true);
			actionPopupMenu.popupWindow.update();
		}
	}

	/**
	 * When the banner loads, makes admobBannerLayout visible.
	 */
	static final class BannerLoadListener extends com.google.android.gms.ads.AdListener {
		final BatteryLockActivity activity;

		BannerLoadListener(BatteryLockActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public final void onAdLoaded() {
			super.onAdLoaded();
			activity.admobBannerLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * When the ad loads, hands off to showAdBanner.
	 */
	static final class AdLoadListener extends com.google.android.gms.ads.AdListener {

		final BatteryLockActivity activity;

		AdLoadListener(BatteryLockActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public final void onAdLoaded() {
			super.onAdLoaded();
			// showAdBanner can still return at once if ads are removed or a native ad is visible.
			activity.showAdBanner();
		}
	}

	/**
	 * Removes itself on the first layout, using the API 16+ method where available, so
	 * onLockRequested runs once.
	 */
	static final class FirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

		final BatteryLockActivity activity;

		FirstLayoutListener(BatteryLockActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onGlobalLayout() {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				activity.batteryBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			} else {
				activity.batteryBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
			activity.onLockRequested();
		}
	}
}
