// Stand-in for the SVGA player's drawable (library not served; no animation is rendered): it
// draws the dynamic texts in the middle of its bounds, one line each.
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.Map;

public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    @Override
    public void draw(Canvas canvas) {
        float y = getBounds().exactCenterY();
        for (Map.Entry<String, String> text : dynamicItem.texts.entrySet()) {
            canvas.drawText(text.getValue(), getBounds().left, y, dynamicItem.textPaints.get(text.getKey()));
            y += dynamicItem.textPaints.get(text.getKey()).getTextSize();
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
