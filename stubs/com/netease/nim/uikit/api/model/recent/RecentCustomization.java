// Stand-in for the NetEase NIM UIKit (not served, not rebuilt): minimal, over the in-memory NIM stand-in.
package com.netease.nim.uikit.api.model.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/** Gives the digest line shown for a recent contact. */
public abstract class RecentCustomization {
    public abstract String getDefaultDigest(RecentContact recent);
}
