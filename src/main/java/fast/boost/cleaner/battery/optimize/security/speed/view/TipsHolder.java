package fast.boost.cleaner.battery.optimize.security.speed.view;

public final class TipsHolder
{

    public TipsHolder()
    {
    }

    /**
     * Single shared tips popup. It is null until assigned.
     */
    public static TipsPopup tipsPopup;
}
