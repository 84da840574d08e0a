package unnamed;

/**
 * Drops a click that comes less than a second after the last allowed one. All names share one clock.
 */
public class ClickGuard {
    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime;

    public static synchronized boolean isAllowed() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean isClickAllowed() {
        return isAllowed();
    }

    public static boolean isValidClick() {
        return isAllowed();
    }

    public static boolean check() {
        return isAllowed();
    }

    public static boolean canClick() {
        return isAllowed();
    }

    public static boolean allowClick() {
        return isAllowed();
    }

    public static boolean isNotFastClick() {
        return isAllowed();
    }
}
