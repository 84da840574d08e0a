/*
 * Wraps PreferenceStore behind typed static getters and setters, one fixed key per setting, so
 * callers never spell key strings themselves. Each method passes straight through to the matching
 * PreferenceStore get or put call with no caching, so a read reflects the last write made through
 * the store. The values cover app-wide configuration (service contacts, upload directories and
 * domains, payment ids) and per-user session data (token, unread counters, chat and call state).
 * clearUserSession removes only the token and the five unread counters. getAppCode and
 * getAppChannel substitute a fixed fallback when their stored value is empty.
 */
package unnamed;

import android.text.TextUtils;

/**
 * app配置数据
 */
public class AppPrefs {

    /**
     * Removes the login token and the five unread-counter keys. These key strings, including their
     * get prefix, must match the ones used by the unread-count setters below, or a counter would
     * survive logout. Other user entries such as userId, userName, userAvatar and the Nim accid
     * and token are left in place.
     */
    public static void clearUserSession() {
        PreferenceStore.remove("userToken");
        PreferenceStore.remove("getServiceUnreadNum");
        PreferenceStore.remove("getNoticeUnreadNum");
        PreferenceStore.remove("getViewMeUnreadNum");
        PreferenceStore.remove("getLikeMeUnreadNum");
        PreferenceStore.remove("getDynamicNoticeUnreadNum");
    }

    /**
     * Reads a boolean under a caller-chosen key. That key shares one namespace with the typed
     * accessors, so getFlag("isPush") returns the same value as isPush().
     */
    public static boolean getFlag(String key) {
        return PreferenceStore.getBoolean(key);
    }

    /**
     * Writes under the caller's key with no check, so passing a key that a typed setter also uses
     * overwrites that setting.
     */
    public static void setFlag(String key, boolean val) {
        PreferenceStore.putBoolean(key, val);
    }

    /**
     * ------------------------------------------ 应用app初始化数据
     */
    public static String getInitData() {
        // Holds the whole init payload as one string under initData. Nothing is parsed or
        // validated here, so callers get back exactly what setInitData stored.
        return PreferenceStore.getString("initData");
    }

    public static void setInitData(String str) {
        PreferenceStore.putString("initData", str);
    }

    /**
     * 获取手机IMEI串号
     */
    public static String getImei() {
        // Reads the upper-case IMEI key, which is separate from the imeiOrigin key read by
        // getImeiOrigin.
        return PreferenceStore.getString("IMEI");
    }

    /**
     * 设置手机IMEI序列号
     */
    public static void setImei(String imei) {
        PreferenceStore.putString("IMEI", imei);
    }

    /**
     * 获取qq客服
     */
    public static String getQqService() {
        // The QQ, WeChat, phone and service-time contact entries are stored under independent
        // keys, so updating one leaves the others as they were.
        return PreferenceStore.getString("qqService");
    }

    /**
     * 设置qq客服
     */
    public static void setQqService(String qq) {
        PreferenceStore.putString("qqService", qq);
    }

    /**
     * 获取weixin客服
     */
    public static String getWeixinService() {
        return PreferenceStore.getString("weixinService");
    }

    /**
     * 设置weixin客服
     */
    public static void setWeixinService(String weixin) {
        PreferenceStore.putString("weixinService", weixin);
    }

    public static String getPhoneService() {
        return PreferenceStore.getString("phoneService");
    }

    public static void setPhoneService(String phone) {
        PreferenceStore.putString("phoneService", phone);
    }

    public static String getServiceTime() {
        return PreferenceStore.getString("serviceTime");
    }

    public static void setServiceTime(String time) {
        PreferenceStore.putString("serviceTime", time);
    }

    public static String getYunxinServiceAccid() {
        // Three separate accid keys are kept for the service, greeting and notice accounts. Each
        // getter reads only its own key.
        return PreferenceStore.getString("yunxinServiceAccid");
    }

    public static void setYunxinServiceAccid(String accid) {
        PreferenceStore.putString("yunxinServiceAccid", accid);
    }

    public static String getGreetServiceAccid() {
        return PreferenceStore.getString("greetServiceAccid");
    }

    public static void setGreetServiceAccid(String accid) {
        PreferenceStore.putString("greetServiceAccid", accid);
    }

    public static String getNoticeServiceAccid() {
        return PreferenceStore.getString("noticeServiceAccid");
    }

    public static void setNoticeServiceAccid(String accid) {
        PreferenceStore.putString("noticeServiceAccid", accid);
    }

    public static String getServiceDesc() {
        return PreferenceStore.getString("serviceDesc");
    }

    public static void setServiceDesc(String desc) {
        PreferenceStore.putString("serviceDesc", desc);
    }

    /**
     * 是否推送
     */
    public static boolean isPush() {
        // When isPush was never written, the result is whatever PreferenceStore.getBoolean returns
        // for a missing key.
        return PreferenceStore.getBoolean("isPush");
    }

