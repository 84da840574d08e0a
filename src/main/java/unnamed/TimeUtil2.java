/*
 * Both methods return System.currentTimeMillis() and can be used in place of each other.
 */
package unnamed;

/**
 * Wall-clock time in milliseconds.
 */
public class TimeUtil2 {
    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
