// Stand-in for Android-PickerView's OptionsPickerView: a one-column list in a dialog; tapping an option reports its index and closes.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final ListView listView;

    public OptionsPickerView(Context context, final OnOptionsSelectListener listener) {
        super(context);
        listView = new ListView(context);
        container.addView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row reports it at once, with the second and third indices always 0;
                // the library's picker reports only when its confirm button is pressed.
                if (listener != null) listener.onOptionsSelect(position, 0, 0, view);
                dismiss();
            }
        });
    }

    public void setPicker(List<T> optionsItems) {
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, optionsItems));
    }

    public void setSelectOptions(int option1) {
        listView.setSelection(option1);
    }
}
