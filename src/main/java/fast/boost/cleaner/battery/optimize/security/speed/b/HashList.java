/*
 * Holds a fixed array of two 32-character strings in a public static field.
 */
package fast.boost.cleaner.battery.optimize.security.speed.b;

public final class HashList {

    public static final String[] hashes = new String[] {
        "F20689785C873100EFAA546552E345B7",
        "C690F28FCBC43CBE0A38CF32BB2F5B13"
    };
}
