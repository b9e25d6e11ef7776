/*
 * Plain holder for one bubble's radius, position and velocity, all starting at zero.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

final class BubbleSpec
{

    BubbleSpec()
    {
    }

    float radius;
    float posX;
    float posY;
    float velocityX;
    float velocityY;
}
