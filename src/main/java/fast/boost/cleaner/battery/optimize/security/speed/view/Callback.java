/*
 * One-method listener through which finishing code reports back via onFinished.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

public interface Callback
{

    public abstract void onFinished();
}
