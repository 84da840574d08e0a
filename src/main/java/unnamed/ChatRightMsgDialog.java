/*
 * Shows a chat-permission message that cannot be cancelled by back or outside touch. Its button
 * label and destination depend on the "chatRightRedirect" code. onCreateView reads the arguments,
 * builds the views from them and then locks the dialog. Any tap on the button or the close icon
 * dismisses the dialog, passes an UpdateEvent to cvn.a().d and finishes the object returned by
 * akc.a(activity), unless its local class name contains "MainActivity". Only the submit button
 * then routes by redirect type.
 */
package unnamed;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 聊天权限提示弹窗
 *
 */
public class ChatRightMsgDialog extends DialogFragment implements View.OnClickListener {

    private Context activity;
    /**
     * 消息
     */
    private String rightMsg = "";
    /**
     * Stays 0 when there are no arguments, which shows "确定" and routes nowhere. Codes 1, 2, 5, 6
     * and 7 each have a label and a route.
     */
    private int redirectType = 0;
    private TextView msgView;
    /**
     * 提交
     */
    private TextView submitView;
    private ImageView dismissView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity).inflate(ResIds.layout.dialog_fragment_chat_right_msg, null);
        // Must run before initViews, which reads rightMsg and redirectType to fill the message and
        // the button label.
        readArguments();
        initViews(view);
        configureDialog();
        return view;
    }

    /**
     * 读取参数
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments the defaults stay: an empty message and redirect type 0.
        if (bundle != null) {
            rightMsg = bundle.getString("chatRightMsg");
            redirectType = bundle.getInt("chatRightRedirect");
        }
    }

    /**
     * 初始化视图
     *
     * @param view 根视图
     */
    private void initViews(View view) {
        msgView = view.findViewById(ResIds.id.tv_show_msg);
        msgView.setText(rightMsg);

        submitView = view.findViewById(ResIds.id.tv_submit);
        submitView.setOnClickListener(this);
        // Codes 1 and 2 share a label but lead to different purchase pages in onClick. Codes 5 and
        // 7 likewise share a label but open different screens.
        if (redirectType == 1) {
            submitView.setText("前去购买");
        } else if (redirectType == 2) {
            submitView.setText("前去购买");
        } else if (redirectType == 5) {
            submitView.setText("前去认证");
        } else if (redirectType == 6) {
            submitView.setText("点击进入");
        } else if (redirectType == 7) {
            submitView.setText("前去认证");
        } else {
            submitView.setText("确定");
        }

        dismissView = view.findViewById(ResIds.id.img_dismiss);
        dismissView.setVisibility(View.VISIBLE);
        dismissView.setOnClickListener(this);
    }

    /**
     * 配置弹窗
     */
    private void configureDialog() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        dismissSafely();
        cvn.a().d(new UpdateEvent());
        // akc.a(activity) is called twice here, and a null result skips the finish entirely.
        if (akc.a(activity) != null && !akc.a(activity).getLocalClassName().contains("MainActivity")) {
            akc.a(activity).finish();
        }

        if (v == submitView) {
            // Each route is followed by a ChatTextEvent with an empty string. A redirect type
            // outside 1, 2, 5, 6 and 7 falls through with no route and no ChatTextEvent.
            if (redirectType == 1) {
                // 前去购买
                AppRouter.openBuyVip();
                cvn.a().d(new ChatTextEvent(""));
            } else if (redirectType == 2) {
                // 前去购买
                AppRouter.openBuyDiamond();
                cvn.a().d(new ChatTextEvent(""));
            } else if (redirectType == 5) {
                // 前去认证
                AppRouter.openRealCertification();
                cvn.a().d(new ChatTextEvent(""));
            } else if (redirectType == 6) {
                // 点击进入
                AppRouter.openLuckHelper();
                cvn.a().d(new ChatTextEvent(""));
            } else if (redirectType == 7) {
                // 前去认证
                AppRouter.openTakePhoto();
                cvn.a().d(new ChatTextEvent(""));
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    public void dismissSafely() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }
}
