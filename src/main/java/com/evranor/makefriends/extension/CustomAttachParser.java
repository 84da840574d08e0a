/*
 * Turns the JSON text of an incoming custom message into an attachment object. The text is parsed
 * with fastjson, and the resulting object is handed to a new VoiceChatAttachment to fill itself.
 */
package com.evranor.makefriends.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sylavex.lib.util.L;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        L.v("sssssss","json:"+json);
        CustomAttachment attachment = null;
        // Any exception is swallowed. The result is null when the JSON itself fails to parse, and
        // a partly filled attachment when fromJson throws.
        try {
            JSONObject object = JSON.parseObject(json);
            L.v("sssssss","object:"+object);
            // every custom message is treated as a voice chat attachment
            attachment = new VoiceChatAttachment();

            if (attachment != null) {
                attachment.fromJson(object);
            }
        } catch (Exception e) {

        }

        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        return object.toJSONString();
    }
}
