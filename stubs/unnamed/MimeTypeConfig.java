// Stand-in for the renamed PictureSelector PictureMimeType: the gallery kinds, handed on to the PictureSelector stand-in.
package unnamed;

import com.luck.picture.lib.config.PictureMimeType;

public final class MimeTypeConfig {
    public static int image() {
        return PictureMimeType.ofImage();
    }

    public static int video() {
        return PictureMimeType.ofVideo();
    }
}