    public static void setPush(boolean flag) {
        PreferenceStore.putBoolean("isPush", flag);
    }

    /**
     * 是否显示禁止语音通话弹窗
     */
    public static boolean isShowBanVcPopup() {
        // The stored key is ifShowBanVcPopup, not the method name, so any code reading this flag
        // through getFlag must use that spelling.
        return PreferenceStore.getBoolean("ifShowBanVcPopup");
    }

    public static void setShowBanVcPopup(boolean flag) {
        // Must keep the same ifShowBanVcPopup key as the getter, or the two would read and write
        // different entries.
        PreferenceStore.putBoolean("ifShowBanVcPopup", flag);
    }

    public static int getUserSex() {
        // Stored as a plain int code. This class defines no mapping from numbers to sexes.
        return PreferenceStore.getInt("userSex");
    }

    public static void setUserSex(int sex) {
        PreferenceStore.putInt("userSex", sex);
    }

    public static int getUserAge() {
        return PreferenceStore.getInt("userAge");
    }

    public static void setUserAge(int age) {
        PreferenceStore.putInt("userAge", age);
    }

    public static int getClearMessageList() {
        // The int is stored and returned unchanged. Its meaning is decided entirely by callers.
        return PreferenceStore.getInt("clearMessageList");
    }

    public static void setClearMessageList(int flag) {
        PreferenceStore.putInt("clearMessageList", flag);
    }

    public static int getMhMaxSubmitRows() {
        // Holds a row limit exactly as written by setMhMaxSubmitRows. No bounds are applied when
        // storing or reading it.
        return PreferenceStore.getInt("mhMaxSubmitRows");
    }

    public static void setMhMaxSubmitRows(int maxNum) {
        PreferenceStore.putInt("mhMaxSubmitRows", maxNum);
    }

    public static String getUpyunImageDir() {
        // Upload directories and domains are kept as separate string keys per media type: image,
        // audio and video.
        return PreferenceStore.getString("upyunImageDir");
    }

    public static void setUpyunImageDir(String dir) {
        PreferenceStore.putString("upyunImageDir", dir);
    }

    public static String getUpyunAudioDir() {
        return PreferenceStore.getString("upyunAudioDir");
    }

    public static void setUpyunAudioDir(String dir) {
        PreferenceStore.putString("upyunAudioDir", dir);
    }

    public static String getUpyunVideoDir() {
        return PreferenceStore.getString("upyunVideoDir");
    }

    public static void setUpyunVideoDir(String dir) {
        PreferenceStore.putString("upyunVideoDir", dir);
    }

    public static String getUpyunImageDomain() {
        return PreferenceStore.getString("upyunImageDomain");
    }

    public static void setUpyunImageDomain(String domain) {
        PreferenceStore.putString("upyunImageDomain", domain);
    }

    public static String getUpyunAudioDomain() {
        return PreferenceStore.getString("upyunAudioDomain");
    }

    public static void setUpyunAudioDomain(String domain) {
        PreferenceStore.putString("upyunAudioDomain", domain);
    }

    public static void setUpyunVideoDomain(String domain) {
        // Writes under upyunVideoDomain, following the naming of the image and audio domain keys.
        PreferenceStore.putString("upyunVideoDomain", domain);
    }

    public static int getCurTabIndex() {
        // Remembers the selected tab as a raw index. No range check happens here, so a reader must
        // validate it against the current tab count.
        return PreferenceStore.getInt("curTabIndex");
    }

    public static void setCurTabIndex(int index) {
        PreferenceStore.putInt("curTabIndex", index);
    }

    public static int getTotalYijianCount() {
        return PreferenceStore.getInt("totalYijianCount");
    }

    public static void setTotalYijianCount(int count) {
        PreferenceStore.putInt("totalYijianCount", count);
    }

    /**
     * ------------------------------------------ 用户session数据
     */
    public static void setUserId(int id) {
        // Start of the per-user entries. Among them, only userToken and the unread counters are
        // removed by clearUserSession.
        PreferenceStore.putInt("userId", id);
    }

    /**
     * 获取用户名
     */
    public static String getUserName() {
        return PreferenceStore.getString("userName");
    }

    public static void setUserName(String name) {
        PreferenceStore.putString("userName", name);
    }

    public static String getUserAvatar() {
        return PreferenceStore.getString("userAvatar");
    }

    /**
     * 获取userToken
     */
    public static String getUserToken() {
        // Uses the same userToken key that clearUserSession removes, so after a clear this returns
        // whatever the store yields for a missing string.
        return PreferenceStore.getString("userToken");
    }

    public static void setUserAvatar(String avatar) {
        PreferenceStore.putString("userAvatar", avatar);
    }

