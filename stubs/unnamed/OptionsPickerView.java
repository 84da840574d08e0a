// Stand-in for the renamed Android-PickerView options picker (library not served): a dialog with
// a single-choice list; picking a row reports its index and closes the dialog.
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.List;

/**
 * Android-PickerView shows up to three linked wheels confirmed with a button; here a tap on one
 * list row reports that row at once, with options2 and options3 always 0.
 */
public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final FrameLayout container;
    private final ListView listView;
    private final ArrayAdapter<T> adapter;

    OptionsPickerView(Context context, final OnOptionsSelectListener listener) {
        dialog = new Dialog(context);
        container = new FrameLayout(context);
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<T>(context, android.R.layout.simple_list_item_single_choice);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(position, 0, 0, view);
                }
            }
        });
        container.addView(listView);
        dialog.setContentView(container);
    }

    public void setPicker(List<T> items) {
        adapter.clear();
        adapter.addAll(items);
    }

    public void setSelectOptions(int option1) {
        listView.setItemChecked(option1, true);
        listView.setSelection(option1);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        dialog.show();
    }
}
