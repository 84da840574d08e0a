package com.evranor.makefriends.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 聊天语音邀请, type 1: keeps the whole payload as one raw JSON string, which MsgViewHolderVoiceChat
 * reads as a CallInfo.
 */
public class VoiceChatAttachment extends CustomAttachment {

    private String content;

    public VoiceChatAttachment() {
        super(1);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        return JSONObject.parseObject(content);
    }

    public String getContent() {
        return content;
    }
}
