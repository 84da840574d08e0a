/*
 * Returns push-service credentials chosen by the stored app code. Each getter compares
 * AppPrefs.getAppCode() with "10009" and returns its fixed value on a match, and an empty string
 * otherwise.
 */
package unnamed;

/**
 * 推送配置
 */

public class PushConfig {

    /**
     * 获取推送id
     *
     * @return id
     */
    public static String getAppId() {
        // getAppCode() must not return null, since equals is called on its result.
        if (AppPrefs.getAppCode().equals("10009")) {
            return "YOUR_APP_ID";
        }
        return "";
    }

    /**
     * 获取推送key
     *
     * @return key
     */
    public static String getAppKey() {
        if (AppPrefs.getAppCode().equals("10009")) {
            return "YOUR_APP_KEY";
        }
        return "";
    }

    /**
     * 获取推送secret
     *
     * @return secret
     */
    public static String getAppSecret() {
        if (AppPrefs.getAppCode().equals("10009")) {
            return "YOUR_APP_SECRET";
        }
        return "";
    }

    /**
     * 获取推送证书名
     *
     * @return name
     */
    public static String getPushCertName() {
        if (AppPrefs.getAppCode().equals("10009")) {
            return "10009推送证书";
        }
        return "";
    }

}
