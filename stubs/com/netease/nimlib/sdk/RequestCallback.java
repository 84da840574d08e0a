// Stand-in for the NetEase NIM SDK (not served, not rebuilt): in-memory, one process.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
