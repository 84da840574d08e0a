package com.evranor.makefriends.nimConfig.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 语音聊天邀请: keeps the whole payload as one raw JSON string, which its view holder parses again.
 */
public class VoiceChatAttachment extends CustomAttachment {

    //消息内容
    private String content;

    @Override
    protected void parseData(JSONObject jsonObject) {
        content = jsonObject.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        return JSONObject.parseObject(content);
    }

    public String getContent() {
        return content;
    }
}
