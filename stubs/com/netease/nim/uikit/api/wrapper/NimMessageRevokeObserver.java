// Stand-in for the NetEase NIM UIKit (not served, not rebuilt): minimal, over the in-memory NIM stand-in.
package com.netease.nim.uikit.api.wrapper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Would replace a revoked message by a tip; nothing revokes messages in the stand-in. */
public class NimMessageRevokeObserver implements Observer<IMMessage> {
    @Override
    public void onEvent(IMMessage message) {
    }
}
