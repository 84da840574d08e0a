/*
 * Holds upload signing data: a dir, an operator, a policy and a sign, all Strings stored as given.
 */
package com.sylavex.lib.bean;

/** Upload signature for the file store (/v1/upyun/getSignData). */
public class UpaiyunInfo {
    /**
     * InitInfo keeps its own per-media dirs; nothing here links this dir to those.
     */
    private String dir;
    private String operator;
    private String policy;
    private String sign;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
