package unnamed;

import android.util.Log;

/** Plain stand-in for the one-key sign-in SDK's event reporter (not served): logs each report. */
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void report(int code, String appId, String message, int type, String innerCode, String innerDesc,
                       long duration, long firstTime, long secondTime, boolean success) {
        Log.i("ReportManager", code + " " + appId + " " + message + " " + type + " " + innerCode + " " + innerDesc
                + " " + duration + " " + firstTime + " " + secondTime + " " + success);
    }
}
