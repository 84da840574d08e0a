// Stand-in for the renamed PictureSelector result callback: the picked media, or a cancel.
package unnamed;

import java.util.List;

public interface PickResultListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
