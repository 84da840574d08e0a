// Stand-in for the renamed PictureSelector external preview: playVideo hands the file to the PictureSelector stand-in's preview (the system viewer).
package unnamed;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.Collections;

public class MediaPreview {
    private final Activity activity;

    private MediaPreview(Activity activity) {
        this.activity = activity;
    }

    public static MediaPreview with(Activity activity) {
        return new MediaPreview(activity);
    }

    public void playVideo(String path) {
        PictureSelector.create(activity).openExternalPreview(0, Collections.singletonList(new LocalMedia(path, "video/*", 0, 0, 0)));
    }
}
