/*
 * Shows the result screen after a memory boost. It picks one of three layouts by battery state,
 * fills a native ad block or falls back to a banner, reports released memory, and offers a
 * charging-locker toggle and a rating prompt. onCreate does all the setup; the back button and the
 * system back key both call recordCleanTime and then returnToMain, which reopens MainActivity and
 * finishes this screen. Decoded ad bitmaps and the native ad are held in fields so onDestroy can
 * recycle and destroy them. Ad text and images come first from a cached AdInfoCache file, then
 * from the NativeAd itself.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

import fast.boost.cleaner.battery.optimize.security.speed.b.EventTimeStore;
import fast.boost.cleaner.battery.optimize.security.speed.b.SwitchSettings;
import fast.boost.cleaner.battery.optimize.security.speed.utils.AdCleaner;
import fast.boost.cleaner.battery.optimize.security.speed.utils.AppNameProvider;
import fast.boost.cleaner.battery.optimize.security.speed.utils.CleanHelper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.DeviceInfo;
import fast.boost.cleaner.battery.optimize.security.speed.utils.MemoryUtils;
import fast.boost.cleaner.battery.optimize.security.speed.utils.RateUtils;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ToastUtil;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.AdInfoCache;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.AdManager;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.AdManager2;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.AdRequestManager;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AdIds;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.crashreport.CrashReportInit;
import fast.boost.cleaner.battery.optimize.security.speed.utils.tiers.BatteryStateProvider;
import fast.boost.cleaner.battery.optimize.security.speed.view.BoostWindow;

public class BoostResultActivity extends Activity {
    /**
     * Static, so every instance of this activity shares it and it outlives any one of them;
     * onCreate replaces it with the contents of the fbad_BoostResult cache each time.
     */
    private static AdInfoCache adData;
    private LinearLayout adContainer, adChoiceContainer;
    private FrameLayout adPlaceholder, bannerLayout;
    private Button adInstallButton;
    private ImageView adBannerView, adIconView, fiveStarBackground;
    private TextView adNameView, adDescriptionView, memoryReleasedView, fiveStarRateButton, openBatteryTipView, openBatteryButton;
    private FrameLayout fiveStarRateLayout;
    private NativeAd nativeAd;
    private LinearLayout openBatteryTipLayout;
    /**
     * Kept only so onDestroy can recycle them; they stay null when cached bytes are absent or fail
     * to decode.
     */
    private Bitmap coverBitmap, iconBitmap;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int layout = R.layout.activity_boost_result_a;
        // States B and C get their own layouts; any other state keeps layout a.
        switch (BatteryStateProvider.getState(getApplicationContext())) {
            case B:
                layout = R.layout.activity_boost_result_b;
                break;
            case C:
                layout = R.layout.activity_boost_result_c;
                break;
            default:
                break;
        }
        setContentView(layout);
        AnalyticsHelper.logEvent(this, "BoostResult_Create");
        CrashReportInit.initCrashReport(getApplicationContext());
        this.adContainer = (LinearLayout) findViewById(R.id.adContainer);
        this.adContainer.setVisibility(View.GONE);
        this.bannerLayout = (FrameLayout) findViewById(R.id.fl_admob_banner);
        this.bannerLayout.setVisibility(View.GONE);
        this.adContainer = (LinearLayout) findViewById(R.id.adContainer);
        this.adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        adData = new AdInfoCache();
        // The cache loaded from the fbad_BoostResult file replaces the empty instance; it may be
        // null, which later hides the native ad container.
        adData = AdInfoCache.loadFromFile(this, "fbad_BoostResult");
        // The native ad is taken out of AdRequestManager under the first placement id.
        this.nativeAd = AdRequestManager.takeNativeAd(AdIds.getR1Id(getApplicationContext()));
        // If the first ad is absent or isAdLoaded() reports false, the entry stored under the second id is
        // tried instead.
        if (this.nativeAd == null || !this.nativeAd.isAdLoaded()) {
            AdManager2 entry = AdRequestManager.removeAdEntry(AdIds.getR2Id(getApplicationContext()));
            if (entry != null) {
                this.nativeAd = entry.nativeAd;
            }
        }
        // Neither ad is usable, so both native areas are hidden and the banner frame is handed to
        // AdManager.showAd with the key b instead.
        if (this.nativeAd == null || !this.nativeAd.isAdLoaded()) {
            this.adContainer.setVisibility(View.GONE);
            this.adPlaceholder.setVisibility(View.GONE);
            AdManager.showAd(getApplicationContext(), this.bannerLayout, "b", null);
        } else {
            this.adPlaceholder.setVisibility(View.GONE);
            this.adContainer.setVisibility(View.VISIBLE);
            this.adChoiceContainer = (LinearLayout) findViewById(R.id.ad_choice_container);
            this.adBannerView = (ImageView) findViewById(R.id.ad_banner);
            this.adIconView = (ImageView) findViewById(R.id.ad_icon);
            this.adNameView = (TextView) findViewById(R.id.ad_name);
            this.adDescriptionView = (TextView) findViewById(R.id.ad_description);
            this.adInstallButton = (Button) findViewById(R.id.ad_install);
            // Without cached data the container is hidden even though a loaded ad exists; with it,
            // each field prefers the cached value and falls back to the ad's own.
            if (adData != null) {
                // Cached cover bytes take priority. If they are empty or fail to decode, the image
                // comes from the ad object via downloadAndDisplayImage.
                if (adData.bigPicture == null || adData.bigPicture.length == 0) {
                    NativeAd.downloadAndDisplayImage(this.nativeAd.getAdCoverImage(), this.adBannerView);
                } else {
                    this.coverBitmap = AppNameProvider.decodeBitmap(adData.bigPicture);
                    if (this.coverBitmap == null) {
                        NativeAd.downloadAndDisplayImage(this.nativeAd.getAdCoverImage(), this.adBannerView);
                    } else {
                        this.adBannerView.setImageBitmap(this.coverBitmap);
                    }
                    // The byte array is cleared once consumed so the static cache no longer holds
                    // it.
                    adData.bigPicture = null;
                }
                if (adData.largeIcon == null || adData.largeIcon.length == 0) {
                    NativeAd.downloadAndDisplayImage(this.nativeAd.getAdIcon(), this.adIconView);
                } else {
                    this.iconBitmap = AppNameProvider.decodeBitmap(adData.largeIcon);
                    if (this.iconBitmap == null) {
                        NativeAd.downloadAndDisplayImage(this.nativeAd.getAdIcon(), this.adIconView);
                    } else {
                        this.adIconView.setImageBitmap(this.iconBitmap);
                    }
                    adData.largeIcon = null;
                }
                // TextUtils.isEmpty treats null and "" alike, so either falls back to the ad's
                // title; the body and call-to-action below follow the same rule.
                if (TextUtils.isEmpty(adData.title)) {
                    this.adNameView.setText(this.nativeAd.getAdTitle());
                } else {
                    this.adNameView.setText(adData.title);
                }
                if (TextUtils.isEmpty(adData.description)) {
                    this.adDescriptionView.setText(this.nativeAd.getAdBody());
                } else {
                    this.adDescriptionView.setText(adData.description);
                }
                if (TextUtils.isEmpty(adData.callToAction)) {
                    this.adInstallButton.setText(this.nativeAd.getAdCallToAction());
                } else {
                    this.adInstallButton.setText(adData.callToAction);
                }
                // The AdChoices view is inserted at index 0 of its container, and the whole ad
                // container is registered so taps on it count as ad interactions.
                this.adChoiceContainer.addView(new AdChoicesView(getApplicationContext(), this.nativeAd, true), 0);
                this.nativeAd.registerViewForInteraction(this.adContainer);
            } else {
                this.adContainer.setVisibility(View.GONE);
            }
        }
        this.openBatteryTipLayout = (LinearLayout) findViewById(R.id.open_battery_tip);
        this.openBatteryTipView = (TextView) findViewById(R.id.text_open_battery_tip);
        this.openBatteryButton = (TextView) findViewById(R.id.text_open_battery_button);
        // The tip and its button appear only while the charging locker is disabled; tapping the
        // button turns it back on, hides the button and shows the summary text and a toast.
        if (SwitchSettings.isChargingLockerDisabled(getApplicationContext())) {
            this.openBatteryTipLayout.setVisibility(View.VISIBLE);
            this.openBatteryButton.setVisibility(View.VISIBLE);
            this.openBatteryTipView.setText(R.string.result_screen_save_on_des);
        } else {
            this.openBatteryTipLayout.setVisibility(View.GONE);
        }
        this.openBatteryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Rechecks the setting, so a tap after it is already enabled does nothing.
                if (SwitchSettings.isChargingLockerDisabled(BoostResultActivity.this.getApplicationContext())) {
                    SwitchSettings.setChargingLockerDisabled(BoostResultActivity.this.getApplicationContext(), false);
                    BoostResultActivity.this.openBatteryButton.setVisibility(View.GONE);
                    BoostResultActivity.this.openBatteryTipView.setText(R.string.result_screen_save_on_summery);
                    ToastUtil.makeText(BoostResultActivity.this.getApplicationContext(), R.string.result_screen_save_on_summery, Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.memoryReleasedView = (TextView) findViewById(R.id.memory_released);
        // The current available memory is stored in the static MemoryUtils.memAfter before
        // getReleasedMemoryText is called.
        MemoryUtils.memAfter = MemoryUtils.getAvailMemory(this);
        String str = MemoryUtils.getReleasedMemoryText(this);
        this.memoryReleasedView.setText(str);
        // The back button records the clean time before leaving, then logs its click.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BoostResultActivity.this.recordCleanTime();
                BoostResultActivity.this.returnToMain();
                AnalyticsHelper.logEvent(BoostResultActivity.this.getApplicationContext(), "BoostResult_Btn_Back");
            }
        });
        this.fiveStarBackground = (ImageView) findViewById(R.id.five_star_bg);
        this.fiveStarRateLayout = (FrameLayout) findViewById(R.id.five_star_rate);
        // The rating prompt is shown only if com.android.vending is among the installed package
        // names; both the frame and its button open the rating flow, and only the button logs an
        // event.
        if (DeviceInfo.getInstance(this).getInstalledPackageNames().contains("com.android.vending")) {
            this.fiveStarRateButton = (TextView) findViewById(R.id.five_star_rate_btn);
            this.fiveStarRateLayout.setVisibility(View.VISIBLE);
            this.fiveStarRateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    RateUtils.openRating(BoostResultActivity.this);
                }
            });
            this.fiveStarRateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    RateUtils.openRating(BoostResultActivity.this);
                    AnalyticsHelper.logEvent(BoostResultActivity.this.getApplicationContext(), "BoostResult_Btn_FiveStar");
                }
            });
            // Returning here skips the line below that hides the rating frame.
            return;
        }
        this.fiveStarRateLayout.setVisibility(View.GONE);
    }

    /**
     * Starts MainActivity, dismisses the BoostWindow, then pauses the calling thread for 500 ms
     * before finishing; if that sleep is interrupted, finish is not called.
     */
    final void returnToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // An existing MainActivity is brought forward and activities above it are cleared,
        // instead of stacking a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        BoostWindow.dismiss();
        try {
            Thread.sleep(500);
            finish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a new clean time only when more than 47000 ms have passed since the stored one, and
     * then stores now minus 47000 (minus 50000 plus 3000). Example: with stored 0 and now 100000,
     * the gap of 100000 exceeds 47000, so 53000 goes into the clean_time key of the event_time
     * preferences.
     */
    final void recordCleanTime() {
        long cleanTime = EventTimeStore.getCleanTime(this);
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - cleanTime > 47000) {
            SharedPreferences.Editor edit = getSharedPreferences("event_time", MODE_PRIVATE).edit();
            edit.putLong("clean_time", (((currentTimeMillis - 50000) + 3000)));
            // commit writes synchronously, so the value is stored before returnToMain runs.
            edit.commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Each decoded bitmap is recycled only if it exists and is not already recycled, then the
        // reference is dropped.
        if (!(this.coverBitmap == null || this.coverBitmap.isRecycled())) {
            this.coverBitmap.recycle();
            this.coverBitmap = null;
        }
        if (!(this.iconBitmap == null || this.iconBitmap.isRecycled())) {
            this.iconBitmap.recycle();
            this.iconBitmap = null;
        }
        AppNameProvider.releaseImage(this.adBannerView);
        AppNameProvider.releaseImage(this.adIconView);
        AppNameProvider.releaseImage(this.fiveStarBackground);
        // The ad is unregistered from its view before being destroyed, and the field is nulled so
        // later code sees no ad.
        if (this.nativeAd != null) {
            this.nativeAd.unregisterView();
            this.nativeAd.destroy();
            this.nativeAd = null;
        }
        AdCleaner.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CleanHelper.runCleanup(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the BoostWindow is showing; otherwise it does the same as the back
        // button, without the analytics event.
        if (!BoostWindow.isShowing()) {
            recordCleanTime();
            returnToMain();
        }
    }
}
