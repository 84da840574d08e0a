// Stand-in: the options picker under another name (library not served).
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

public class OptionPicker<T> extends OptionsPickerView<T> {

    OptionPicker(Context context, OnOptionsSelectListener listener) {
        super(context, listener);
    }

    public void setItems(List<T> items) {
        setPicker(items);
    }

    public ViewGroup getDialogContainer() {
        return getDialogContainerLayout();
    }
}
