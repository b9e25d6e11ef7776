/*
 * Shows one ad in a screen that closes itself as soon as it pauses. onCreate takes a preloaded
 * native ad from AdRequestManager's pool, first by the P1 id and then by the P2 id. When one is
 * loaded, it fills the popup's banner, icon, title, description and button, preferring values
 * cached in the "fbad_Notify" file over the ad's own, and registers the popup with the ad. With no
 * loaded native ad, it hides the popup and asks AdManager for a banner while a gift-box animation
 * plays. onDestroy releases the bitmaps, image views and native ad that onCreate set up.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;
import com.facebook.ads.NativeAd;

import fast.boost.cleaner.battery.optimize.security.speed.utils.AppNameProvider;
import fast.boost.cleaner.battery.optimize.security.speed.utils.CleanHelper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.AdInfoCache;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.AdManager;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.AdManager2;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.AdRequestManager;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AdIds;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.crashreport.CrashReportInit;

public class NotifyAdActivity extends Activity {
    /**
     * Decoded from the cached bigPicture bytes. It is non-null only when decoding succeeded, and
     * onDestroy recycles it.
     */
    private Bitmap bannerBitmap;
    private TextView adTitleText;
    private TextView adDescriptionText;
    private Button installButton;
    private LinearLayout resultPopup;
    /**
     * Loading views of the banner branch. They are assigned only there and are hidden by the
     * banner listener's onAdLoaded.
     */
    ImageView loadingIcon, loadingBackground;
    FrameLayout bannerContainer;
    /**
     * Taken from the request pool in onCreate. When it is non-null, onDestroy unregisters and
     * destroys it.
     */
    private NativeAd nativeAd;
    private ImageView adBannerImage;
    private ImageView adIconImage;
    /**
     * Decoded from the cached largeIcon bytes. It stays null when there were none or the decode
     * failed.
     */
    private Bitmap iconBitmap;
    /**
     * Values read from the "fbad_Notify" file. It may be null, so every use checks it first, and
     * its picture arrays are cleared once they are used.
     */
    private AdInfoCache adContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_ad);
        AnalyticsHelper.logEvent(this, "NotifyAd_Create");
        CrashReportInit.initCrashReport(this.getApplicationContext());

        resultPopup = findViewById(R.id.result_popup);
        bannerContainer = findViewById(R.id.fl_admob_banner);
        // After these three calls the popup is visible and the banner container hidden. The branch
        // below may swap them.
        resultPopup.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.GONE);
        resultPopup.setVisibility(View.VISIBLE);
        AdRequestManager requestManager = new AdRequestManager();
        // The empty object is replaced at once by whatever loadFromFile returns, and that result
        // can be null.
        adContent = new AdInfoCache();
        adContent = AdInfoCache.loadFromFile(this, "fbad_Notify");
        // The ad for the P1 id is tried first. The P2 entry is removed from
        // the pool only when the first is null or its isAdLoaded() returns false.
        nativeAd = requestManager.takeNativeAd(AdIds.getP1Id(getApplicationContext()));
        if (nativeAd == null || (!nativeAd.isAdLoaded())) {
            AdManager2 adEntry = requestManager.removeAdEntry(AdIds.getP2Id(getApplicationContext()));
            if (adEntry != null) {
                // If the P2 entry is null as well, nativeAd keeps the P1 result, and control goes
                // to the banner branch.
                nativeAd = adEntry.nativeAd;
            }
        }

        // The native layout is used only for a non-null ad whose isAdLoaded() returns true. Any other
        // result goes to the banner branch.
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            // Looks the popup up again and makes a tap on it close the screen. The same view is
            // registered with the ad at the end of this branch.
            resultPopup = (LinearLayout) findViewById(R.id.result_popup);
            resultPopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            adBannerImage = (ImageView) findViewById(R.id.ad_banner);
            adIconImage = (ImageView) findViewById(R.id.ad_icon);
            adTitleText = (TextView) findViewById(R.id.ad_title);
            adDescriptionText = (TextView) findViewById(R.id.ad_description);
            installButton = (Button) findViewById(R.id.ad_install);
            // A cached picture from "fbad_Notify" is preferred. A null or empty array, or a failed
            // decode, falls back to downloadAndDisplayImage with the ad's cover image.
            if (adContent != null && adContent.bigPicture != null && adContent.bigPicture.length != 0) {
                bannerBitmap = AppNameProvider.decodeBitmap(adContent.bigPicture);
                if (bannerBitmap == null) {
                    NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), adBannerImage);
                } else {
                    adBannerImage.setImageBitmap(bannerBitmap);
                }
                // Clears the bytes whether or not the decode worked, so adContent no longer holds
                // the array while the screen stays open.
                adContent.bigPicture = null;
            } else {
                NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), adBannerImage);
            }
            if (adContent != null && adContent.largeIcon != null && adContent.largeIcon.length != 0) {
                iconBitmap = AppNameProvider.decodeBitmap(adContent.largeIcon);
                if (iconBitmap == null) {
                    NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIconImage);
                } else {
                    adIconImage.setImageBitmap(iconBitmap);
                }
                // Same clearing as for bigPicture, done for the icon bytes.
                adContent.largeIcon = null;
            } else {
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIconImage);
            }
            // A cached text is used only when something other than whitespace is left after
            // trim(). For example, a title of "  " falls back to getAdTitle().
            if (adContent != null && adContent.title != null && !"".equals(adContent.title.trim())) {
                adTitleText.setText(adContent.title);
            } else {
                adTitleText.setText(nativeAd.getAdTitle());
            }
            if (adContent != null && adContent.description != null && !"".equals(adContent.description.trim())) {
                adDescriptionText.setText(adContent.description);
            } else {
                adDescriptionText.setText(nativeAd.getAdBody());
            }
            if (adContent != null && adContent.callToAction != null && !"".equals(adContent.callToAction.trim())) {
                installButton.setText(adContent.callToAction);
            } else {
                installButton.setText(nativeAd.getAdCallToAction());
            }
            // Hands interaction on the popup to the ad. onDestroy undoes this with unregisterView
            // before destroying the ad.
            nativeAd.registerViewForInteraction(resultPopup);

        }else {
            resultPopup.setVisibility(View.GONE);
            // The container is shown before any banner arrives, and onAdLoaded sets it visible
            // again once one does.
            bannerContainer.setVisibility(View.VISIBLE);
            loadingIcon = findViewById(R.id.iv_ad_loading);
            loadingBackground = findViewById(R.id.iv_ad_loading_bg);
            // Six frames of 120 ms each make a 720 ms loop. It runs until the listener's onAdLoaded() hides
            // the loading views.
            AnimationDrawable loadingIconAnim = new AnimationDrawable();
            loadingIconAnim.addFrame(NotifyAdActivity.this.getResources().getDrawable(R.drawable.gift_box_1), 120);
            loadingIconAnim.addFrame(NotifyAdActivity.this.getResources().getDrawable(R.drawable.gift_box_2), 120);
            loadingIconAnim.addFrame(NotifyAdActivity.this.getResources().getDrawable(R.drawable.gift_box_3), 120);
            loadingIconAnim.addFrame(NotifyAdActivity.this.getResources().getDrawable(R.drawable.gift_box_4), 120);
            loadingIconAnim.addFrame(NotifyAdActivity.this.getResources().getDrawable(R.drawable.gift_box_5), 120);
            loadingIconAnim.addFrame(NotifyAdActivity.this.getResources().getDrawable(R.drawable.gift_box_6), 120);
            // The animation is attached as the view's background first, and start() is called
            // after that.
            loadingIcon.setBackgroundDrawable(loadingIconAnim);
            loadingIconAnim.start();
            // The banner fallback uses key "p". onAdLoaded() hides both loading views and
            // shows the container; onAdFailedToLoad(int) only defers to the superclass.
            AdManager.showAd(getApplicationContext(), bannerContainer, "p", new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    loadingIcon.setVisibility(View.GONE);
                    loadingBackground.setVisibility(View.GONE);
                    bannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            });
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that no child view handled, without closing the screen. Taps
        // outside the views do nothing here.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Only bitmaps decoded from the cache are recycled here. Images set through downloadAndDisplayImage are left
        // to releaseImage on the views.
        if (bannerBitmap != null && !bannerBitmap.isRecycled()) {
            bannerBitmap.recycle();
            bannerBitmap = null;
        }
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
            iconBitmap = null;
        }
        // In the banner branch neither image view is looked up, so both of these calls receive
        // null.
        AppNameProvider.releaseImage(adBannerImage);
        AppNameProvider.releaseImage(adIconImage);
        // The ad is detached from the popup before it is destroyed, and the field is cleared so a
        // second pass skips it.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
            nativeAd = null;
        }
        // Collection is requested after the references above are dropped, and the superclass runs
        // last.
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CleanHelper.runCleanup runs with this activity each time the screen comes back to the
        // foreground.
        CleanHelper.runCleanup(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
        // Because it finishes on every pause, the screen never survives going to the background.
        // Seeing it again needs a new launch.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
