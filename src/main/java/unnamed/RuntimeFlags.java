/*
 * Process-wide mutable static state: a pause flag, three long time values and a retry counter
 * starting at zero.
 */
package unnamed;

/**
 * 运行时数据标记
 */
public class RuntimeFlags {
    public static boolean paused;

    public static long lastTimeMillis;

    public static long startTimeMillis;

    public static long endTimeMillis;

    public static int retryCount = 0;
}
