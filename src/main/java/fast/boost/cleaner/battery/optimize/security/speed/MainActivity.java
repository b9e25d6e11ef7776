/*
 * Main screen of a memory booster: it lists running apps in a one-row grid, lets the user mark
 * apps to skip by tapping them, and on the boost button hands the remaining apps to a full-screen
 * BoostWindow overlay. onCreate builds the views, creates the two static handlers, registers a
 * receiver and starts a service. onResume decides whether to rescan and runs the scan on a
 * background thread, which reports the outcome to mainHandler with the HANDLER_ codes. Each grid
 * icon's alpha holds the ignore choice: 1.0 means the app will be cleaned, 0.3 means it is
 * skipped, and startCleaning reads that back from the grid children. From Jelly Bean on, cleaning
 * needs the accessibility service to be enabled and connected, and the static BoostWindow.started
 * flag stops a second boost from starting while one is running.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import fast.boost.cleaner.battery.optimize.security.speed.b.ActionTimeStore;
import fast.boost.cleaner.battery.optimize.security.speed.b.EventTimeStore;
import fast.boost.cleaner.battery.optimize.security.speed.b.SettingsReset;
import fast.boost.cleaner.battery.optimize.security.speed.b.SwitchSettings;
import fast.boost.cleaner.battery.optimize.security.speed.b.AppTipsStore;
import fast.boost.cleaner.battery.optimize.security.speed.b.WhiteListStore;
import fast.boost.cleaner.battery.optimize.security.speed.services.BoostAccessibilityService;
import fast.boost.cleaner.battery.optimize.security.speed.services.LockScreenService;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsTask;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.Bootstrap;
import fast.boost.cleaner.battery.optimize.security.speed.utils.AdCleaner;
import fast.boost.cleaner.battery.optimize.security.speed.utils.MemoryUtils;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ToastUtil;
import fast.boost.cleaner.battery.optimize.security.speed.utils.CleanHelper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.apps.CleanerUtils;
import fast.boost.cleaner.battery.optimize.security.speed.utils.apps.AppInfo;
import fast.boost.cleaner.battery.optimize.security.speed.utils.crashreport.CrashReportInit;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.wtf.FbAdManager;
import fast.boost.cleaner.battery.optimize.security.speed.view.CleanView;
import fast.boost.cleaner.battery.optimize.security.speed.view.MainProgressView;
import fast.boost.cleaner.battery.optimize.security.speed.view.BoostWindow;
import fast.boost.cleaner.battery.optimize.security.speed.view.BoostCloseClickListener;
import fast.boost.cleaner.battery.optimize.security.speed.view.BoostScreenReceiver;
import fast.boost.cleaner.battery.optimize.security.speed.view.AppKilledReceiver;
import fast.boost.cleaner.battery.optimize.security.speed.view.SystemDialogReceiver;
import fast.boost.cleaner.battery.optimize.security.speed.view.BoostStartAnimationListener;
import fast.boost.cleaner.battery.optimize.security.speed.view.AppInfoAdapter;
import fast.boost.cleaner.battery.optimize.security.speed.view.SettingsHolder;
import fast.boost.cleaner.battery.optimize.security.speed.view.SettingsMenuItemClickListener;
import fast.boost.cleaner.battery.optimize.security.speed.view.SettingsPopupMenu;
import fast.boost.cleaner.battery.optimize.security.speed.view.SettingsPopupDismissListener;
import fast.boost.cleaner.battery.optimize.security.speed.view.TipsPopup;
import fast.boost.cleaner.battery.optimize.security.speed.view.TipsPopupDismissListener;
import fast.boost.cleaner.battery.optimize.security.speed.view.TipsHolder;
import fast.boost.cleaner.battery.optimize.security.speed.view.AccessibilityTipView;
import fast.boost.cleaner.battery.optimize.security.speed.view.AccessibilityPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 *
 */
public class MainActivity extends Activity {

	/**
	 * Message codes that this activity sends to mainHandler; what each one triggers is decided by
	 * the handler object built in onCreate, not here.
	 */
	private static final int HANDLER_APPS_RELOADED = 1;
	private static final int HANDLER_SCAN_NO_APPS = 2;
	private static final int HANDLER_BOOST_FINISH = 3;
	private static final int HANDLER_APP_REMOVE_WHITE_LIST = 5;
	private static final int HANDLER_APP_ADD_WHITE_LIST = 6;

	/**
	 * Static so other classes can reach it through getMainHandler; each onCreate replaces it, and
	 * the background threads started in onResume post to whichever instance is current.
	 */
	static Handler mainHandler;
	/**
	 * Also replaced in every onCreate and exposed through getEventHandler; nothing in this class
	 * posts to it.
	 */
	private static Handler eventHandler; //应用列表更新事件handler
	/**
	 * Static, reset to true in every onCreate and cleared by the first refresh in onResume, so
	 * each new activity instance scans once even if the last clean was under a minute ago.
	 */
	private static boolean firstLaunch = true;

	/**
	 * Shows the counter as text: set to "0" when the circle animation starts, then updated on
	 * every frame by animateNumber.
	 */
	TextView fractionText; //小数点结果
	ImageView animBg;
	ImageView animBg2;
	//加速类
	ImageView boostButton;
	TextView oneTapText;
	TextView appNumText;
	GridView appGrid;
	LinearLayout appListContainer;
	LinearLayout cleanResultLayout;
	//menu
	LinearLayout moreLayout;

	/**
	 * Target of the counter, from 0 to 100, set by applyCleanPercent before the counter animation
	 * starts.
	 */
	int cleanPercent;

	/**
	 * Time in ms of the back press that showed the exit toast; onKeyDown compares the next press
	 * against it.
	 */
	private long lastBackPressTime = 0L;
	ImageView rocketLoading;
	ImageView flyIcon;

	AccessibilityTipView accessibilityTip = null;

