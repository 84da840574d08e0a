/*
 * Modal prompt that shows a message passed in its arguments, with confirm and cancel buttons.
 * Lifecycle order matters: onAttach stores the Activity as context, and onCreateView then uses it
 * to inflate the layout, read the arguments, bind the buttons and lock the dialog against back
 * presses and outside taps. Both buttons dismiss the dialog and post an empty ChatTextEvent and an
 * UpdateEvent on the default EventBus. Both also finish the hosting activity when its local class
 * name contains ReceiveMatchActivity; confirm calls AppRouter.openBuyVip first.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * VIP开通提示弹框
 */
public class VipMsgDialogFragment extends DialogFragment implements View.OnClickListener {

    private TextView msgView;
    private TextView submitView;
    private TextView cancelView;

    private Context context;
    /**
     * Empty until readArguments runs; a bundle without chatRightMsg leaves it null.
     */
    private String msg = "";
    private int redirectType = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(ResIds.layout.dialog_fragment_tenth_vip_msg, null);
        // Arguments must be read before bindViews, which puts msg into the text view.
        readArguments();
        bindViews(view);
        setupDialog();
        return view;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            msg = bundle.getString("chatRightMsg");
            redirectType = bundle.getInt("chatRightRedirect");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the dialog starts. It clears the window background, aligns the window
        // left, fixes its width at 320 dp converted to pixels and lets its height wrap the
        // content.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.gravity = Gravity.LEFT;
        p.width = DensityUtils.dpToPx(context, 320);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }

    private void bindViews(View view) {
        msgView = (TextView) view.findViewById(ResIds.id.tv_show_msg);
        msgView.setText(msg);

        submitView = (TextView) view.findViewById(ResIds.id.tv_submit);
        submitView.setOnClickListener(this);

        cancelView = (TextView) view.findViewById(ResIds.id.tv_cancel);
        cancelView.setOnClickListener(this);
    }

    private void setupDialog() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable and not closed by outside touches, so only the two buttons close it.
        this.getDialog().setCancelable(false);
        this.getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for every key, back included, so the dialog consumes all key
                // events.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return true;
            }
        });
    }


    @Override
    public void onAttach(Activity activity) {
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {

        if (v == cancelView) {
            dismissSafely();
            EventBus.getDefault().post(new ChatTextEvent(""));
            EventBus.getDefault().post(new UpdateEvent());

            if (ActivityUtils.findActivity(context) != null
                    && ActivityUtils.findActivity(context).getLocalClassName().contains("ReceiveMatchActivity")) {
                ActivityUtils.findActivity(context).finish();
            }

        } else if (v == submitView) {
            // Dismissed first, before routing to the purchase screen and posting the events.
            dismissSafely();

            AppRouter.openBuyVip();
            EventBus.getDefault().post(new ChatTextEvent(""));
            EventBus.getDefault().post(new UpdateEvent());

            if (ActivityUtils.findActivity(context) != null
                    && ActivityUtils.findActivity(context).getLocalClassName().contains("ReceiveMatchActivity")) {
                ActivityUtils.findActivity(context).finish();
            }
        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException from the manager, such as a commit after state was saved, is
        // swallowed, so the dialog is simply not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    public void dismissSafely() {
        // Does nothing without a live, non-finishing activity; otherwise dismissAllowingStateLoss
        // lets the dismissal go through even after state was saved.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

}
