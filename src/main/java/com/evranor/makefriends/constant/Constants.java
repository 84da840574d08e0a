/*
 * Declares shared string constants with no behaviour. In most of them the value repeats the
 * constant's own name, but a few hold other values, so callers must use the field rather than
 * retype its name.
 */
package com.evranor.makefriends.constant;

public class Constants {

    public static final String SEX = "SEX";
    public static final String APPCODE = "APPCODE";
    public static final String VERSION = "VERSION";
    public static final String IMEI = "IMEI";
    public static final String PLATFORM = "PLATFORM";
    public static final String PLATFORMVERSION = "PLATFORMVERSION";
    /**
     * The value is spelled CHANNELCODE although the field is CANNEL_CODE.
     */
    public static final String CANNEL_CODE = "CHANNELCODE";
    public static final String TOKEN = "TOKEN";
    /**
     * Same "-999" value as NetConstant.TOKEN_FAILED_CODE, so a comparison against either constant
     * matches the same string.
     */
    public static final String REFRSH_TOKEN_CODE = "-999";
    public static final String NIM_TOKEN = "NIM_TOKEN";
    public static final String NIM_ACCID = "NIM_ACCID";
    public static final String FIRST_LOGIN = "FIRST_LOGIN";//是否第一次登录
    public static final String PHONE = "PHONE";
    public static final String IS_VIP = "IS_VIP";
    public static final String IS_AUDITING = "IS_AUDITING";//true 审核中
    public static final String APP_STATUS = "APP_STATUS";//APP状态
    /**
     * The stored value is lower-case and spelled differently from the field name.
     */
    public static final String IS_APPLY_LOCATION_PERMISSON = "apply_loacation";//是否已经申请过定位权限
    public static final String PAY_ID = "PAY_ID";//支付ID
    public static final String REST_CHAT_NUM = "REST_CHAT_NUM";//剩余聊天数
    /**
     * Lower-case value, unlike the upper-case field name.
     */
    public static final String IS_POP_COM = "is_pop_com";//是否弹出过补全资料的pop对话框
    public static final String QQ = "QQ";//QQ号码
    public static final String WEXIN = "WEXIN";//微信
    public static final String MYSERVICE001 = "myservice001";//人工客服账号
    public static final String MYSERVICE002 = "myservice002";//AI机器人客服账号
    public static final String WECHAT_PAY_APP_ID = "WECHAT_PAY_APP_ID";//微信支付AppID
    /**
     * The value adds an underscore the field name lacks: YUN_XIN rather than YUNXIN.
     */
    public static final String YUNXIN_SERVICE_ACCID = "YUN_XIN_SERVICE_ACCID";
    public static final String SERVICE_Phone = "SERVICE_Phone";
    public static final String IS_SHOW_GREET_TAB = "IS_SHOW_GREET_TAB";
    public static final String BAD_WORD_DATA = "BAD_WORD_DATA";
    public static final String IS_CHATTING_ACCID = "IS_CHATTING_ACCID";//true正在聊天
    public static final String SHOW_VOICE_CHAT_TAB = "SHOW_VOICE_CHAT_TAB";
    public static final String PHONE_AUTH = "PHONE_AUTH";
    public static final String CALL_LIST = "CALL_LIST";//通话记录


}
