package fast.boost.cleaner.battery.optimize.security.speed.view;

final class BubbleState
{

    private BubbleState(BubbleView bubbleview)
    {
        bubbleView = bubbleview;
    }

    /**
     * The byte argument is ignored. It only reaches the private constructor.
     */
    BubbleState(BubbleView bubbleview, byte byte0)
    {
        this(bubbleview);
    }

    float posX;
    float posY;
    float radius;
    float velocityX;
    float velocityY;
    final BubbleView bubbleView;
}
