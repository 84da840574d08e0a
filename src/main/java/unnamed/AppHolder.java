/*
 * Keeps the process Application in one public static field that any code can read.
 */
package unnamed;

import android.app.Application;

public class AppHolder {
    public static Application application;
}
