package fast.boost.cleaner.battery.optimize.security.speed.view;

public final class TipsHolder
{

    public TipsHolder()
    {
    }

    /**
     * The tips popup shown, if any. It is null until assigned.
     */
    public TipsPopup popup;
}
