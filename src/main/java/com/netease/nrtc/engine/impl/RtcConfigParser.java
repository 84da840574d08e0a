/*
 * Parses the configuration server's JSON replies into an RtcConfig, plus a status code, a
 * description and a recording flag kept on the parser. The string constructor parses a full reply,
 * while the no-argument constructor pairs with parseIpResponse to refresh only the address data.
 * Both paths read code first and stop, leaving config untouched, when it is not 200. Otherwise
 * parseIps fills the relay, proxy, detect and reproxy lists, and parseExtraConfig applies optional
 * switches.
 */
package com.netease.nrtc.engine.impl;

import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.yunxin.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArray;
import unnamed.JsonException;
import unnamed.JsonObject;

public class RtcConfigParser {
    private RtcConfig config;
    private int code;
    /**
     * Stays empty unless a non-200 reply carries a non-null desc.
     */
    private String desc = "";

    private boolean recordEnabled = false;


    public RtcConfigParser() {
        config = new RtcConfig();
    }

    /**
     * Throws IllegalArgumentException for empty input; JsonException from parsing propagates to
     * the caller.
     */
    public RtcConfigParser(String result) throws JsonException {
        if (StringUtils.isEmpty(result)) {
            throw new IllegalArgumentException("config json is empty!");
        }
        config = new RtcConfig();
        parseJson(result);
    }


    public boolean isRecordEnabled() {
        return recordEnabled;
    }

    public RtcConfig getConfig() {
        return config;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    private void parseJson(String result) throws JsonException {
        JsonObject json = new JsonObject(result);
        code = json.getInt("code");
        if (code != 200) {
            if (!json.isNull("desc")) {
                desc = json.getString("desc");
            }
            return;
        }

        // source falls back to 0 when absent. cid, token and ips use get accessors instead of opt
        // ones, so they are treated as required.
        config.appKeyChannel = json.optInt("source", 0);

        config.channel = json.getLong("cid");
        // The token string is stored as bytes in the platform default charset.
        config.encryptToken = json.getString("token").getBytes();
        parseIps(json.getJSONObject("ips"));
        if (!json.isNull("config")) {
            parseExtraConfig(json.getJSONObject("config"));
        }
    }

    /**
     * Refreshes only the address data. Like parseJson, it sets code and desc first and touches
     * config fields only on 200.
     */
    public void parseIpResponse(String s) throws JsonException {
        JsonObject json = new JsonObject(s);
        code = json.getInt("code");
        if (code != 200) {
            if (!json.isNull("desc")) {
                desc = json.getString("desc");
            }
            return;
        }
        parseIps(json.getJSONObject("ips"));
    }

    /**
     * turnaddrs is required and holds an array of arrays. Empty inner arrays are dropped, and
     * config.turn is replaced only when at least one group remains, so [[a,b],[]] gives one group
     * [a,b] and an all-empty list keeps the earlier value.
     */
    private void parseIps(JsonObject ips) throws JsonException {
        JsonArray turnaddrs = ips.getJSONArray("turnaddrs");
        List<List<String>> turnList = new ArrayList<>();
        for (int i = 0; i < turnaddrs.length(); i++) {
            List<String> turnTransList = new ArrayList<>();
            JsonArray transJsonArray = turnaddrs.getJSONArray(i);
            for (int j = 0; j < transJsonArray.length(); j++) {
                String val = transJsonArray.getString(j);
                turnTransList.add(val);
            }
            if (turnTransList.size() > 0) turnList.add(turnTransList);
        }
        if (turnList.size() > 0) config.turn = turnList;
        // Each optional list sits in its own try, so a malformed one is logged and skipped without
        // stopping the others. The field is assigned only after the whole array is read, so a
        // failure midway leaves the previous value.
        try {
            if (!ips.isNull("proxyaddrs")) {
                List<String> proxyList = new ArrayList<>();
                JsonArray addrs = ips.getJSONArray("proxyaddrs");
                for (int i = 0; i < addrs.length(); i++) {
                    String addr = addrs.getString(i);
                    proxyList.add(addr);
                }
                if (proxyList.size() > 0) {
                    config.proxy = proxyList;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!ips.isNull("detectTurnAddrs")) {
                List<String> detectList = new ArrayList<>();
                JsonArray addrs = ips.getJSONArray("detectTurnAddrs");
                for (int i = 0; i < addrs.length(); i++) {
                    String addr = addrs.getString(i);
                    detectList.add(addr);
                }
                if (detectList.size() > 0) {
                    config.detect = detectList;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!ips.isNull("reproxyaddrs")) {
                List<String> reproxyList = new ArrayList<>();
                JsonArray addrs = ips.getJSONArray("reproxyaddrs");
                for (int i = 0; i < addrs.length(); i++) {
                    String addr = addrs.getString(i);
                    reproxyList.add(addr);
                }
                if (reproxyList.size() > 0) {
                    config.reproxy = reproxyList;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObject logtrace = ips.optJSONObject("logtrace");
        if (logtrace != null) {
            // fromJson returns null on any parse failure, so logTrace can be null even when
            // logtrace is present.
            config.logTrace = RoomInfo.fromJson(logtrace);
        }

        if (!ips.isNull("grey")) {
            config.grayReleased = ips.getBoolean("grey");
        }
        if (!ips.isNull("token")) {
            config.roomServerToken = ips.getString("token");
        }
    }

    private void parseExtraConfig(JsonObject extra) {
        if (extra == null) {
            return;
        }

        try {
            // Each switch is overwritten only when its key is present and not null, and optBoolean
            // falls back to the current value. A JsonException here is caught after any earlier
            // switches have already been applied.
            if (!extra.isNull("net")) {
                JsonObject obj = extra.getJSONObject("net");
                if (!obj.isNull("p2p")) {
                    config.p2p = obj.optBoolean("p2p", config.p2p);
                }
                if (!obj.isNull("dtunnel")) {
                    config.dTunnel = obj.optBoolean("dtunnel", config.dTunnel);
                }
                if (!obj.isNull("record")) {
                    // record goes to the parser's own flag, read through isRecordEnabled, not into
                    // RtcConfig.
                    recordEnabled = obj.optBoolean("record", recordEnabled);
                }
            }
            if (!extra.isNull("sdk")) {
                JsonObject obj = extra.getJSONObject("sdk");
                if (!obj.isNull("gpl")) {
                    config.gpl = obj.optBoolean("gpl", config.gpl);
                }
            }
            if (!extra.isNull("quality_level_limit")) {
                config.limitVideoQuality = mapQualityLevel(
                        extra.optInt("quality_level_limit"),
                        config.limitVideoQuality);
            }
        } catch (JsonException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a server quality level to the local video quality level; unknown levels keep the default.
     */
    private int mapQualityLevel(int level, int defaultVal) {
        int result = defaultVal;
        // Server levels 5 and 6 swap, becoming 6 and 5, while 1 to 4 and 7 pass through unchanged;
        // any other value, such as 0 or 8, keeps defaultVal.
        switch (level) {
            case 1:
                result = 1;
                break;
            case 4:
                result = 4;
                break;
            case 2:
                result = 2;
                break;
            case 6:
                result = 5;
                break;
            case 3:
                result = 3;
                break;
            case 5:
                result = 6;
                break;
            case 7:
                result = 7;
                break;
        }
        return result;
    }
}
