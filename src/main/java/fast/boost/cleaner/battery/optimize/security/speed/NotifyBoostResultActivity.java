/*
 * Runs a memory clean and shows its result next to an ad. onCreate cancels notification 1 and
 * starts the clean through startCleanAnimation. It then fills the ad layout from a pooled native
 * ad (Pr1 id, then Pr2 id), preferring texts and images cached in "fbad_NotifyBoost"; otherwise it
 * falls back to an AdManager banner with key "pr". A background thread records free memory before
 * and after CleanerUtils.cleanMemory while a 4000 ms spin runs on screen. When the spin ends, the
 * released-memory text appears and BoostFinishAction may run. The static canExit flag ties the
 * steps together, and taps close the screen only while it is true.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;
import com.facebook.ads.NativeAd;

import fast.boost.cleaner.battery.optimize.security.speed.action.BoostFinishAction;
import fast.boost.cleaner.battery.optimize.security.speed.utils.AppNameProvider;
import fast.boost.cleaner.battery.optimize.security.speed.utils.CleanHelper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.MemoryUtils;
import fast.boost.cleaner.battery.optimize.security.speed.utils.NotificationUtils;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.AdInfoCache;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.AdManager;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.AdManager2;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.AdRequestManager;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AdIds;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.apps.CleanerUtils;
import fast.boost.cleaner.battery.optimize.security.speed.utils.crashreport.CrashReportInit;

public class NotifyBoostResultActivity extends Activity {
    /**
     * Being static, it is shared by every instance and can be read through isExitAllowed without
     * one. It starts true, is set false at the end of onCreate, and becomes true again when the
     * spin ends or in onPause.
     */
    private static boolean canExit = true;
    private LinearLayout adLayout;
    /**
     * Shown only in the banner branch, where AdManager fills it with no listener.
     */
    FrameLayout bannerContainer;
    private TextView adTitleText;
    private TextView adDescriptionText;
    private Button installButton;
    private Bitmap bannerBitmap;
    private Bitmap iconBitmap;

    private NativeAd nativeAd;
    private ImageView adBannerImage;
    private ImageView adIconImage;
    /**
     * Values read from the "fbad_NotifyBoost" file. It may be null, so each use checks it, and its
     * picture arrays are cleared after use.
     */
    private AdInfoCache adContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_boost_result);
        // Clears notification id 1 as soon as the screen is created.
        NotificationUtils.cancelNotification(this, 1);
        AnalyticsHelper.logEvent(this, "NofifyBoost_Create");
        CrashReportInit.initCrashReport(this.getApplicationContext());
        adLayout = findViewById(R.id.ad_layout);
        bannerContainer = findViewById(R.id.fl_admob_banner);
        // These three calls leave the ad layout visible and the banner container hidden, unless
        // the branch below swaps them.
        adLayout.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.GONE);
        adLayout.setVisibility(View.VISIBLE);

        adContent = new AdInfoCache();
        // The empty object is replaced at once by the result of loadFromFile, and that result can
        // be null.
        adContent = AdInfoCache.loadFromFile(this, "fbad_NotifyBoost");

        // The clean and its spin start before the ad is chosen, so the animation does not wait on
        // ad setup.
        startCleanAnimation();
        adLayout = findViewById(R.id.ad_layout);
        AdRequestManager loader = new AdRequestManager();
        // The Pr2 entry is removed from the pool only when the Pr1 lookup gives null or isAdLoaded()
        // returns false.
        nativeAd = loader.takeNativeAd(AdIds.getPr1Id(getApplicationContext()));
        if (nativeAd == null || (!nativeAd.isAdLoaded())) {
            AdManager2 entry = loader.removeAdEntry(AdIds.getPr2Id(getApplicationContext()));
            if (entry != null) {
                // Without a Pr2 entry the Pr1 result stays, and the banner path below is taken.
                nativeAd = entry.nativeAd;
            }
        }
        // The native layout needs a non-null ad whose isAdLoaded() returns true. Otherwise the banner path
        // is taken.
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            adBannerImage = findViewById(R.id.ad_banner);
            adIconImage = findViewById(R.id.ad_icon);
            adTitleText = findViewById(R.id.ad_name);

            adDescriptionText = findViewById(R.id.ad_description);

            installButton = findViewById(R.id.ad_install);

            // A cached picture is preferred. A null or empty array, or a failed decode, falls back
            // to downloadAndDisplayImage with the ad's cover image.
            if (adContent != null && adContent.bigPicture != null && adContent.bigPicture.length != 0) {
                bannerBitmap = AppNameProvider.decodeBitmap(adContent.bigPicture);
                if (bannerBitmap == null) {
                    NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), adBannerImage);
                } else {
                    adBannerImage.setImageBitmap(bannerBitmap);
                }

                // The bytes are dropped whether the decode worked or not, so adContent stops
                // holding them.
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

            // Cached text wins only when it has non-whitespace characters. For example, a
            // description of "" or " " falls back to getAdBody().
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

            // Hands interaction on the ad layout to the ad. onDestroy reverses this with
            // unregisterView.
            nativeAd.registerViewForInteraction(adLayout);
        }else {
            adLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
            bannerContainer.setVisibility(View.VISIBLE);
            // With a null listener, nothing here reacts to the banner loading or failing, and this
            // branch has no loading animation.
            AdManager.showAd(getApplicationContext(), bannerContainer, "pr", null);
        }
        // This runs after startCleanAnimation has started the 4000 ms spin, so it comes before the
        // spin's end sets the flag true again. Touches made in between are swallowed.
        canExit = false;
    }

    private void startCleanAnimation() {
        // The clean runs off the UI thread and writes the free memory into the static
        // MemoryUtils.memBefore and memAfter around cleanMemory. Nothing here waits for the
        // thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                MemoryUtils.memBefore = MemoryUtils.getAvailMemory(NotifyBoostResultActivity.this);
                CleanerUtils.cleanMemory(NotifyBoostResultActivity.this);
                MemoryUtils.memAfter = MemoryUtils.getAvailMemory(NotifyBoostResultActivity.this);
            }
        }).start();
        final ImageView cleanIconBg = (ImageView) findViewById(R.id.cleanIconBg);
        final ImageView cleanIconCircle = (ImageView) findViewById(R.id.cleanIconCircle);
        final ImageView cleanFinishedIcon = (ImageView) findViewById(R.id.cleanFinishedIcon);

        final TextView inCleaningText = (TextView) findViewById(R.id.in_cleaning);
        final LinearLayout cleanFinishedText = (LinearLayout) findViewById(R.id.clean_finished_text);
        final TextView memoryReleasedText = (TextView) findViewById(R.id.memory_released);

        // The rotation from the anim resource is stretched to 4000 ms and eased at both ends. Its
        // end, not the thread's, drives the result view.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.boosting_machine_rotating);
        animation.setDuration(4000);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                cleanIconBg.setVisibility(View.GONE);
                cleanIconCircle.setVisibility(View.GONE);
                inCleaningText.setVisibility(View.GONE);
                memoryReleasedText.setText(MemoryUtils
                        .getReleasedMemoryText(NotifyBoostResultActivity.this));
                cleanFinishedText.setVisibility(View.VISIBLE);
                cleanFinishedIcon.setVisibility(View.VISIBLE);
                canExit = true;
                if (BoostFinishAction.isNeeded(getApplicationContext())) {
                    BoostFinishAction.run(getApplicationContext());
                }
            }
        });
        cleanIconCircle.startAnimation(animation);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the spin ends, canExit is false and touches are consumed without closing the
        // screen. Afterwards, any unhandled touch finishes it. Either way the method returns true.
        if (canExit) {
            finish();
        }
        return true;
    }
    /**
     * Whether a tap may close this screen: true once its animation has ended or the screen has
     * paused.
     */
    public static boolean isExitAllowed() {
        return canExit;
    }

    @Override
    protected void onDestroy() {
        // The superclass runs first here, and only then are the bitmaps, image views and ad
        // released. On the banner path the image views were never looked up, so releaseImage
        // receives null.
        super.onDestroy();
        if (bannerBitmap != null && !bannerBitmap.isRecycled()) {
            bannerBitmap.recycle();
            bannerBitmap = null;
        }
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
            iconBitmap = null;
        }
        AppNameProvider.releaseImage(adBannerImage);
        AppNameProvider.releaseImage(adIconImage);
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
            nativeAd = null;
        }
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CleanHelper.runCleanup runs with this activity on every return to the foreground.
        CleanHelper.runCleanup(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
        // Reset before finishing so the shared flag is not left false when the screen closes
        // mid-spin. The next onCreate sets it false again.
        canExit = true;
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
