// Stand-in for the SVGA player's dynamic content (library not served): the bitmaps and texts
// that replace named parts of an animation, kept by key.
package unnamed;

import android.graphics.Bitmap;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {
    final Map<String, Bitmap> images = new HashMap<>();
    final Map<String, String> texts = new HashMap<>();
    final Map<String, TextPaint> textPaints = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String key) {
        images.put(key, bitmap);
    }

    public void setDynamicText(String text, TextPaint textPaint, String key) {
        texts.put(key, text);
        textPaints.put(key, textPaint);
    }
}
