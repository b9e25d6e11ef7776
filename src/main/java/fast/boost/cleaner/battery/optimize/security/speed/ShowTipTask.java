/*
 * Waits half a second on its own thread, then hands showTipPopup to the UI thread; it must run on
 * a background thread, since it sleeps.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

/**
 * Started on a thread when the finished scan's animation ends: the white-list tip can only show
 * above the first app once the grid has laid out, so it waits a moment off the UI thread and then
 * shows the tip on it.
 */
final class ShowTipTask implements Runnable {

    final MainActivity activity;

    ShowTipTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            // An interrupted wait gives up and shows no tip.
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.showTipPopup();
            }
        });
    }
}
