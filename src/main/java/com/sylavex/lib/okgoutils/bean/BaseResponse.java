package com.sylavex.lib.okgoutils.bean;

import com.google.gson.JsonElement;

/**
 * The server's reply envelope: {"code":0,"msg":"...","data":...}. data keeps its JSON, so that
 * getData().toString() hands the callers the JSON text they parse.
 */
public class BaseResponse {
    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
