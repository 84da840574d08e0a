// Stand-in for the NetEase NIM UIKit (not served, not rebuilt): minimal, over the in-memory NIM stand-in.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.widget.TextView;

/** Shows the text as it is (the stand-in has no emoji images). */
public class MoonUtil {
    public static void identifyFaceExpressionAndATags(Context context, TextView textView, String value, int align, float scale) {
        textView.setText(value);
    }
}
