// Stand-in for the renamed Android-PickerView option listener (library not served).
package unnamed;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
