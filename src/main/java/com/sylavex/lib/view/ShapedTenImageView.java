/*
 * Before the ImageView draws its picture, drawing is clipped to a rounded rectangle the size of
 * the view. Each view reuses one Path and one RectF across draws.
 */
package com.sylavex.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView whose picture is drawn with corners rounded by 10 dp. */
public class ShapedTenImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public ShapedTenImageView(Context context) {
        super(context);
    }

    public ShapedTenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 10 dp in pixels, e.g. 30 px at density 3; recomputed on every draw.
        float radius = 10 * getResources().getDisplayMetrics().density;
        clip.reset();
        // The bounds follow the current view size, so the rounded corners stay right after a
        // resize.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore confine the clip to the picture, so later drawing on this canvas is not
        // clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
