// Stand-in for the SVGA player's SVGAImageView: an ImageView showing its drawable as is (no frames are rendered).
// startAnimation() (and the obfuscated a(), the same call) plays a zero-length animation: with a set loop count it reports onFinished; 0 loops means forever.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.SVGACallback;

public class SVGAImageView extends ImageView {

    private SVGACallback callback;
    private int loops;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void startAnimation() {
        if (loops <= 0) return;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onFinished();
            }
        });
    }

    public void a() {
        startAnimation();
    }
}
