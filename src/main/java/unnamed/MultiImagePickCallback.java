/*
 * Receives the picked LocalMedia list plus the collected path strings, or a cancellation.
 */
package unnamed;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface MultiImagePickCallback {
    void onResult(List<LocalMedia> selectList, List<String> selectStringList);
    void onCancel();
}
