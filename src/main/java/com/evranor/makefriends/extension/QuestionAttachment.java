/*
 * An attachment for quiz messages, constructed with type code 2 and holding an AskInfo. Incoming
 * data is turned back into text and mapped with Gson, which replaces askInfo on every parseData
 * call.
 */
package com.evranor.makefriends.extension;

import com.alibaba.fastjson.JSONObject;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.evranor.makefriends.bean.AskInfo;

public class QuestionAttachment extends CustomAttachment {


    public QuestionAttachment() {
        super(2);
    }

    public AskInfo askInfo;

    public AskInfo getAskInfo() {
        return askInfo;
    }

    public void setAskInfo(AskInfo askInfo) {
        this.askInfo = askInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.askInfo = GsonFactory.fromJson(data.toString(),AskInfo.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        return data;
    }
}
