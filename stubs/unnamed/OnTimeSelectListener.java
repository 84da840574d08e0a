// Stand-in for the renamed Android-PickerView time listener (library not served).
package unnamed;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
