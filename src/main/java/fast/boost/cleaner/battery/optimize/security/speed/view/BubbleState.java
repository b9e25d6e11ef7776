/*
 * Per-bubble size, rise speed, sideways drift and position, linked to the BubbleView it belongs
 * to.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

final class BubbleState
{

    BubbleState(BubbleView bubbleview)
    {
        bubbleView = bubbleview;
    }

    float size;
    float riseSpeed;
    float driftX;
    float x;
    float y;
    final BubbleView bubbleView;
}
