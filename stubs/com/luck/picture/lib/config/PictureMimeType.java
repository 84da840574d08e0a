// Stand-in for PictureSelector 2.x's PictureMimeType: the gallery kinds and the media kind of a MIME type (1 image, 2 video, 3 audio).
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int pictureToVideo(String pictureType) {
        if (pictureType != null) {
            if (pictureType.startsWith("video")) return 2;
            if (pictureType.startsWith("audio")) return 3;
        }
        return 1;
    }
}
