/*
 * Shrinks an image's encoded size by stepping JPEG quality down and decoding the result. It also
 * reads a file's pixel size without decoding its pixels.
 */
package com.sylavex.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitMapUtil {

    /** Re-encodes the bitmap as JPEG, lowering the quality until it is at most 100 KB. */
    public static Bitmap compressImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer division lets anything under 101 KB pass (100.9 KB gives 100); quality stops at
        // 10, so the result may still be larger.
        while (out.toByteArray().length / 1024 > 100 && quality > 10) {
            // Clears the previous attempt so the next compress writes into an empty buffer.
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }

    public static int getSmallBitmapWidth(String path) {
        return bounds(path).outWidth;
    }

    public static int getSmallBitmapHeight(String path) {
        return bounds(path).outHeight;
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the size fields are filled; no pixel memory is allocated and decodeFile returns
        // null here.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }
}
