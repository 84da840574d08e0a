// Stand-in for the NetEase NIM SDK (not served, not rebuilt): in-memory, one process.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINED, NET_BROKEN, PWD_ERROR
}
