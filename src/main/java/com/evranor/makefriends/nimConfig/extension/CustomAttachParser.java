/*
 * Turns the JSON string of a custom message into an attachment object. It reads "actionType" and
 * picks one of five attachment classes, each assigned to a CustomAttachment variable, so all five
 * are subclasses of it. The chosen object then fills itself through fromJson. An unknown type
 * returns null, and so do a missing actionType or malformed JSON, since the resulting exceptions
 * are caught.
 */
package com.evranor.makefriends.nimConfig.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject obj = JSON.parseObject(json);
            String actionType = obj.getString("actionType");
            // If the JSON is null or has no actionType, the equals call throws a
            // NullPointerException; the catch below swallows it and null is returned.
            if (actionType.equals("voiceChat")) {
                attachment = new VoiceChatAttachment();
            } else if (actionType.equals("customMsg://userCard")) {
                attachment = new UserCardAttachment();
            } else if (actionType.equals("customMsg://messageTip")) {
                attachment = new MessageTipAttachment();
            } else if (actionType.equals("customMsg://userLatelyAction")) {
                attachment = new UserLatelyActionAttachment();
            } else if (actionType.equals("actionZaned")) {
                attachment = new ActionZanedAttachment();
            }
            // For an unrecognised actionType nothing is built, so fromJson is skipped and parse
            // returns null.
            if (attachment != null) {
                attachment.fromJson(obj);
            }
        } catch (Exception e) {

        }
        return attachment;
    }

    /**
     * Serialises the given object to a string; a null argument throws a NullPointerException.
     */
    public static String packData(JSONObject data) {
        return data.toString();
    }
}
