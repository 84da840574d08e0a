/*
 * Retention dialog with two buttons that stays up until one is tapped, because cancel, outside
 * touch and key code 4 are all blocked. When AppPrefs.getUserSex() is 1, the message is replaced
 * with different text; otherwise the layout's own text stays. Either button dismisses the dialog,
 * and only tv_bear also passes an empty ChatTextEvent to cvn.a().d.
 */
package unnamed;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 挽留弹窗
 *
 */
public class DetainDialog extends DialogFragment implements View.OnClickListener {

    private Context activity;
    private TextView detainView;
    private TextView bearView;
    private TextView thinkView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity).inflate(ResIds.layout.fragment_detain_dialog, null);
        detainView = view.findViewById(ResIds.id.tv_detain);
        if (AppPrefs.getUserSex() == 1) {
            detainView.setText("帅哥十万火急不等人，小姐姐请三思！");
        }
        bearView = view.findViewById(ResIds.id.tv_bear);
        bearView.setOnClickListener(this);

        thinkView = view.findViewById(ResIds.id.tv_think);
        thinkView.setOnClickListener(this);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes key code 4, so it never reaches the dialog's default
                // handling. Every other key returns false and is handled normally.
                if (keyCode == 4) {

                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // Buttons are compared by view id, so a click from any other view does nothing.
        if (v.getId() == ResIds.id.tv_bear) {
            dismissSafely();
            cvn.a().d(new ChatTextEvent(""));
        } else if (v.getId() == ResIds.id.tv_think) {
            dismissSafely();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Dropping the IllegalStateException means a show() after the host saved its state shows
        // nothing.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Skipped when the host activity is gone or finishing; otherwise dismisses with state loss
     * allowed.
     */
    public void dismissSafely() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }
}