    public static void setUserToken(String token) {
        PreferenceStore.putString("userToken", token);
    }

    public static String getUserNimAccid() {
        // The Nim accid and token are held separately from userToken, and clearUserSession does
        // not remove them.
        return PreferenceStore.getString("userNimAccid");
    }

    public static void setUserNimAccid(String accid) {
        PreferenceStore.putString("userNimAccid", accid);
    }

    public static String getUserNimToken() {
        return PreferenceStore.getString("userNimToken");
    }

    public static void setUserNimToken(String token) {
        PreferenceStore.putString("userNimToken", token);
    }

    public static String getIsChattingAccid() {
        // Holds a single accid string. Setting a new one replaces the previous value, so only one
        // chat can be recorded here at a time.
        return PreferenceStore.getString("isChattingAccid");
    }

    public static void setIsChattingAccid(String accid) {
        PreferenceStore.putString("isChattingAccid", accid);
    }

    public static String getImeiOrigin() {
        // Reads the imeiOrigin key, which is distinct from the IMEI key behind getImei.
        return PreferenceStore.getString("imeiOrigin");
    }

    public static String getAppOaid() {
        return PreferenceStore.getString("appOaid");
    }

    public static String getUserAlipayName() {
        // The Alipay name and account are two independent strings. Neither setter checks their
        // format.
        return PreferenceStore.getString("userAlipayName");
    }

    public static void setUserAlipayName(String val) {
        PreferenceStore.putString("userAlipayName", val);
    }

    public static String getUserAlipayAccount() {
        return PreferenceStore.getString("userAlipayAccount");
    }

    public static void setUserAlipayAccount(String val) {
        PreferenceStore.putString("userAlipayAccount", val);
    }

    public static int getActivityScene() {
        // Stores an int scene code and returns it unchanged.
        return PreferenceStore.getInt("activityScene");
    }

    public static void setActivityScene(int scene) {
        PreferenceStore.putInt("activityScene", scene);
    }

    public static void setHostCertificationState(String state) {
        // The certification state is kept as a string, unlike the int-valued activityScene.
        PreferenceStore.putString("hostCertificationState", state);
    }

    public static boolean isShowOneKeyMatch() {
        return PreferenceStore.getBoolean("isShowOneKeyMatch");
    }

    public static void setShowOneKeyMatch(boolean flag) {
        PreferenceStore.putBoolean("isShowOneKeyMatch", flag);
    }

    public static boolean isSilenceVoiceChat() {
        return PreferenceStore.getBoolean("isSilenceVoiceChat");
    }

    /**
     * 设置是否被禁言语音聊天
     */
    public static void setSilenceVoiceChat(boolean flag) {
        PreferenceStore.putBoolean("isSilenceVoiceChat", flag);
    }

    public static boolean isNeedFullUserInfo() {
        return PreferenceStore.getBoolean("needFullUserInfo");
    }

    public static void setNeedFullUserInfo(boolean flag) {
        PreferenceStore.putBoolean("needFullUserInfo", flag);
    }

    public static int getServiceUnreadNum() {
        // Each unread counter's getter and setter share one key with a get prefix. All five
        // counters are removed by clearUserSession.
        return PreferenceStore.getInt("getServiceUnreadNum");
    }

    public static void setServiceUnreadNum(int num) {
        // Overwrites the count rather than incrementing it, so callers must compute the new total
        // before calling.
        PreferenceStore.putInt("getServiceUnreadNum", num);
    }

    public static int getNoticeUnreadNum() {
        return PreferenceStore.getInt("getNoticeUnreadNum");
    }

    public static void setNoticeUnreadNum(int num) {
        PreferenceStore.putInt("getNoticeUnreadNum", num);
    }

    public static int getDynamicNoticeUnreadNum() {
        return PreferenceStore.getInt("getDynamicNoticeUnreadNum");
    }

    public static void setDynamicNoticeUnreadNum(int num) {
        PreferenceStore.putInt("getDynamicNoticeUnreadNum", num);
    }

    public static int getLikeMeUnreadNum() {
        return PreferenceStore.getInt("getLikeMeUnreadNum");
    }

    public static void setLikeMeUnreadNum(int num) {
        PreferenceStore.putInt("getLikeMeUnreadNum", num);
    }

    public static int getViewMeUnreadNum() {
        return PreferenceStore.getInt("getViewMeUnreadNum");
    }

    public static void setViewMeUnreadNum(int num) {
        PreferenceStore.putInt("getViewMeUnreadNum", num);
    }

    public static boolean isShowNewMsgToast() {
        return PreferenceStore.getBoolean("isShowNewMsgToast");
    }

    public static void setShowNewMsgToast(boolean flag) {
        PreferenceStore.putBoolean("isShowNewMsgToast", flag);
    }

