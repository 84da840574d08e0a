// Stand-in: the same picker listener under another name (library not served).
package unnamed;

import android.view.View;

public interface OnOptionSelectListener {
    void onOptionSelect(int options1, int options2, int options3, View v);
}
