/*
 * String keys shared across the app; each field holds the literal used for lookups. Most values
 * equal their field names, but a few differ, so any search by value must use the literal string.
 */
package com.sylavex.lib.okgoutils;

public class Constants {
    public static final String VERSION = "VERSION";
    public static final String TOKEN = "TOKEN";
    public static final String PLATFORMVERSION = "PLATFORMVERSION";
    public static final String PRIVATE_KEY = "PRIVATE_KEY_PLACEHOLDER";
    public static final String IMEI = "IMEI";
    public static final String PLATFORM = "PLATFORM";
    /**
     * The field name and its value differ, so stored data is keyed by "CHANNELCODE".
     */
    public static final String CANNEL_CODE = "CHANNELCODE";
    public static final String APPCODE = "APPCODE";
    public static final String WEXIN = "WEXIN";
    public static final String QQ = "QQ";
    public static final String PHONE = "PHONE";
    public static final String NIM_TOKEN = "NIM_TOKEN";
    public static final String NIM_ACCID = "NIM_ACCID";
    public static final String YUNXINACCIDS = "YUNXINACCIDS";
    public static final String CLEAR_MESSAGE_LIST = "CLEAR_MESSAGE_LIST";
    public static final String CLEAR_MESSAGE_YUNXIN_ACCIDS = "CLEAR_MESSAGE_YUNXIN_ACCIDS";
    public static final String IS_SHOW_RECEIVEMATCHACTIVITY = "IS_SHOW_RECEIVEMATCHACTIVITY";
    public static final String REST_CHAT_NUM = "REST_CHAT_NUM";
    public static final String VOICE_CHAT_COST = "VOICE_CHAT_COST";
    public static final String CHAT_DURATION = "CHAT_DURATION";
    public static final String IS_CHATTING_ACCID = "IS_CHATTING_ACCID";
    public static final String IS_AUTO_ANSWER_PHONE = "IS_AUTO_ANSWER_PHONE";
    /**
     * The value adds an underscore ("YUN_XIN"), so it does not match the field name.
     */
    public static final String YUNXIN_SERVICE_ACCID = "YUN_XIN_SERVICE_ACCID";
    /**
     * These three values are lowercase; string keys compare case-sensitively, so they must be used
     * exactly as written.
     */
    public static final String PERMISSION_NUM = "permission_num";
    public static final String MYSERVICE001 = "myservice001";
    public static final String MYSERVICE002 = "myservice002";
    public static final String SERVICE_Phone = "SERVICE_Phone";
}
