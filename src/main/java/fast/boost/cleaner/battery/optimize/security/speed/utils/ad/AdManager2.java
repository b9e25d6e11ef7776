/*
 * Holds the current Facebook native ad and the context shared with the listeners and runnables in
 * this package. saveAdInfo copies the ad's text and downloaded images into an AdInfoCache file.
 * loadAd starts a preload through AdManager, handing it an InterstitialAdListener.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.ad;

import a.a.a.wtf;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.ads.NativeAd;

import fast.boost.cleaner.battery.optimize.security.speed.utils.AppNameProvider;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ad.wtf.appinfo.WtfContextWrapper;

public final class AdManager2 {

    /**
     * The runnables read this context and saveAdInfo writes through it, so it must be non-null
     * before either runs.
     */
    Context context;

    /**
     * AdEventListener matches loaded ads against this field. It must be non-null before saveAdInfo
     * runs.
     */
    public NativeAd nativeAd;

    public AdManager2() {
        nativeAd = null;
    }

    // 保存当前原生广告的图片和文字到本地文件
    void saveAdInfo(String fileName) {
        // Each image is optional: a failed bitmap load leaves that field null. The text fields are
        // copied exactly as the ad returns them.
        AdInfoCache adInfoCache = new AdInfoCache();
        Bitmap bigPicture = AppNameProvider.loadBitmap(this.nativeAd.getAdCoverImage().getUrl());
        if (bigPicture != null) {
            adInfoCache.bigPicture = AppNameProvider.processBitmap(bigPicture);
        }
        Bitmap icon = AppNameProvider.loadBitmap(this.nativeAd.getAdIcon().getUrl());
        if (icon != null) {
            adInfoCache.largeIcon = AppNameProvider.processBitmap(icon);
        }
        adInfoCache.title = this.nativeAd.getAdTitle();
        adInfoCache.description = this.nativeAd.getAdBody();
        adInfoCache.callToAction = this.nativeAd.getAdCallToAction();
        AdInfoCache.saveToFile(this.context, adInfoCache, fileName);
    }

    public final void loadAd(Context context, String placementId) {
        Context applicationContext = context;
        if (applicationContext instanceof WtfContextWrapper) {
            applicationContext = ((WtfContextWrapper) applicationContext).base;
        }
        // The preload happens only when wtf.iswtfok returns true for the unwrapped context.
        // Otherwise loadAd does nothing.
        if (wtf.iswtfok(applicationContext)) {
            AdManager.preloadAd(applicationContext, placementId, new InterstitialAdListener(this, applicationContext));
        }
    }
}
