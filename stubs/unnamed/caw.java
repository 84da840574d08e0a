// Stand-in for the renamed (obfuscated) PictureSelector with its selection model and callback result.
// caw.a(activity).a(kind) opens the gallery request; b(int) selection mode, c(int) most files, the rest
// (engine, camera, crop, compress, video length) are the library's picker options, which the system
// picker behind the com.luck.picture.lib stand-in does not have. forResult starts that picker from a
// headless fragment and hands its result, read by PictureSelector.obtainMultipleResult, to the listener.
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class caw {

    private final Activity activity;
    private int chooseMode;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int maxSelectNum = 9;

    private caw(Activity activity) {
        this.activity = activity;
    }

    public static caw a(Activity activity) {
        return new caw(activity);
    }

    /** The gallery kind (MimeTypeConfig). */
    public caw a(int chooseMode) {
        this.chooseMode = chooseMode;
        return this;
    }

    /** Selection mode: PictureConfig.SINGLE (1) or MULTIPLE (2). */
    public caw b(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** The most files that may be picked. */
    public caw c(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public caw a(ImageEngine engine) {
        return this;
    }

    /** Crop aspect ratio. */
    public caw a(int x, int y) {
        return this;
    }

    /** Crop output size. */
    public caw b(int width, int height) {
        return this;
    }

    /** Crop on or off. */
    public caw b(boolean enableCrop) {
        return this;
    }

    /** Compress on or off. */
    public caw c(boolean compress) {
        return this;
    }

    /** Camera entry on or off. */
    public caw d(boolean showCamera) {
        return this;
    }

    /** Longest video, seconds. */
    public caw d(int seconds) {
        return this;
    }

    /** Shortest video, seconds. */
    public caw e(int seconds) {
        return this;
    }

    /** Longest recording, seconds. */
    public caw f(int seconds) {
        return this;
    }

    /** Size under which no compression is done, KB. */
    public caw g(int kb) {
        return this;
    }

    public void forResult(PickResultListener<LocalMedia> listener) {
        ResultFragment fragment = new ResultFragment();
        fragment.listener = listener;
        activity.getFragmentManager().beginTransaction().add(fragment, "caw").commitNow();
        PictureSelector.create(fragment).openGallery(chooseMode)
                .selectionMode(selectionMode)
                .maxSelectNum(maxSelectNum)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** Receives the picker's result for forResult, then removes itself. */
    public static class ResultFragment extends Fragment {
        PickResultListener<LocalMedia> listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != PictureConfig.CHOOSE_REQUEST || listener == null) return;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (resultCode == Activity.RESULT_OK && !result.isEmpty()) listener.onResult(result);
            else listener.onCancel();
        }
    }
}
