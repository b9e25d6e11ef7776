/*
 * Declares an empty final class with no members.
 */
package fast.boost.cleaner.battery.optimize.security.speed.b;

public final class Placeholder {
}
