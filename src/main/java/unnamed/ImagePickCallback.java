/*
 * Receives one picked LocalMedia with its file path, or a cancellation.
 */
package unnamed;

import com.luck.picture.lib.entity.LocalMedia;

public interface ImagePickCallback {
    void onResult(LocalMedia result, String path);
    void onCancel();
}
