// Stand-in for PhotoPick's FrescoImageLoader: the stand-in viewer draws with the served Glide, so there is nothing to set up.
package com.awen.photo;

import android.content.Context;

public class FrescoImageLoader {

    public static void init(Context context) {
    }
}
