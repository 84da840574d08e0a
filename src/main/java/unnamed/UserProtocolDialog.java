/*
 * Blocking agreement dialog with links to the user agreement and the privacy policy; it cannot be
 * cancelled, closed by outside touch or closed with the back key. The two text links open web
 * pages through AppRouter.openWebView and leave the dialog up, so the user comes back to it.
 * Agreeing dismisses the dialog and passes an AgreeEvent to cvn.a().d, while disagreeing calls
 * akf.d() without dismissing first. onCreateView wires the views before configureDialog locks the
 * dialog.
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

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 用户协议弹窗
 *
 */
public class UserProtocolDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Stored in onAttach and used as the inflation context in onCreateView.
     */
    private Context activity;
    /**
     * 用户协议
     */
    private TextView userProtocolView;
    /**
     * 隐私协议
     */
    private TextView userPolicyView;
    /**
     * 同意
     */
    private QMUIRoundButton agreeButton;
    /**
     * 不同意并退出
     */
    private QMUIRoundButton disagreeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity).inflate(ResIds.layout.fragment_eleventh_dialog_user_protocol, null);
        initViews(view);
        configureDialog();
        return view;
    }

    /**
     * 初始化视图
     *
     * @param view 根视图
     */
    private void initViews(View view) {
        userProtocolView = view.findViewById(ResIds.id.tv_user_protocol);
        userProtocolView.setOnClickListener(this);

        userPolicyView = view.findViewById(ResIds.id.tv_user_policy);
        userPolicyView.setOnClickListener(this);

        agreeButton = view.findViewById(ResIds.id.btn_agree);
        agreeButton.setOnClickListener(this);
        // Both round buttons dim while pressed, via setChangeAlphaWhenPress.
        agreeButton.setChangeAlphaWhenPress(true);

        disagreeButton = view.findViewById(ResIds.id.btn_disagree);
        disagreeButton.setChangeAlphaWhenPress(true);
        disagreeButton.setOnClickListener(this);
    }

    /**
     * 配置弹窗
     */
    private void configureDialog() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with the key listener below, these settings keep the dialog open until a button
        // is tapped.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so it is not handled further; all other
                // keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference to the fields set in initViews, so initViews must have
        // run before any click arrives.
        if (v == userProtocolView) {
            AppRouter.openWebView("用户协议", H5Urls.userAgreementUrl);
        } else if (v == userPolicyView) {
            AppRouter.openWebView("隐私协议", H5Urls.privacyAgreementUrl);
        } else if (v == agreeButton) {
            dismissSafely();
            cvn.a().d(new AgreeEvent());
        } else if (v == disagreeButton) {
            // Unlike the agree path, this path calls akf.d() while the dialog is still showing.
            akf.d();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Dismisses only while the host activity exists and is not finishing, with state loss allowed.
     */
    public void dismissSafely() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }
}
