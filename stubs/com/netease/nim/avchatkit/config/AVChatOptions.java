// Stand-in for the NetEase AVChatKit (not served, not rebuilt): no calls are placed; a call is recorded as missed.
package com.netease.nim.avchatkit.config;

import android.app.Activity;
import android.content.Context;

public abstract class AVChatOptions {
    /** Opened from the call notification. */
    public Class<? extends Activity> entranceActivity;
    public int notificationIconRes;

    /** Asked to log the user out (e.g. when kicked during a call). */
    public abstract void logout(Context context);
}
