/*
 * Mutable holder for two ints, both starting at 0.
 */
package fast.boost.cleaner.battery.optimize.security.speed.a;

public final class IntPair {
    public int first;
    public int second;
}
