package com.evranor.makefriends.dialogFragment;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shown while a one-key voice match invites the hosts: argument "num" is how many were invited.
 * The caller closes it with dismissDialog when the wait is over.
 */
public class OneKeyCallDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        String num = "0";
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getString("num") != null) {
            num = bundle.getString("num");
        }
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(getActivity()));
        TextView tvMsg = new TextView(getActivity());
        tvMsg.setText("已为你邀请" + num + "位主播，正在等待接听...");
        tvMsg.setTextColor(0xFFFFFFFF);
        layout.addView(tvMsg);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        return layout;
    }

    /**
     * Dismisses unless the host screen is gone or closing.
     */
    public void dismissDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }
}
