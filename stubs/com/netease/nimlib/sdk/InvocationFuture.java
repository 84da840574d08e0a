// Stand-in for the NetEase NIM SDK (not served, not rebuilt): in-memory, one process.
package com.netease.nimlib.sdk;

/**
 * The outcome of a service call. The call is done by the time it returns, so setCallback reports
 * the outcome at once.
 */
public class InvocationFuture<T> {
    private final T result;
    private final int code;

    public InvocationFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
