// Stand-in for Tinker's PatchListener: receives a downloaded patch path and answers a status code.
package com.tencent.tinker.lib.listener;

public interface PatchListener {
    int onPatchReceived(String path);
}
