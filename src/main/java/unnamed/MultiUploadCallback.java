package unnamed;

import java.util.List;

/** Told the stored paths of all files of one UploadHelper.uploadFiles call, in their order. */
public interface MultiUploadCallback {
    void onUploaded(List<String> urls);
}
