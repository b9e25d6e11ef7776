/*
 * Three variants, one picked per device; the stored name must keep matching a constant here.
 */
package fast.boost.cleaner.battery.optimize.security.speed.utils.tiers;

/**
 * The screen variant of this device: B uses the digital font on the lock screen, and
 * BoostResultActivity picks its layout a, b or c by it.
 */
public enum BatteryState {
    A, B, C
}
