package com.evranor.makefriends.nimConfig.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the custom message attachments. CustomAttachParser picks the subclass by "actionType"
 * and hands it the whole JSON object; toJson writes back what the subclass packs.
 */
public abstract class CustomAttachment implements MsgAttachment {

    public void fromJson(JSONObject data) {
        parseData(data);
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
