/*
 * Background loop that feeds the shared bubbles list of a BubbleView. Each pass waits briefly,
 * then builds one BubbleState at the bottom centre of the view with a random size, rise speed and
 * sideways drift. It adds the bubble only while fewer than 30 are queued. BubbleView.onDraw moves
 * these bubbles, draws them and removes them. The loop ends once the view's volatile finishing
 * flag is set.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

/**
 * 不断生成新的气泡，直到气泡视图结束
 *
 */
public final class BubbleSpawnThread extends Thread {

    final BubbleView bubbleView;

    public BubbleSpawnThread(BubbleView view) {
        bubbleView = view;
    }

    @Override
    public final void run() {
        // The finishing flag is checked only after a pass, so one bubble is always built even if
        // stop was called before the thread started.
        do {
            try {
                // nextInt(3) gives 0, 1 or 2, so the pause is 0, 300 or 600 ms.
                Thread.sleep(bubbleView.random.nextInt(3) * 300);
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
            final BubbleState b = new BubbleState(bubbleView);
            int size = 0;
            // The empty loop draws again while it gets 0, so size ends up in 1..29.
            for (size = bubbleView.random.nextInt(30); size == 0; size = bubbleView.random
                    .nextInt(30)) {
            }
            float riseSpeed = 0;
            // nextFloat() * 5 is in [0, 5), and draws below 1 are retried, so the rise speed is in
            // [1, 5) pixels per frame.
            do {
                riseSpeed = bubbleView.random.nextFloat() * 5F;
            } while (riseSpeed < 1);
            b.size = size;
            b.riseSpeed = riseSpeed;
            // The view size is only filled in by onDraw, so bubbles built before the first draw
            // start at (0, 0) and are removed on their first frame by the left-edge test.
            b.x = bubbleView.viewWidth / 2;
            b.y = bubbleView.viewHeight;
            float drift = 0;
            // An exact 0 is redrawn so every bubble drifts. Doubling gives a sideways step in [-1,
            // 1) pixels per frame.
            for (drift = bubbleView.random.nextFloat() - 0.5F; drift == 0; drift = bubbleView.random
                    .nextFloat() - 0.5F) {
            }
            b.driftX = drift * 2;
            // 最多同时存在30个气泡
            if (bubbleView.bubbles.size() < 30) {
                bubbleView.bubbles.add(b);
            }
        } while (!bubbleView.finishing);
    }
}
