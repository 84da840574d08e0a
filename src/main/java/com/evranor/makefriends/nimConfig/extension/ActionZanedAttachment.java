/*
 * Keeps a custom message payload as raw JSON text. parseData stores the received object serialized
 * to a string, and packData parses that string back into an object; if the text is null or cannot
 * be parsed, packData returns null and the exception is dropped.
 */
package com.evranor.makefriends.nimConfig.extension;

import com.alibaba.fastjson.JSONObject;

public class ActionZanedAttachment extends CustomAttachment {

    //消息内容
    private String content;

    @Override
    protected void parseData(JSONObject jsonObject) {
        content = jsonObject.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = null;
        try {
            data = JSONObject.parseObject(content);
        } catch (Exception ignored) {
        }
        return data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
