package fast.boost.cleaner.battery.optimize.security.speed.a;

/**
 * A popup-menu entry: its action id, title string and icon drawable. Plain mutable record with no
 * validation; fields start null or 0.
 */
public final class AppInfo {
    public String actionId;
    public int iconResId;
    public int titleResId;
}
