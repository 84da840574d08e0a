/*
 * Carries the four strings an upload needs: target dir, policy, operator and sign. Each is stored
 * and returned unchanged, with no encoding or validation.
 */
package com.evranor.makefriends.bean;

/**
 * Upload signature of /v1/upyun/getSignData.
 */
public class UpaiyunInfo {
    private String dir;
    private String policy;
    private String operator;
    /**
     * The sign is held as received; nothing here recomputes it or checks it against the policy.
     */
    private String sign;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}