    public static String getCurTimeStamp() {
        // The timestamp is kept as a string. No numeric conversion or comparison happens here.
        return PreferenceStore.getString("curTimeStamp");
    }

    public static void setCurTimeStamp(String val) {
        PreferenceStore.putString("curTimeStamp", val);
    }

    public static boolean isAutoAnswerPhone() {
        return PreferenceStore.getBoolean("isAutoAnswerPhone");
    }

    public static void setAutoAnswerPhone(boolean flag) {
        PreferenceStore.putBoolean("isAutoAnswerPhone", flag);
    }

    public static String getBadWords() {
        // The bad-word list and the quick-reply list are each held as one string. Any splitting
        // into items is left to the caller.
        return PreferenceStore.getString("badWords");
    }

    public static void setBadWords(String words) {
        PreferenceStore.putString("badWords", words);
    }

    public static String getQuickReplyWords() {
        return PreferenceStore.getString("quickReplyWords");
    }

    public static void setQuickReplyWords(String words) {
        PreferenceStore.putString("quickReplyWords", words);
    }

    public static String getPhoneFeeRule() {
        return PreferenceStore.getString("phoneFeeRule");
    }

    public static void setPhoneFeeRule(String rule) {
        PreferenceStore.putString("phoneFeeRule", rule);
    }

    public static String getWeChatPayAppId() {
        // Payment identifiers are stored as plain strings under weChatPayAppId and servicePayId.
        return PreferenceStore.getString("weChatPayAppId");
    }

    public static void setWeChatPayAppId(String appId) {
        PreferenceStore.putString("weChatPayAppId", appId);
    }

    public static String getServicePayId() {
        return PreferenceStore.getString("servicePayId");
    }

    public static void setServicePayId(String appId) {
        // Stores its argument under servicePayId, whatever the parameter is named.
        PreferenceStore.putString("servicePayId", appId);
    }

    public static String getCurrentChatId() {
        // Kept under currentChatId, a key separate from isChattingAccid. Setting one does not
        // update the other.
        return PreferenceStore.getString("currentChatId");
    }

    public static void setCurrentChatId(String val) {
        PreferenceStore.putString("currentChatId", val);
    }

    public static boolean isRecordVideo() {
        // The call-state flags (video recording, voice recording, folded call window, audio chat)
        // are independent booleans. Nothing here keeps them consistent with each other.
        return PreferenceStore.getBoolean("isRecordVideo");
    }

    public static void setRecordVideo(boolean flag) {
        PreferenceStore.putBoolean("isRecordVideo", flag);
    }

    public static boolean isRecordVoice() {
        return PreferenceStore.getBoolean("isRecordVoice");
    }

    public static void setRecordVoice(boolean flag) {
        PreferenceStore.putBoolean("isRecordVoice", flag);
    }

    public static boolean isFoldAvchat() {
        return PreferenceStore.getBoolean("isFoldAvchat");
    }

    public static void setFoldAvchat(boolean flag) {
        PreferenceStore.putBoolean("isFoldAvchat", flag);
    }

    public static boolean isChatingAudio() {
        return PreferenceStore.getBoolean("isChatingAudio");
    }

    public static void setChatingAudio(boolean flag) {
        PreferenceStore.putBoolean("isChatingAudio", flag);
    }

    public static String getAppCode() {
        // TextUtils.isEmpty treats both null and "" as empty, so an unset or blank appCode yields
        // "default". Otherwise the store is read a second time to return the actual value.
        if (TextUtils.isEmpty(PreferenceStore.getString("appCode"))) {
            return "default";
        } else {
            return PreferenceStore.getString("appCode");
        }
    }

    public static void setAppCode(String code) {
        // Any string is accepted. Storing "" makes getAppCode fall back to "default", just as if
        // the key had never been set.
        PreferenceStore.putString("appCode", code);
    }

    public static String getAppChannel() {
        // Follows the same fallback as getAppCode: a null or empty appChannel becomes "channel".
        // As a result, storing "" through setAppChannel cannot be told apart from never setting
        // it.
        if (TextUtils.isEmpty(PreferenceStore.getString("appChannel"))) {
            return "channel";
        } else {
            return PreferenceStore.getString("appChannel");
        }
    }

    public static void setAppChannel(String channel) {
        PreferenceStore.putString("appChannel", channel);
    }

    public static void setAppUiVersion(int version) {
        PreferenceStore.putInt("appUiVersion", version);
    }

    public static void setMessageActivityAlive(boolean flag) {
        PreferenceStore.putBoolean("isMessageActivityAlive", flag);
    }
    public static void setRefreshtab(String s) {
        // The refreshtab key is all lower-case, unlike the camel-case keys above. getRefreshtab
        // has to use the same spelling.
        PreferenceStore.putString("refreshtab", s);
    }
    public static String getRefreshtab() {
        return PreferenceStore.getString("refreshtab");
    }
}
