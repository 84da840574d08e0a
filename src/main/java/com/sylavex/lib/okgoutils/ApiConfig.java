/*
 * Central list of server endpoint paths plus two web addresses. Every API path joins the "/v1"
 * version prefix to a resource path, so the prefix lives in one place. None of these paths
 * includes a host. COMMEN_H5 is read from AppBuildConfig when the class is initialized, and the
 * user agreement address is built on it.
 */
package com.sylavex.lib.okgoutils;

import com.sylavex.lib.AppBuildConfig;

public class ApiConfig {
    /**
     * Because this value comes from a method call, it is not a compile-time constant. It is
     * evaluated once, when the class is initialized, and so is USER_PROTOCOL_URL, which is derived
     * from it.
     */
    public static final String COMMEN_H5 = AppBuildConfig.getBuildConfigBaseUrl();
    /**
     * API_VERSION joined with a string literal is a constant expression, so these paths are
     * inlined into every class that reads them. After the prefix changes, those callers must be
     * recompiled to pick it up. Example: SUBMIT_URL is "/v1/login/submit".
     */
    public static final String API_VERSION = "/v1";
    public static final String SEND_PHONE_CODE_URL = API_VERSION + "/login/sendPhoneCode";
    public static final String SUBMIT_URL = API_VERSION + "/login/submit";
    public static final String CHANGE_USER_DETAIL_URL = API_VERSION + "/user/changeInfo";
    public static final String INIT_DATA_URL = API_VERSION + "/init/getInitData";
    public static final String UPLOAD_PHOTOS_URL = API_VERSION + "/user/submitPhotos";
    public static final String REFRESH_TOKEN_URL = API_VERSION + "/login/refreshToken";
    public static final String HOME_ALERT_URL = API_VERSION + "/popup/getPopupData";
    public static final String GET_USER_DETAIL_URL = API_VERSION + "/user/detail";
    public static final String GET_UPYUN_SIGN_URL = API_VERSION + "/upyun/getSignData";
    public static final String UP_VIDEO_URL = API_VERSION + "/user/submitRealTaAuth";
    public static final String GET_SWITCH_DATA_URL = API_VERSION + "/messageHelper/getSwitchData";
    public static final String GET_DEFAULT_LIST = API_VERSION + "/messageHelper/getDefaultList";
    /**
     * Holds the same string as GETSELF_EDIT_URL below, "/v1/messageHelper/getSelfEditedData", so
     * either name reaches the same endpoint.
     */
    public static final String GET_SELF_EDITED_DATA = API_VERSION + "/messageHelper/getSelfEditedData";
    public static final String CHANGE_MESSAGE_HELPER_STATUS = API_VERSION + "/user/changeMessageHelperStatus";
    public static final String BUY_VIP_DIAMOND_URL = API_VERSION + "/goods/getList";

    public static final String BINDING_PHONE_URL = API_VERSION + "/user/bindPhone";
    public static final String CHANGE_HEAD_IV_URL = API_VERSION + "/user/changeAvatar";
    public static final String GETSELF_EDIT_URL = API_VERSION + "/messageHelper/getSelfEditedData";
    public static final String GET_BANNER_LIST = API_VERSION + "/banner/getBannerList";
    public static final String GET_TRIBE_URL = API_VERSION + "/tribe/getList";
    public static final String GET_DYNAMICS_URL = API_VERSION + "/ta/getActionList";
    /**
     * Differs from GET_DYNAMICS_URL in both its resource group (tribe instead of ta) and its
     * action name.
     */
    public static final String NEW_GET_DYNAMICS_URL = API_VERSION + "/tribe/getActionListNew";
    public static final String SUBMIT_ZAN_URL = API_VERSION + "/tribe/submitZan";
    public static final String COMMEIT_CONTENT_URL = API_VERSION + "/tribe/submitComment";
    public static final String PUBLISH_DYNAMIC_URL = API_VERSION + "/tribe/submitAction";//发布动态
    public static final String REC_LIST_URL = API_VERSION + "/ta/getRecList";
    public static final String SEARCH_TA = API_VERSION + "/search/ta";
    public static final String POST_LOCATION_URL = API_VERSION + "/user/submitLocationInfo";
    public static final String CLOSE_CHAT_NOTICE = API_VERSION + "/account/closeChatNotice";

