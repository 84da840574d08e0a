// Stand-in: the options builder under another name (library not served); builds an OptionPicker.
package unnamed;

import android.content.Context;
import android.view.View;

public class OptionPickerBuilder {
    private final Context context;
    private final OnOptionSelectListener listener;

    public OptionPickerBuilder(Context context, OnOptionSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The picker is always shown as a dialog here. */
    public OptionPickerBuilder asDialog(boolean dialog) {
        return this;
    }

    public <T> OptionPicker<T> build() {
        return new OptionPicker<T>(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null) {
                    listener.onOptionSelect(options1, options2, options3, v);
                }
            }
        });
    }
}
