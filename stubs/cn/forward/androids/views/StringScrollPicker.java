// Stand-in for Androids' StringScrollPicker: a ScrollPickerView of texts.
package cn.forward.androids.views;

import android.content.Context;
import android.util.AttributeSet;

public class StringScrollPicker extends ScrollPickerView<CharSequence> {

    public StringScrollPicker(Context context) {
        super(context);
    }

    public StringScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
