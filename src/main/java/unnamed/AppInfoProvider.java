/*
 * Static accessors that collect user, device and request values from UserSession, AppPrefs,
 * AppConfig, TimeUtil2 and CodeGroups, and return each one as a String. Platform, client version
 * and the flag are fixed constants. Nothing is cached, so each call reads its source again.
 */
package unnamed;

/**
 * 应用信息提供者，从现有工具类提取基础信息
 */
public class AppInfoProvider {

    public static String getUserId() {
        return String.valueOf(UserSession.getUserId());
    }

    public static String getToken() {
        return AppPrefs.getAppCode();
    }

    public static String getDeviceId() {
        return AppConfig.getDeviceId();
    }

    public static String getSecretKey() {
        return AppPrefs.getAppChannel();
    }

    public static String getUnixTimeSeconds() {
        // Integer division drops the milliseconds, e.g. 12345678 ms becomes "12345".
        return String.valueOf(TimeUtil2.currentTimeMillis() / 1000);
    }

    public static String getSignature() {
        return UserSession.getSignature();
    }

    public static String getImei() {
        return AppConfig.getImei();
    }

    public static String getMacAddress() {
        return AppConfig.getMacAddress();
    }

    public static String getMemberType() {
        // The checks run in order and the first true one wins; if none holds, the result falls
        // back to "1", the same value as type nine.
        if (CodeGroups.isCodeTypeNine()) {
            return "1";
        } else if (CodeGroups.isCodeTypeTen()) {
            return "2";
        } else if (CodeGroups.isCodeTypeThree()) {
            return "3";
        } else if (CodeGroups.isCodeTypeEleven()) {
            return "4";
        }
        return "1";
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getClientVersion() {
        return "20210204";
    }

    public static String getLegacyFlag() {
        return "0";
    }

}
