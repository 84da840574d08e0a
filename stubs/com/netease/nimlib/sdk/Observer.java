// Stand-in for the NetEase NIM SDK (not served, not rebuilt): in-memory, one process.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
