// Stand-in for the NetEase NIM SDK (not served, not rebuilt): in-memory, one process.
package com.netease.nimlib.sdk;

public class AbortableFuture<T> extends InvocationFuture<T> {
    public AbortableFuture(T result, int code) {
        super(result, code);
    }
}
