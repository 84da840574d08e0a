/*
 * Shows a fixed-width message dialog with submit and cancel buttons; its text comes from the
 * "chatRightMsg" argument. onAttach keeps the host activity as the context. onCreateView then uses
 * that context to read the arguments, inflate and bind the views, and lock the dialog so only its
 * buttons can close it. onStart later centres the window and sizes it. Both buttons dismiss the
 * dialog, post an UpdateEvent and finish the top activity when its local class name contains
 * "ReceiveMatchActivity". Submit also opens the diamond purchase screen and posts an empty
 * ChatTextEvent.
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

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class DiamondMsgDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Holds the host activity from onAttach and is used for inflation and dp conversion, so it is
     * null until the fragment is attached.
     */
    private Context context;
    private TextView tvShowMsg;
    private QMUIRoundButton btnSubmit;
    private QMUIRoundButton btnCancel;

    /**
     * The empty default applies only when there are no arguments; a bundle without the key gives
     * null, which then reaches setText.
     */
    private String chatRightMsg = "";
    private int chatRightRedirect = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LayoutInflater from = LayoutInflater.from(context);
        View view = from.inflate(ResIds.layout.dialog_fragment_tenth_diamond_msg, null);
        // Arguments must be loaded before initView, because initView copies chatRightMsg into the
        // text view.
        loadArguments();
        initView(view);
        // Relies on getDialog() already returning the dialog that DialogFragment created for this
        // fragment.
        configureDialog();
        return view;
    }

    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            chatRightMsg = arguments.getString("chatRightMsg");
            chatRightRedirect = arguments.getInt("chatRightRedirect");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置背景透明,去掉黑色边框
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = DensityUtils.dpToPx(context,250);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private void initView(View view) {
        tvShowMsg = view.findViewById(ResIds.id.tv_show_msg);
        tvShowMsg.setText(chatRightMsg);

        btnSubmit = (QMUIRoundButton) view.findViewById(ResIds.id.btn_submit);
        btnSubmit.setChangeAlphaWhenPress(true);
        btnSubmit.setOnClickListener(this);

        btnCancel = (QMUIRoundButton) view.findViewById(ResIds.id.btn_cancel);
        btnCancel.setChangeAlphaWhenPress(true);
        btnCancel.setOnClickListener(this);
    }

    private void configureDialog() {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Together with the key listener below, only the two buttons can close this dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Both branches return true, so every key event is consumed, not only back.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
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
        // The buttons are told apart by reference against the fields set in initView.
        if (v == btnCancel) {
            // The events and the activity check still run even when dismissSafely returns early
            // because the activity is finishing.
            dismissSafely();
            EventBus.getDefault().post(new UpdateEvent());
            if (ActivityUtils.getTopActivity(context) != null) {
                // This is a substring match on the local class name, so any top activity whose
                // name contains this text is finished.
                if (ActivityUtils.getTopActivity(context).getLocalClassName().contains("ReceiveMatchActivity")) {
                    ActivityUtils.getTopActivity(context).finish();
                }
            }
            return;
        } else if (v == btnSubmit) {
            dismissSafely();
            AppRouter.openBuyDiamond();
            EventBus.getDefault().post(new UpdateEvent());
            EventBus.getDefault().post(new ChatTextEvent(""));
            if (ActivityUtils.getTopActivity(context) != null) {
                if (ActivityUtils.getTopActivity(context).getLocalClassName().contains("ReceiveMatchActivity")) {
                    ActivityUtils.getTopActivity(context).finish();
                }
            }
            return;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // show() throws IllegalStateException when the fragment transaction can no longer be
        // committed; the exception is swallowed and the dialog just does not appear.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Skips the dismiss when there is no host activity or it is finishing;
     * dismissAllowingStateLoss lets the dismiss go through after the host's state is saved.
     */
    public void dismissSafely() {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        super.dismissAllowingStateLoss();
    }
}
