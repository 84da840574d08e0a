/*
 * Holds two token strings, token and yunxinToken, which are set and returned unchanged with no
 * checks on their content.
 */
package com.sylavex.lib.bean;

/** New tokens (/v1/login/refreshToken). */
public class TokenInfo {
    private String token;
    private String yunxinToken;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getYunxinToken() {
        return yunxinToken;
    }

    public void setYunxinToken(String yunxinToken) {
        this.yunxinToken = yunxinToken;
    }
}
