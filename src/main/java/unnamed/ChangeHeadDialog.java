/*
 * Bottom sheet that asks whether to change the avatar. Tapping either button dismisses it, and
 * only the submit button also passes a new ChangeHeadEvent to cvn.a().d. onStart runs after the
 * view exists and pins the window to the bottom at full width, with the height taken from
 * cji.a(activity, 520).
 */
package unnamed;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 修改头像弹窗
 *
 */
public class ChangeHeadDialog extends DialogFragment implements View.OnClickListener {

    private Context activity;
    /**
     * 取消
     */
    private TextView cancelView;
    /**
     * 提交
     */
    private TextView submitView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity).inflate(ResIds.layout.dialog_fragment_change_head, null);
        submitView = view.findViewById(ResIds.id.tv_submit);
        submitView.setOnClickListener(this);
        cancelView = view.findViewById(ResIds.id.tv_cancel);
        cancelView.setOnClickListener(this);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first for both buttons, so cancel needs no branch of its own.
        dismissSafely();
        if (v == submitView) {
            cvn.a().d(new ChangeHeadEvent());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the dialog starts, so the bottom-anchored, full-width size is applied
        // again once the dialog window exists.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = cji.a(activity, 520);
        window.setAttributes(wl);
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Does nothing once the host activity is gone or finishing. Otherwise it dismisses with state
     * loss allowed, so a late tap cannot throw.
     */
    public void dismissSafely() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }
}
