package com.sylavex.lib.okgoutils.callback;

/**
 * Result of OkGoUtils.doStringPostRequest: the "data" of a code 0 response, or the failure code and message.
 */
public interface NetResultCallback {

    void onSuccess(String data);

    void onFail(String code, String msg);
}
