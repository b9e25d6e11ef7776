package fast.boost.cleaner.battery.optimize.security.speed.a;

/**
 * Plain mutable record with no validation; fields start null or 0.
 */
public final class AppInfo {
    public String packageName;
    public int memory;
    public int score;
}
