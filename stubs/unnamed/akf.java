package unnamed;

/**
 * Stand-in for a renamed AppUtils (akf): d() leaves the app by finishing every activity (the JVM that
 * hosts the app here is not stopped).
 */
public class akf {
    public static void d() {
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
    }
}
