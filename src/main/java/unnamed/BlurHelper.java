/*
 * Gaussian-blurs bitmaps with the RenderScript blur intrinsic through one lazily created shared
 * instance. blur scales the source, copies the scaled image as the output buffer, and writes the
 * blurred pixels into that copy.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Note: 高斯模糊封装工具类
 *
 */
public class BlurHelper {
    private static BlurHelper instance;

    private BlurHelper() {
    }

    /**
     * Double-checked lazy creation: the lock is taken only while instance is still null.
     */
    public static BlurHelper getInstance() {
        if (instance == null) {
            synchronized (BlurHelper.class) {
                if (instance == null) {
                    instance = new BlurHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new bitmap of normalWidth by normalHeight. The source is scaled without filtering,
     * and the blur reads from the scaled image and writes into a separate copy, so neither the
     * input nor the scaled image is changed.
     */
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blur(Context context, Bitmap image, float radius, int normalWidth, int normalHeight) {
        Bitmap normalImage = Bitmap.createScaledBitmap(
                image,
                normalWidth,
                normalHeight,
                false
        );
        Bitmap smallImage = Bitmap.createBitmap(normalImage);
        RenderScript rs = RenderScript.create(context);

        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation inallocation = Allocation.createFromBitmap(rs, normalImage);
        Allocation outallocation = Allocation.createFromBitmap(rs, smallImage);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // ScriptIntrinsicBlur accepts a radius greater than 0 and at most 25; other values
            // make setRadius throw.
            blurScript.setRadius(radius);
        }
        blurScript.setInput(inallocation);
        blurScript.forEach(outallocation);
        outallocation.copyTo(smallImage);
        return smallImage;
    }
}