    public static final String VIEW_CONTACT_URL = API_VERSION + "/ta/viewContactInfo";
    public static final String VIEW_PHONE_URL = API_VERSION + "/ta/viewPhoneInfo";

    public static final String GET_DETAIL_INFO_URL = API_VERSION + "/ta/detail";
    public static final String GET_BASEINFO_URL = API_VERSION + "/user/baseInfo";
    public static final String GET_GREET_LIST_URL = API_VERSION + "/ta/getGreetList";
    public static final String GET_ACCOUNT_DETAIL = API_VERSION + "/account/detail";
    public static final String SAY_GREET_URL = API_VERSION + "/ta/greet";
    public static final String POST_AUDIO_URL = API_VERSION + "/voiceChat/apply";
    public static final String NIMLOGIN_ERROR_INFO = API_VERSION + "/im/sendErrorData";//登录云信错误提交
    public static final String GET_WECHAT_PAY_INFO = API_VERSION + "/pay/wxpayPay";
    /**
     * WXPayEntryActivity posts the payment id and a status of "0", "-1" or "-2" here after a
     * WeChat Pay success, failure or cancel.
     */
    public static final String UPLOAD_WECHAT_PAY_INFO = API_VERSION + "/pay/wxpaySyncNotice";
    public static final String GET_ALIPAY_INFO = API_VERSION + "/pay/alipayPay";
    /**
     * The Alipay paths follow the same pay/...Pay and pay/...SyncNotice pairing as the WeChat ones
     * above.
     */
    public static final String UPLOAD_ALIPAY_INFO = API_VERSION + "/pay/alipaySyncNotice";
    public static final String GET_PHONE_FEE = API_VERSION + "/activity/getPhoneFee";
    public static final String PHONE_FEE_LIST = API_VERSION + "/activity/phoneFeeList";
    public static final String GET_ONE_KEY_LIST = API_VERSION + "/voiceChat/getYijianList";
    public static final String SYNC_STATUS = API_VERSION + "/voiceChat/syncStatus";
    public static final String GET_USER_SPECIAL_DATA = API_VERSION + "/im/getUserSpecialData";
    public static final String GET_TRIBLE_LIST_NEW = API_VERSION + "/tribe/getTribeListNew";
    public static final String CHANGE_LOCATION_ROAM = API_VERSION + "/user/locationRoam";
    public static final String APP_STATUS_URL = API_VERSION + "/user/syncAppStatus";
    public static final String UPLOAD_ANSWER = API_VERSION + "/im/answerAsk";
    public static final String COMPLAIN_TA = API_VERSION + "/ta/complain";
    /**
     * An absolute address that is not prefixed with API_VERSION or COMMEN_H5, so it ignores the
     * configured base URL.
     */
    public static final String BOOK_CITY_URL = "http://novel.yoobooks.com/index.php/cms/index/index.html";
    public static final String VOICE_CHAT_HISTORY_LIST = API_VERSION + "/voiceChat/getHistoryList";
    /**
     * Built from the configured base URL instead of API_VERSION, so it addresses a web page on the
     * COMMEN_H5 host.
     */
    public static final String USER_PROTOCOL_URL = COMMEN_H5 + "/h5/userAgreement ";
    public static final String GET_BAD_WORD_DATA = API_VERSION + "/init/getBadWordData";
    public static final String CHANGE_GROUPS_SENDER_STATUS = API_VERSION + "/messageHelper/changeGroupSenderStatus";
    public static final String SUBMIT_SELF_EDITED_DATA = API_VERSION + "/messageHelper/submit";
    public static final String SIGN_IN = API_VERSION + "/activity/sign";

}
