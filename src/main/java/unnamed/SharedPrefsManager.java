/*
 * Lazily creates one process-wide manager around the private shanyan_share_data SharedPreferences
 * file and a single shared Editor. getInstance uses double-checked locking on a volatile field so
 * the file is opened only once. The Context passed on later calls is ignored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsManager {

    private static volatile SharedPrefsManager instance = null;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private SharedPrefsManager() {
    }

    public static SharedPrefsManager getInstance(Context context) {

        if (instance == null) {
            synchronized (SharedPrefsManager.class) {
                if (instance == null) {
                    instance = new SharedPrefsManager();

                    // prefs and editor are static and assigned only when the instance is first
                    // created, so getPrefs and getEditor return null until getInstance has run
                    // once.
                    prefs = context.getSharedPreferences("shanyan_share_data", Context.MODE_PRIVATE);
                    editor = prefs.edit();
                }
            }
        }

        return instance;
    }

    SharedPreferences getPrefs() {
        return prefs;
    }

    SharedPreferences.Editor getEditor() {
        return editor;
    }
}
