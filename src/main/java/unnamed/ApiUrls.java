/*
 * Chooses the API base host for the running app. Offline mode always returns apiHosts[0].
 * Otherwise the app code from preferences is looked up in five channel groups, and the first group
 * that contains it picks an entry of apiHosts.
 */
package unnamed;

import java.util.Arrays;

public class ApiUrls {
    public static final String[] apiHosts = new String[]{
                    "http://api2.offline.host.example",
                    "https://api2.host.example",
                    "https://api2.host.example",
                    "https://api2.host.example",
                    "https://api2.host.example",
                    "https://api2.host.example"
            };



    public static final String[] channelGroupB = {"10001", "10020", "20001", "10019"};
    public static final String[] channelGroupC = {"10003", "10017", "10018"};
    public static final String[] channelGroupD = {"10008", "10014"};
    public static final String[] channelGroupE = {"10009", "10021"};
    public static final String[] channelGroupF = {"10015", "10022"};


    public static String getApiHost() {
        if (AppConfig.isOfflineMode()) {
            return apiHosts[0];
        }

        // Groups are tried in order, B through F, and the first one that contains the code wins.
        // For example, "10017" is in group C and yields apiHosts[2]. A code in no group, such as
        // "99999", falls back to apiHosts[1].
        if (Arrays.asList(channelGroupB).contains(AppPrefs.getAppCode())) {
            return apiHosts[1];
        } else if (Arrays.asList(channelGroupC).contains(AppPrefs.getAppCode())) {
            return apiHosts[2];
        } else if(Arrays.asList(channelGroupD).contains(AppPrefs.getAppCode())) {
            return apiHosts[3];
        } else if(Arrays.asList(channelGroupE).contains(AppPrefs.getAppCode())) {
            return apiHosts[4];
        } else if(Arrays.asList(channelGroupF).contains(AppPrefs.getAppCode())) {
            return apiHosts[5];
        }
        return apiHosts[1];
    }

}
