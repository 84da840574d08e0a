/*
 * Shows links to the user agreement and the privacy policy with agree and disagree buttons, in a
 * dialog that touch and the back key cannot cancel. The two links open web views on URLs from
 * H5Urls and leave the dialog showing. Agree posts an AgreeEvent and then closes the dialog.
 * Disagree calls AppConfig.markAgreed() and leaves the dialog open.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class UserProtocolDialog2 extends DialogFragment implements View.OnClickListener {

    private Context context;
    private TextView tvUserProtocol;
    private TextView tvUserPolicy;
    private QMUIRoundButton btnAgree;
    private QMUIRoundButton btnDisagree;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LayoutInflater from = LayoutInflater.from(context);
        View view = from.inflate(ResIds.layout.fragment_tenth_dialog_user_protocol, null);

        initView(view);
        configureDialog();

        return view;
    }

    private void initView(View view) {
        tvUserProtocol = view.findViewById(ResIds.id.tv_user_protocol);
        // Both link texts and both buttons share this fragment's listener and are told apart by
        // reference in onClick.
        tvUserProtocol.setOnClickListener(this);

        tvUserPolicy = view.findViewById(ResIds.id.tv_user_policy);
        tvUserPolicy.setOnClickListener(this);

        btnAgree = view.findViewById(ResIds.id.btn_agree);
        btnAgree.setOnClickListener(this);
        btnAgree.setChangeAlphaWhenPress(true);

        btnDisagree = view.findViewById(ResIds.id.btn_disagree);
        btnDisagree.setChangeAlphaWhenPress(true);
        btnDisagree.setOnClickListener(this);
    }


    private void configureDialog() {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Only back is consumed; other keys return false and keep their normal handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    return true;
                }
                return false;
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
        // The link clicks return without dismissing, so the dialog is still there after the web
        // page is closed.
        if (v == tvUserProtocol) {
            AppRouter.openWebView("用户协议", H5Urls.userAgreementUrl);
            return;
        }
        if (v == tvUserPolicy) {
            AppRouter.openWebView("隐私协议", H5Urls.privacyAgreementUrl);
            return;
        }

        if (v == btnAgree) {

            // The event is posted before the dismiss, so subscribers receive it even if
            // dismissSafely returns early.
            EventBus.getDefault().post(new AgreeEvent());
            dismissSafely();

            return;
        }
        if (v == btnDisagree) {

            AppConfig.markAgreed();

            return;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // An IllegalStateException from showing at the wrong lifecycle moment is swallowed and
            // the dialog does not appear.
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Returns without dismissing when the activity is missing or finishing; otherwise dismisses,
     * allowing state loss.
     */
    public void dismissSafely() {


        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        super.dismissAllowingStateLoss();
    }
}