	MainProgressView progressView;

	/**
	 * Value from CleanerUtils.getUsedMemory at the last scan; calculatePercent divides it by the
	 * memory in use at the time of the call.
	 */
	long usedMemory = 0L;
	/**
	 * Copy of firstLaunch taken in onResume so the scan thread can log a first load rather than a
	 * reload; the thread sets it to false when it finishes.
	 */
	boolean firstLoad = true;
	/**
	 * Raw list of AppInfo that loadRunningApps replaces as a whole on a background thread;
	 * startCleaning filters it and onDestroy releases its icons and empties it.
	 */
	List runningApps = new ArrayList<AppInfo>();
	/**
	 * Latest counter animator, kept only so onDestroy can cancel it.
	 */
	private ValueAnimator boostAnimator;
	/**
	 * Holds the receiver for the package-specific ".openaccessibility" action; registered once in
	 * onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver screenReceiver;
	/**
	 * Overlay state built by the latest startCleaning call; a new one is created on every call,
	 * even when BoostWindow.started then stops it from being used.
	 */
	private BoostWindow boostWindow;

	/**
	 * Shows the app grid and hides the result layout, wires the button to onBoostClicked and
	 * enables it. onResume calls this before a rescan and then disables the button again until the
	 * scan finishes.
	 */
	void showBoostButton() {
		appListContainer.setVisibility(View.VISIBLE);
		cleanResultLayout.setVisibility(View.GONE);

		boostButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//regular boost
				onBoostClicked();
			}
		});
		boostButton.setEnabled(true);
		
		oneTapText.setText(R.string.one_tap_boost);
	}




	/**
	 * Wires tap handling on the grid and sizes it as a single row wide enough for every app in
	 * runningApps, so it needs a filled list from loadRunningApps to get a useful width.
	 */
	void setupAppGrid() {
		appGrid = (GridView) findViewById(R.id.appList);
		// The dark gray selector is applied only on Honeycomb and later; older versions keep the
		// default selector.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			appGrid.setSelector(R.color.background_color_dark_gray);
		}
		appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				ImageView appIconView = (ImageView) view.findViewById(R.id.appIcon);
				final TextView appNameText = (TextView) view.findViewById(R.id.appName);
				final TextView appMemoryText = (TextView) view.findViewById(R.id.appMemory);
				String packageName = ((TextView) view.findViewById(R.id.appPackageName)).getText().toString();
				TextView appNameBackText = (TextView) view.findViewById(R.id.appNameBack);


				// Alpha exactly 1.0 means the app is still in the clean list, and the tap marks it
				// ignored; any other alpha is treated as ignored, and the tap restores it.
				boolean fromAlphaMenu = ViewHelper.getAlpha(appIconView) == 1.0f;

				if (fromAlphaMenu) {
					ViewHelper
							.setAlpha(appIconView, 0.3f);
					appNameText.setTextColor(getResources().getColor(
							R.color.font_color_app_memory));
					// The memory text is moved into the hidden appNameBack view before the
					// "ignored" label replaces it, so that the restore branch can put it back.
					appNameBackText.setText(appMemoryText.getText().toString());
					appMemoryText.setText(R.string.activity_main_has_ignore);
					// 把当前包名追加到已保存的白名单后
					String whiteList = packageName;
					// The new saved string is built by appending with ";": saved "a;b" plus tapped
					// "c" gives "a;b;c", and with nothing saved it is just "c". The saved part is
					// read from the "white_pacakges" key of the "white_list" preferences, and the
					// result is passed to WhiteListStore.
					if (whiteList != null && !"".equals(whiteList)) {
						String savedPackages = getSharedPreferences("white_list", MODE_PRIVATE).getString("white_pacakges", "");
						if (!"".equals(savedPackages)) {
							whiteList = savedPackages + ";" + whiteList;
						}
					}
					WhiteListStore.saveWhiteListPackages(MainActivity.this, whiteList);
					ImageView appIcon = (ImageView) view.findViewById(R.id.appIcon);
					View whiteListImg = findViewById(R.id.whileListImg);
					// Animates a copy of the icon toward the white list button. Any earlier copy
					// is removed first, so at most one copy sits in mainLayout. The copy is placed
					// at the icon's window position, raised by half the icon's height.
					if (mainLayout != null) {
						mainLayout.removeView(flyIcon);
						flyIcon = new ImageView(MainActivity.this);
						//getting the positions of view
						int startLocation[] = new int[2];
						appIcon.getLocationInWindow(startLocation);
						int endLocation[] = new int[2];
						whiteListImg.getLocationInWindow(endLocation);
						int width = appIcon.getWidth(); //获取图标的宽度
						int height = appIcon.getHeight(); //获取图标的高度
						FrameLayout.LayoutParams flyIconParams = new FrameLayout.LayoutParams(width, height);
						flyIconParams.leftMargin = startLocation[0];
						flyIconParams.topMargin = startLocation[1] - height / 2;
						flyIcon.setImageDrawable(appIcon.getDrawable());
						mainLayout.addView(flyIcon, flyIconParams);
						// Offsets are twice the distance between the two window positions; the
						// copy also shrinks to half size over the same 600 ms, with a decelerating
						// curve for both.
						TranslateAnimation translateAnimation = new TranslateAnimation(0, (endLocation[0] - startLocation[0]) * 2, 0, (endLocation[1] - startLocation[1]) * 2);
						translateAnimation.setDuration(600);
						ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f);
						scaleAnimation.setDuration(600);
						AnimationSet animationSet = new AnimationSet(true);
						animationSet.setInterpolator(new DecelerateInterpolator(2));
						animationSet.addAnimation(translateAnimation);
						animationSet.addAnimation(scaleAnimation);
						animationSet.setAnimationListener(new FlyIconAnimationListener(MainActivity.this));
						flyIcon.startAnimation(animationSet);
					}

					AnalyticsHelper.logEvent(MainActivity.this, "Main_event_itemClicked_addWhite");
					// mainHandler is told that the white list grew; the remove branch below sends
					// the matching code.
					mainHandler.sendEmptyMessage(HANDLER_APP_ADD_WHITE_LIST);
				} else {
					// Undoes the ignore: full alpha, normal colors, and the memory text copied
					// back from appNameBack, then the package is removed by name through
					// WhiteListStore.
					ViewHelper
							.setAlpha(appIconView, 1.0f);
					appNameText.setTextColor(getResources().getColor(
							R.color.font_color_app_name));
					appMemoryText.setTextColor(getResources().getColor(
							R.color.font_color_app_memory));
					appMemoryText.setText(appNameBackText.getText());
					WhiteListStore.removeWhiteListPackage(MainActivity.this, packageName);
					AnalyticsHelper.logEvent(MainActivity.this, "Main_event_itemClicked_removeWhite");
					mainHandler.sendEmptyMessage(HANDLER_APP_REMOVE_WHITE_LIST);
				}
			}
		});

		int appSize = runningApps.size();
		// Width = n × (cell + extra) + spacing × (n + 1); for 3 apps with a 60 px cell, 10 px
		// extra and 8 px spacing this is 3 × 70 + 8 × 4 = 242 px.
		int width = appSize * (getResources().getDimensionPixelSize(R.dimen.grid_view_app_size) + getResources().getDimensionPixelSize(R.dimen.grid_view_app_size_add)) + getResources().getDimensionPixelSize(R.dimen.apps_gridview_horizontal_spacing) * (appSize + 1);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
		appGrid.setLayoutParams(params); // Đặt chiều rộng lớn
		appGrid.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.grid_view_app_size) + getResources().getDimensionPixelSize(R.dimen.grid_view_app_size_add)); // Đặt chiều rộng cột
		// NO_STRETCH keeps every column at the fixed width, so the total width computed above
		// matches the content.
		appGrid.setStretchMode(GridView.NO_STRETCH);
		appGrid.setNumColumns(appSize); // Đặt lưới thành một hàng
		appGrid.setAdapter(new AppInfoAdapter(getApplicationContext(), runningApps));
	}
	/**
	 * Settings popup built by the latest "more" click; it is rebuilt on every click.
	 */
	SettingsPopupMenu moreMenu;

	/**
	 * Root FrameLayout of the screen; the flying icon copy is added to it with window-position
	 * margins.
	 */
	FrameLayout mainLayout;

	//弹出tips
	TipsHolder tipHolder;
	/**
	 * Shows a one-time hint above the first grid item. It appears only when the grid has a child
	 * view and the "white_list_tip" flag in "app_tips" is still false, and afterwards AppTipsStore
	 * records that the tip was shown. The holder is kept in tipHolder so dismissTipPopup can close
	 * it on stop or rescan.
	 */
	void showTipPopup() {
		tipHolder = new TipsHolder();
		TipsHolder holder = tipHolder;
		View firstChild = appGrid.getChildAt(0);
		if (firstChild != null && this instanceof Activity
				&& !getSharedPreferences("app_tips", MODE_PRIVATE).getBoolean("white_list_tip", false)) {
			View tipsView = LayoutInflater.from(this).inflate(R.layout.white_list_close_app_tips, null);
			View tipsText = tipsView.findViewById(R.id.tipsText);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			float density = metrics.density;
			// Measuring with unspecified specs gives the text view's natural height, independent
			// of any parent.
			tipsText.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
			// The popup height is the larger of 68 dp and the text height plus 8 dp. At density 2
			// with a 40 px text and 10 px top and bottom padding, the text gives 16 + 60 = 76 px,
			// so the 136 px minimum wins.
			int textHeight = (int) (8.0f * density) + (tipsText.getPaddingTop() + tipsText.getPaddingBottom() + tipsText.getMeasuredHeight());
			int minHeight = (int) (68.0f * density);
			int popupHeight = minHeight > textHeight ? minHeight : textHeight;
			// 让提示显示在第一个应用图标的上方
			int offsetY = firstChild.getTop() - firstChild.getHeight() - firstChild.getPaddingBottom() - firstChild.getPaddingTop() - popupHeight;
			if (!isFinishing()) {
				TipsPopup popup = new TipsPopup(this, tipsView);
				popup.popupWindow.showAsDropDown(firstChild, 0, offsetY);
				popup.popupWindow.setFocusable(true);
				popup.popupWindow.setOutsideTouchable(true);
				popup.popupWindow.update();
				Context popupContext = popup.context;
				// Dims the activity window to alpha 0.6 while the tip is up; the dismiss listener
				// is given the popup.
				if (popupContext instanceof Activity) {
					Window window = ((Activity) popupContext).getWindow();
					WindowManager.LayoutParams attributes = window.getAttributes();
					attributes.alpha = 0.6f;
					window.setAttributes(attributes);
				}
				popup.popupWindow.setOnDismissListener(new TipsPopupDismissListener(popup));
				holder.popup = popup;
				AppTipsStore.markWhiteListTipShown(this);
			}
		}
	}

	/**
	 * Drops only the field's reference to the flying copy; the view is not removed from mainLayout
	 * here.
	 */
	void clearFlyIcon() {
		this.flyIcon = null;
	}

	/**
	 * Runs the circle animation on three views with one Animation instance. When it ends, the
	 * counter either starts or the finish message is sent, depending on appsFound.
	 */
	void showBoostAnimation(final boolean appsFound) {
		// The resource's interpolator is overridden with a linear one; the listener decides what
		// follows from appsFound.
		Animation boostCircleAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.main_btn_boost_load_finished);
		LinearInterpolator interpolator = new LinearInterpolator();
		boostCircleAnim.setInterpolator(interpolator);
		boostCircleAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (!appsFound) {
					// appsFound is false here, so applyCleanPercent forces 100 and the counter
					// runs from 0 to 100 over 2000 ms.
					applyCleanPercent(appsFound);
				} else {
					mainHandler.sendEmptyMessage(HANDLER_BOOST_FINISH);
				}
				// Only when apps were found is the rocket spinner stopped and ShowTipTask started
				// on a new thread.
				if (appsFound) {
					rocketLoading.clearAnimation();
					new Thread(new ShowTipTask(MainActivity.this)).start();
				}
			}
		});
		final Animation scaleIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.main_btn_boost_scale_in);
		scaleIn.setInterpolator(interpolator);
		animBg.setVisibility(View.VISIBLE);
		animBg.startAnimation(boostCircleAnim);
		animBg2.setVisibility(View.VISIBLE);
		animBg2.startAnimation(boostCircleAnim);
		fractionText.setVisibility(View.VISIBLE);
		// Counter and progress ring start from 0 so the later counter animation begins from a
		// visible zero.
		fractionText.setText("0");
		fractionText.startAnimation(boostCircleAnim);
		progressView.setVisibility(View.VISIBLE);
		progressView.setPercent(0);
	}

	/**
	 * Returns the top area to the "calculating" state: stops and hides the circle views, counter
	 * and progress ring, disables the button, and hides the spinner.
	 */
	void resetBoostViews() {
		fractionText.clearAnimation();
		animBg.clearAnimation();
		animBg2.clearAnimation();
		fractionText.setVisibility(View.GONE);

		animBg.setVisibility(View.GONE);
		animBg2.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
		boostButton.setEnabled(false);
		
		oneTapText.setText(R.string.activity_main_calculate_button_text);
		rocketLoading.clearAnimation();
		rocketLoading.setVisibility(View.GONE);
	}

	/**
	 * With appsFound false the measured value is ignored and 100 is used.
	 */
	void applyCleanPercent(boolean appsFound) {
		// The float from calculatePercent is truncated, for example 40.7 becomes 40, and the
		// counter then runs from 0 to 40 over 2000 ms.
		int percent = (int) calculatePercent();
		if (!appsFound) {
			percent = 100;
		}
		cleanPercent = percent;
		animateNumber(0, cleanPercent, 2000);
	}

	/**
	 * Returns 100 × (0.9 − usedMemory / (total − free-and-cached)). With total 4000,
	 * free-and-cached 1000 and usedMemory 1500, this is 0.9 − 0.5 = 0.4, which returns 40.
	 */
	final float calculatePercent() {

		long totalRAM = MemoryUtils.getTotalMemory();
		long freeRAM = MemoryUtils.getFreeAndCachedMemory();

		long originalFreeRAM = usedMemory;
		float percent = (float) 0.9f - originalFreeRAM * 1.0f / (totalRAM - freeRAM);
		// Negative results are clamped to 0, which the next check then replaces.
		if (percent <= 0) {
			percent = 0;
		}
		// Any result below 0.1 is replaced by a random value from 0.05 up to 0.15, so in that case
		// the caller gets 5 to under 15 rather than a small or zero figure.
		if (percent < 0.1) {
			percent = (float) (0.05 + Math.random() * 0.1);
		}

		return percent * 100;
	}

	/**
	 * Default counter run of 1000 ms.
	 */
	void animateNumber(int min, int max) {
		animateNumber(min, max, 1000);
	}

	/**
	 * Builds a fresh animator on every call and stores it in boostAnimator, so only the latest one
	 * can be cancelled in onDestroy. Each frame writes the same Integer value to the counter text
	 * and the progress ring.
	 */
	final void animateNumber(int min, int max, int duration) {
		boostAnimator = ValueAnimator.ofInt(min, max);
		boostAnimator.setDuration(duration); //time here  
		ValueAnimator animator = boostAnimator;
		ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				fractionText.setText(valueAnimator.getAnimatedValue().toString());
				progressView.setPercent((Integer) valueAnimator.getAnimatedValue());
			}
		};
		animator.addUpdateListener(updateListener);
		boostAnimator.start();
	}

	/**
	 * Sets up the screen: layout, settings reset, analytics, crash reporting and the Facebook SDK,
	 * then the handlers, views, one-time shortcut, click listeners, the accessibility receiver and
	 * LockScreenService.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		SettingsReset.resetSettings(getApplicationContext());

		AnalyticsHelper.init(getApplicationContext());
		Bootstrap.init(getApplicationContext());
		Context applicationContext = getApplicationContext();
		// Analytics work runs on its own thread so that onCreate does not wait for it.
		new Thread(new AnalyticsTask(applicationContext)).start();
		CrashReportInit.initCrashReport(getApplicationContext());
		FbAdManager.init(getApplicationContext());
		FacebookSdk.setApplicationId(FbAdManager.getAppId(getApplicationContext()));
		// Handlers must exist before onResume's background threads post to them.
		mainHandler = new BoostHandler(this);
		// Both handlers are bound to this instance, replacing those of any earlier instance.
		eventHandler = new AppGridHandler(this);

		// A stored first-launch time above 0 means it was recorded before; otherwise the time is
		// recorded now, once.
		boolean openAccessibility = ActionTimeStore.getFirstLaunchTime(this) > 0;
		if (!openAccessibility) {
			ActionTimeStore.setFirstLaunchTime(this);
		}
		// Forces the next onResume to rescan for this new instance.
		firstLaunch = true;
		AnalyticsHelper.logEvent(this, "Main_Create");

		rocketLoading = (ImageView) findViewById(R.id.rocket_small_loading);
		// The spinner runs from creation until a boost flow clears its animation.
		startLoadingAnimation();
		appNumText = (TextView) findViewById(R.id.appNum);
		mainLayout = (FrameLayout) findViewById(R.id.main_activity_layout);
		appListContainer = (LinearLayout) findViewById(R.id.appListContainer);
		cleanResultLayout = (LinearLayout) findViewById(R.id.cleanResultLayout);
		boostButton = (ImageView) findViewById(R.id.water_button);
		oneTapText = (TextView) findViewById(R.id.oneTapCleanText);

		fractionText = (TextView) findViewById(R.id.fraction_text);
		animBg = (ImageView) findViewById(R.id.main_anim_bg);
		animBg2 = (ImageView) findViewById(R.id.main_anim_bg_2);
		progressView = (MainProgressView) findViewById(R.id.progress);

		// Enables the button here; onResume disables it again while a scan runs.
		showBoostButton();

		//创建快捷方式
		SharedPreferences shortCutPrefs = this.getSharedPreferences("short_cut", MODE_PRIVATE);
		// The shortcut is requested once: the "has_short_cut" flag is set right after the
		// broadcast, whether or not the launcher acted on it.
		boolean hasShortCut = shortCutPrefs.getBoolean("has_short_cut", false);
		if(!hasShortCut) {
			// Creates a shortcut icon on the device's home
			// screen.
			Intent addIntent = new Intent();
			// Legacy launcher broadcast carrying the name, icon and target intent as extras.
			addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

			// Add the shortcut name:
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					getString(R.string.short_cut_name));

			// Repeating the shortcut is not allowed:
			addIntent.putExtra("duplicate", false);

			// Set the shortcut icon:
			addIntent
					.putExtra(
							Intent.EXTRA_SHORTCUT_ICON,
							BitmapFactory.decodeResource(getResources(),
									R.mipmap.shortcut_icon));

			// The shortcut should open QuickBoostActivity:
			Intent shortcutIntent = new Intent();
			// The shortcut intent uses a custom action and an explicit component, so it always
			// opens QuickBoostActivity.
			shortcutIntent.setAction("com.nevergiveup.doit.shortcut");
			shortcutIntent.addCategory("android.intent.category.DEFAULT");
			shortcutIntent.setComponent(new ComponentName(this,
					QuickBoostActivity.class));

			// Set the defined intent:
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

			this.sendBroadcast(addIntent);
			shortCutPrefs = this.getSharedPreferences("short_cut", MODE_PRIVATE);
			SharedPreferences.Editor editor = shortCutPrefs.edit();
			editor.putBoolean("has_short_cut",true);
			// commit writes the flag synchronously before onCreate continues.
			editor.commit();
		}

		findViewById(R.id.whiteList)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AnalyticsHelper.logEvent(MainActivity.this, "Main_btn_whiteListMenu");
						Intent intent = new Intent(getApplicationContext(),
								IgnoreListActivity.class);
						// REORDER_TO_FRONT brings an existing IgnoreListActivity to the front
						// instead of stacking a new one.
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(intent);
					}
				});
		 moreLayout = (LinearLayout) findViewById(R.id.more);
		moreLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsHelper.logEvent(getApplicationContext(), "Main_btn_more");
				Activity activity = MainActivity.this;
				SettingsHolder.context = activity.getApplicationContext();
				ArrayList items = new ArrayList();
				(SettingsHolder.cleanNotifyItem = new fast.boost.cleaner.battery.optimize.security.speed.a.AppInfo()).actionId = "clean_notify";
				// Menu items are rebuilt on every click and kept in static SettingsHolder fields;
				// the notify and recommend icons show the "open" variant only when their switch
				// value is 1.
				SettingsHolder.cleanNotifyItem.titleResId = R.string.popup_menu_notify_clean;
				SettingsHolder.cleanNotifyItem.iconResId = SwitchSettings.getNotifyClean(SettingsHolder.context) == 1
						? R.drawable.main_setting_icon_notify_boost_open
						: R.drawable.main_setting_icon_notify_boost_close;
				items.add(SettingsHolder.cleanNotifyItem);
				(SettingsHolder.recommendItem = new fast.boost.cleaner.battery.optimize.security.speed.a.AppInfo()).actionId = "recommand";
				SettingsHolder.recommendItem.titleResId = R.string.popup_menu_notify_recommend;
				SettingsHolder.recommendItem.iconResId = SwitchSettings.getRecommend(SettingsHolder.context) == 1
						? R.drawable.main_setting_icon_notify_open
						: R.drawable.main_setting_icon_notify_close;
				items.add(SettingsHolder.recommendItem);
				(SettingsHolder.privacyItem = new fast.boost.cleaner.battery.optimize.security.speed.a.AppInfo()).actionId = "privacy";
				SettingsHolder.privacyItem.titleResId = R.string.activity_privacy_title;
				SettingsHolder.privacyItem.iconResId = R.drawable.main_setting_icon_privacy;
				items.add(SettingsHolder.privacyItem);
				SettingsHolder.items = items;
				SettingsPopupMenu menu = new SettingsPopupMenu(activity, SettingsHolder.items);
				SettingsMenuItemClickListener itemClickListener = new SettingsMenuItemClickListener(activity, menu);
				menu.listView.setOnItemClickListener(itemClickListener);
				moreMenu = menu;
				//显示菜单
				SettingsPopupMenu popupMenu = moreMenu;
				// The menu is shown below the "more" button at offset (−5, 10) px, and the window
				// is dimmed to alpha 0.6; the dismiss listener gets both the menu and the
				// activity.
				popupMenu.popupWindow.showAsDropDown(moreLayout, -5, 10);
				popupMenu.popupWindow.setFocusable(true);
				popupMenu.popupWindow.setOutsideTouchable(true);
				popupMenu.popupWindow.update();
				Window window = activity.getWindow();
				WindowManager.LayoutParams attributes = window.getAttributes();
				attributes.alpha = 0.6f;
				window.setAttributes(attributes);
				popupMenu.popupWindow.setOnDismissListener(new SettingsPopupDismissListener(popupMenu, activity));
			}
		});

		findViewById(R.id.btnAddWhiteList).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsHelper.logEvent(MainActivity.this, "Main_btn_whiteListBottom");
				startActivity(new Intent(MainActivity.this, IgnoreListActivity.class));
			}
		});

		//动态注册广播
		IntentFilter filter = new IntentFilter();
		// The action is built from the package name, so only broadcasts with this package's prefix
		// match.
		filter.addAction(getPackageName() + ".openaccessibility");
		// The null check keeps this instance from registering the receiver twice.
		if (screenReceiver == null) {  //动态注册开启辅助功能广播
			screenReceiver = new AccessibilityOpenedReceiver(this);
			registerReceiver(screenReceiver, filter);
		}

		//启动锁屏服务
		Intent intent = new Intent(this, LockScreenService.class);
		// LockScreenService is started on every create of this activity.
		startService(intent);

		//熄屏节电结果页按钮
		batterySaveLayout = (LinearLayout) findViewById(R.id.ll_open_battery_screen);
		// These three views make up the battery-saving card that onResume shows or hides.
		batterySaveButton = (Button) findViewById(R.id.bt_open_battery_screen);
		batterySaveText = (TextView) findViewById(R.id.text_open_battery_screen);

		batterySaveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Acts only while the charging locker is disabled: it turns the locker back on,
				// shows the summary and hides the button so it cannot be pressed twice.
				if (SwitchSettings.isChargingLockerDisabled(getApplicationContext())) {
					SwitchSettings.setChargingLockerDisabled(getApplicationContext(), false);
					batterySaveText.setText(R.string.result_screen_save_on_summery);
					batterySaveButton.setVisibility(View.GONE);
					ToastUtil.makeText(getApplicationContext(), R.string.result_screen_save_on_summery, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	LinearLayout batterySaveLayout;
	Button batterySaveButton;
	TextView batterySaveText;

	/**
	 * Closes the tip if one was shown; any exception from dismiss is swallowed, so onStop and a
	 * rescan do not fail here.
	 */
	private void dismissTipPopup() {
		if (tipHolder != null) {
			TipsHolder holder = tipHolder;
			if (holder.popup != null) {
				try {
					holder.popup.popupWindow.dismiss();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Called on the scan thread in onResume; the list reference is replaced rather than updated,
	 * and the used-memory reading for calculatePercent is taken right after.
	 */
	void loadRunningApps() {
		runningApps = CleanerUtils.listAllTasks(getApplicationContext());
		usedMemory = CleanerUtils.getUsedMemory();
	}

	/**
	 * Starts the rocket spinner with a linear rotation; resetBoostViews and the boost circle end
	 * clear it.
	 */
	private void startLoadingAnimation() {
		Animation rotateAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.main_load_ratation);
		LinearInterpolator interpolator = new LinearInterpolator();
		rotateAnim.setInterpolator(interpolator);
		rocketLoading.startAnimation(rotateAnim);
	}

	/**
	 * 开始加速
	 */
	final void startCleaning() {
		// 收集已被加入白名单（半透明）的应用包名
		ArrayList ignoredPackages = new ArrayList();
		// Collects ignored packages from the grid's views. getChildAt covers only child views that
		// exist, so a position without one is logged and its app is not treated as ignored.
		if (appGrid != null && appGrid.getVisibility() != View.GONE) {
			for (int i = 0; i < appGrid.getCount(); i++) {
				View child = appGrid.getChildAt(i);
				if (child == null) {
					AnalyticsHelper.logEvent(this, "Error_Main_ViewIsNullGettingIgnore");
				} else if (ViewHelper.getAlpha(child.findViewById(R.id.appIcon)) == 0.3f) {
					ignoredPackages.add(((TextView) child.findViewById(R.id.appPackageName)).getText().toString());
				}
			}
		}
		ArrayList cleanList = new ArrayList();
		// The clean list keeps runningApps' order, minus ignored packages; a null list leaves it
		// empty.
		if (runningApps != null) {
			for (AppInfo info : (List<AppInfo>) runningApps) {
				if (!ignoredPackages.contains(info.packageName)) {
					cleanList.add(info);
				}
			}
		}
		// Available memory before the boost is stored in the static MemoryUtils.memBefore.
		MemoryUtils.memBefore = MemoryUtils.getAvailMemory(getApplicationContext());
		// State 1 is set before the overlay exists; both early exits below reset it again.
		BoostAccessibilityService.setState(1);
		boostWindow = new BoostWindow();
		BoostWindow window = boostWindow;
		window.activity = this;
		// BoostWindow.started is static and blocks a second boost while one is running. It is set
		// back to false here only when there is nothing to clean or the overlay cannot be added.
		if (!BoostWindow.started) {
			// The window is reset before apps are added, so counters and progress start from zero
			// for this boost.
			window.progress = 0.0f;
			window.reset();
			BoostWindow.started = true;
			window.cancelled = false;
			window.apps.addAll(cleanList);
			window.cleanedCount = 0;
			// The overlay is built only when at least one app is left to clean.
			if (window.apps != null && window.apps.size() != 0) {
				AnalyticsHelper.logEvent(this, "Clean_start");
				window.decimalTextSize = (int) getResources().getDimension(R.dimen.boosting_text_size_after_decimal_point);
				window.totalCount = window.apps.size();
				window.windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
				window.rootView = LayoutInflater.from(this).inflate(R.layout.cleaning_window_manager, null);
				View closeButton = window.rootView.findViewById(R.id.closePopup);
				window.turboBackground = (ImageView) window.rootView.findViewById(R.id.water_turbo_background);
				window.turbo = (ImageView) window.rootView.findViewById(R.id.water_turbo);
				window.mainLayout = (RelativeLayout) window.rootView.findViewById(R.id.main_layout);
				window.cleanView = (CleanView) window.rootView.findViewById(R.id.clean_view);
				window.cleanViewBg = (CleanView) window.rootView.findViewById(R.id.clean_view_bg);
				window.scheduleText = (TextView) window.rootView.findViewById(R.id.boostering_schedule);
				CleanView cleanViewBg = window.cleanViewBg;
				cleanViewBg.paint.setColor(Color.parseColor("#50ffffff"));
				cleanViewBg.invalidate();
				window.cleanViewBg.setProgress(1.0f);
				window.appIcon = (ImageView) window.rootView.findViewById(R.id.appIcon);
				window.boostingText = (TextView) window.rootView.findViewById(R.id.boosertingText);
				window.boostingText.setVisibility(View.VISIBLE);
				closeButton.setOnClickListener(new BoostCloseClickListener(window, this));
				// 悬浮窗参数
				window.layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_PHONE;
				// TYPE_TOAST from Android M on, TYPE_PHONE before. The flags keep the overlay
				// unfocusable and non-modal, so touches outside it reach windows behind, and they
				// keep the screen on. The overlay is full screen, anchored top-left and portrait.
				window.layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				window.layoutParams.format = PixelFormat.TRANSPARENT;
				window.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				window.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
				window.rootView.setFocusableInTouchMode(true);
				window.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				window.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				// If the overlay cannot be added, the exception is printed and the boost ends here,
				// at rest as when there is nothing to clean; no receiver is registered.
				try {
					// The overlay view must be added before the receivers below, which are
					// registered only once it is on screen.
					window.windowManager.addView(window.rootView, window.layoutParams);
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
					BoostWindow.started = false;
					BoostAccessibilityService.resetState();
					return;
				}
				// The phone state, screen on and screen off receiver is registered on the
				// application context and holds the window.
				window.screenReceiver = new BoostScreenReceiver(window, this);
				IntentFilter screenFilter = new IntentFilter();
				screenFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
				screenFilter.addAction(Intent.ACTION_SCREEN_ON);
				screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
				getApplicationContext().registerReceiver(window.screenReceiver, screenFilter);
				LinearInterpolator interpolator = new LinearInterpolator();
				Animation startAnim = AnimationUtils.loadAnimation(this, R.anim.boost_start_scale_in);
				startAnim.setInterpolator(interpolator);
				// The start animation plays on the turbo background when that view exists; its
				// listener gets the window.
				startAnim.setAnimationListener(new BoostStartAnimationListener(window));
				if (window.turboBackground != null) {
					window.turboBackground.setVisibility(View.VISIBLE);
					window.turboBackground.startAnimation(startAnim);
				}
				window.appIcon.bringToFront();
				Context applicationContext = getApplicationContext();
				// A second receiver for the app's own "appkilled" action is registered, with the
				// window, on the application context.
				window.appKilledReceiver = new AppKilledReceiver(window);
				IntentFilter killedFilter = new IntentFilter();
				killedFilter.addAction("com.nevergiveup.doit.appkilled");
				applicationContext.getApplicationContext().registerReceiver(window.appKilledReceiver, killedFilter);
				Context dialogContext = getApplicationContext();
				// A third receiver, for ACTION_CLOSE_SYSTEM_DIALOGS, gets the window and the
				// application context.
				window.closeDialogReceiver = new SystemDialogReceiver(window, dialogContext);
				IntentFilter dialogFilter = new IntentFilter();
				dialogFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
				dialogContext.getApplicationContext().registerReceiver(window.closeDialogReceiver, dialogFilter);
			} else {
				// With nothing to clean, the user sees a toast and both the started flag and the
				// service state are put back at rest.
				ToastUtil.makeText(this, R.string.no_app_to_boost_text, Toast.LENGTH_SHORT).show();
				BoostWindow.started = false;
				BoostAccessibilityService.resetState();
			}
		}
	}

	/**
	 * Decides whether the app list needs a rescan, closes the accessibility tip, and updates the
	 * battery-saving card.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AppEventsLogger.activateApp(this);
		// CleanHelper.runCleanup runs on every resume, before the scan decision.
		CleanHelper.runCleanup(this);

		if(accessibilityTip != null) {
			accessibilityTip.dismiss();
		}

		// 加载 正在运行的程序列表
		boolean goodTime = EventTimeStore.isCleanOverdue(getApplicationContext());
		// When a clean is not due yet, a thread only sends HANDLER_SCAN_NO_APPS and logs it; no
		// scan is done.
		if (!goodTime) { // 当前不建议加速显示空层
			new Thread(new Runnable() {
				public void run() {
					mainHandler.sendEmptyMessage(HANDLER_SCAN_NO_APPS);
					AnalyticsHelper.logEvent(MainActivity.this, "Main_event_cleanTimeNotEnough");
				}
			}).start();
		} else {
			Context applicationContext = getApplicationContext();
			// Rescans when the last clean time is over 60 s old: cleaned 45 s ago means no rescan
			// unless this is the first resume, and 90 s ago means a rescan with the tip closed
			// first.
			boolean shouldRefresh = System.currentTimeMillis() - EventTimeStore.getCleanTime(applicationContext) > 60 * 1000L;
			if (shouldRefresh) {
				dismissTipPopup();
			}
			// Copied before firstLaunch is cleared so the scan thread still knows whether this is
			// the first load.
			firstLoad = firstLaunch;
			if (shouldRefresh || firstLaunch) {
				firstLaunch = false;
				//start animation
				startLoadingAnimation();
				showBoostButton();
				//隐藏当前动画
				fractionText.setVisibility(View.GONE);
				animBg2.setVisibility(View.GONE);
				animBg.setVisibility(View.GONE);
				progressView.setVisibility(View.GONE);
				boostButton.setEnabled(false);
				oneTapText.setText(R.string.activity_main_calculate_button_text);
				// The scan thread fills runningApps and usedMemory, then sends
				// HANDLER_APPS_RELOADED for a non-empty list and HANDLER_SCAN_NO_APPS for a null
				// or empty one.
				new Thread(new Runnable() {
					public void run() {
						loadRunningApps();
						if (runningApps != null && runningApps.size() != 0) {
							mainHandler.sendEmptyMessage(HANDLER_APPS_RELOADED);
							if (firstLoad) {
								AnalyticsHelper.logEvent(MainActivity.this, "Main_event_firstLoadApps");
							} else {
								AnalyticsHelper.logEvent(MainActivity.this, "Main_event_reloadApps");
							}
						} else {
							mainHandler.sendEmptyMessage(HANDLER_SCAN_NO_APPS);
						}
						firstLoad = false;
					}
				}).start();
			}
		}

		//熄屏节电
		if (SwitchSettings.isChargingLockerDisabled(getApplicationContext())) {
			// The card is shown, with its button, only while the charging locker is disabled; the
			// button's click turns the locker back on.
			batterySaveLayout.setVisibility(View.VISIBLE);
			batterySaveText.setText(R.string.result_screen_save_on_des);
			batterySaveButton.setVisibility(View.VISIBLE);
		} else {
			batterySaveLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Re-enables the boost button whenever the activity pauses.
		boostButton.setEnabled(true);

		AppEventsLogger.deactivateApp(this);
		AnalyticsHelper.endSession(this);
	}

	/**
	 * Outside a boost, back needs two presses within 2000 ms to finish: a press at 0 ms shows the
	 * toast, one at 1500 ms exits, and one at 2500 ms shows the toast again. During a boost, the
	 * key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (!BoostWindow.isBoosting() && keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			long now = System.currentTimeMillis();
			if (now - lastBackPressTime > 2000) {
				ToastUtil.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				AnalyticsHelper.logEvent(this, "App_exited_for_double");
				this.finish();
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onDestroy() {
		// The service state is reset only when no boost is running, so an overlay that outlives
		// the activity keeps its state.
		if(!BoostWindow.isBoosting())
			BoostAccessibilityService.resetState();

		// Each loaded icon loses its drawable callback and its AppInfo reference before the list
		// is emptied.
		if (runningApps != null) {
			for (int i = 0; i < runningApps.size(); i++) {
				AppInfo info = (AppInfo) runningApps.get(i);
				Drawable icon = info.getIcon(this);
				if (icon != null) {
					icon.setCallback(null);
					info.icon = null;
				}
			}
			runningApps.clear();
		}
		// Unregisters the receiver registered in onCreate and clears the field.
		unregisterReceiver(screenReceiver);
		screenReceiver = null;
		if (accessibilityTip != null) {
			accessibilityTip.dismiss();
		}

		if (boostAnimator != null) {
			boostAnimator.cancel();
		}
		// AdCleaner.release runs before super.onDestroy.
		AdCleaner.release();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Any tip popup is closed when the activity stops.
		dismissTipPopup();
	}



	/**
	 * Returns whichever handler the latest onCreate created; it is null before the first onCreate.
	 */
	public static Handler getMainHandler() {
		return mainHandler;
	}

	public static Handler getEventHandler() {
		return eventHandler;
	}

	/**
	 * boost 点击
	 */
	private void onBoostClicked() {
		// Clears the service state before any checks, then starts cleaning or asks for
		// accessibility. Below Jelly Bean, cleaning starts without any check.
		BoostAccessibilityService.resetState();

		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			boostButton.setEnabled(false); //氧气按钮
			startCleaning();
		} else {
			Context context = getApplicationContext();
			boolean isServiceEnabled = false;

			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

				// First pass: an enabled generic-feedback service matches when both its package
				// and its class name equal this app's service; entries without ResolveInfo are
				// skipped.
				List<AccessibilityServiceInfo> enabledServicesList = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
				String packageName = context.getPackageName();
				String serviceCanonicalName = BoostAccessibilityService.class.getCanonicalName();

				for (AccessibilityServiceInfo enabledService : enabledServicesList) {
					ResolveInfo resolveInfo = enabledService.getResolveInfo();
					if (resolveInfo == null) {
						continue;
					}

					if (packageName.equals(resolveInfo.serviceInfo.packageName) &&      // Matches package name
							serviceCanonicalName.equals(resolveInfo.serviceInfo.name)) {     // Matches the fully-qualified canonical name
						isServiceEnabled = true;
						break;
					}
				}

				// 再从系统设置中查找已开启的辅助功能服务
				if (!isServiceEnabled) {
					// Fallback: the secure setting is a colon-separated list of "package/class"
					// entries, compared without case, for example "pkg/cls:other/svc".
					String enabledServices = Settings.Secure.getString(context.getContentResolver(),
							Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
					if (enabledServices != null) {
						TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
						splitter.setString(enabledServices);
						while (splitter.hasNext()) {
							if (splitter.next().equalsIgnoreCase(packageName + "/" + serviceCanonicalName)) {
								isServiceEnabled = true;
								break;
							}
						}
					}
				}
			}

			// The same guide popup is shown when the service is not enabled, and also when it is
			// enabled but BoostAccessibilityService.serviceConnected is false; only a connected
			// service lets cleaning start.
			if (!isServiceEnabled) {
				//引导开启无障碍
				new AccessibilityPopupWindow(this);
			} else {
				if (BoostAccessibilityService.serviceConnected == false) {
					AnalyticsHelper.logEvent(MainActivity.this, "Clean_service_not_connected");
					new AccessibilityPopupWindow(this);
				} else {
					//button
					boostButton.setEnabled(false);
					startCleaning();
				}
			}
			// Logged on every click from Jelly Bean on, whether or not cleaning started.
			AnalyticsHelper.logEvent(MainActivity.this, "Main_btn_booster_clicked");
		}
	}
}
