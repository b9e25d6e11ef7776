/*
 * Plain int constants 0 to 2; code that reads a shape compares it against these values.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

/**
 * The shapes WaveView draws its wave in.
 */
public final class ShapeType {

    public static final int CIRCLE = 0;

    public static final int SQUARE = 1;

    /** The whole view as a rectangle, drawn as SQUARE is. */
    public static final int RECTANGLE = 2;
}
