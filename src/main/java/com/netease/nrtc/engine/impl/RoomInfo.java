/*
 * Turns a JSON object into a holder of a channel id, a user id, a device id and an optional
 * NosToken built from the nested tokenInfo object. fromJson is the only way the fields get set,
 * and isValid tells callers whether the parsed data is usable.
 */
package com.netease.nrtc.engine.impl;

import com.netease.yunxin.nos.sdk.NosToken;

import java.net.URLDecoder;

import unnamed.JsonObject;

/**
 * Information of room, parsed from a json object.
 */
public class RoomInfo {

    private long cid;
    private long uid;
    private String deviceId;
    private NosToken nosToken;

    /**
     * Returns null instead of throwing when anything during parsing raises. A missing tokenInfo
     * leaves nosToken null, which makes isValid false.
     */
    public static RoomInfo fromJson(JsonObject json) {
        try {
            RoomInfo roomInfo = new RoomInfo();
            roomInfo.cid = json.optLong("cid");
            roomInfo.uid = json.optLong("uid");
            roomInfo.deviceId = json.optString("deviceid");
            JsonObject obj = json.optJSONObject("tokenInfo");
            if (obj != null) {
                NosToken token = new NosToken();
                token.setBucket(obj.optString("bucket"));
                token.setToken(obj.optString("token"));
                token.setObjectName(URLDecoder.decode(obj.optString("objectName")));
                token.setExpire(obj.optInt("expireAt"));
                roomInfo.nosToken = token;
            }
            return roomInfo;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Requires both a non-zero cid and a parsed tokenInfo; uid and deviceId are not checked.
     */
    public boolean isValid() {
        return cid != 0 && nosToken != null;
    }

    public NosToken getNosToken() {
        return nosToken;
    }

    public long getCid() {
        return cid;
    }

    public long getUid() {
        return uid;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
