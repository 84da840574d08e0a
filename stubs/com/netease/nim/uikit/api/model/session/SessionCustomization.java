// Stand-in for the NetEase NIM UIKit (not served, not rebuilt): minimal, over the in-memory NIM stand-in.
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    /** Extra "+" actions of the input panel (the stand-in chat screen has no panel). */
    public ArrayList<BaseAction> actions;
    public boolean withSticker;

    /** Results that come back to the chat screen; the stand-in has no actions to hand them to. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
