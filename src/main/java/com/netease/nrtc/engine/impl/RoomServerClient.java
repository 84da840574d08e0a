/*
 * Sends one room command to a room server over asynchronous HTTP and reports the outcome to an
 * optional handler. The base URL is static state shared by every call, and only setRoomServerUrl
 * changes it. Each request posts a JSON body with the user, the channel, the target user and the
 * command code, and the reply is reduced to a code and message pair.
 */
package com.netease.nrtc.engine.impl;

import android.text.TextUtils;

import com.netease.nrtc.engine.rawapi.IRtcRoomServerHandler;
import com.netease.yunxin.base.http.AsyncHttpURLConnection;

import java.util.HashMap;
import java.util.Locale;

import unnamed.JsonException;
import unnamed.JsonObject;

public class RoomServerClient {

    private static String roomServerUrl = "https://api.example/v1/sdk/command/rooms";

    /**
     * Keeps the previous URL when the new one is empty or does not start with http.
     */
    public static void setRoomServerUrl(String url) {
        if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
            roomServerUrl = url;
        }
    }

    public static void sendRoomCommand(long uid, long cid, String token, long suid, IRtcRoomServerHandler handler) {
        // The channel id is appended as a path segment, so cid 42 gives the base URL followed by
        // /42.
        String url = String.format(Locale.getDefault(), "%s/%d", roomServerUrl, cid);

        HashMap<String, String> header = new HashMap<>();
        header.put("Token", token);

        JsonObject json = new JsonObject();
        json.put("suid", suid);
        json.put("cid", cid);
        json.put("uid", uid);
        json.put("cmd", 10001);

        AsyncHttpURLConnection conn = new AsyncHttpURLConnection(url, json.toString(), new AsyncHttpURLConnection.AsyncHttpEvents() {
            @Override
            public void onHttpError(int errorCode, String errorMessage) {
                if (handler != null) {
                    handler.onResult(errorCode, errorMessage);
                }
            }

            @Override
            public void onHttpComplete(String response) {
                // The body is mapped to handler results as follows: code 200 gives (200, success),
                // any other code gives that code with errmsg, and a missing code gives -1. A body
                // that is not JSON gives 400 with the raw text.
                try {
                    JsonObject json = new JsonObject(response);
                    int code = json.optInt("code", -1);
                    if (handler != null) {
                        if (code == 200) {
                            handler.onResult(200, "success");
                        } else {
                            handler.onResult(code, json.optString("errmsg"));
                        }
                    }

                } catch (JsonException e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.onResult(400, response);
                    }
                }
            }
        });

        conn.setHead(header);
        conn.setTimeOut(3000);
        conn.send();
    }
}
