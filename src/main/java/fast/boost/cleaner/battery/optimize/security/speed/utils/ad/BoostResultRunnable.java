/*
 * Runs on the thread that AdEventListener.onAdLoaded starts for R placements, saving the owner's
 * current native ad under "fbad_BoostResult".
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.ad;

/*
 * 保存已加载广告的信息到本地文件
 */
final class BoostResultRunnable implements Runnable {

    private AdEventListener listener;

    BoostResultRunnable(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.owner.saveAdInfo("fbad_BoostResult");
    }
}
