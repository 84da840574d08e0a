/*
 * Shows the "chatRightMsg" text with a submit view, an exit view and a close image; the dialog
 * cannot be cancelled by back or outside touch. onCreateView reads the arguments first, then binds
 * the views and makes the window transparent and non-cancellable. Submit closes the dialog and,
 * when the "account" argument is non-empty, passes a chat event for that account to AppRouter and
 * posts an UpdateEvent. Exit closes the dialog and posts an UpdateEvent. The close image only
 * closes the dialog.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class SendChatMsgDialog extends DialogFragment implements View.OnClickListener {

    private Context context;
    private TextView tvShowMsg;
    private TextView tvSubmit;
    private TextView tvOut;
    private ImageView imgDismiss;

    private String chatRightMsg = "";
    /**
     * Target of the chat event; when it is empty, submit only closes the dialog.
     */
    private String account = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LayoutInflater from = LayoutInflater.from(context);
        View view = from.inflate(ResIds.layout.dialog_fragment_send_chat_msg, null);

        // Must run before initView, which shows chatRightMsg.
        loadArguments();
        initView(view);
        configureDialog();

        return view;
    }

    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            chatRightMsg = arguments.getString("chatRightMsg");
            account = arguments.getString("account");
        }
    }

    private void initView(View view) {
        tvShowMsg = view.findViewById(ResIds.id.tv_show_msg);
        tvShowMsg.setText(chatRightMsg);

        tvSubmit = view.findViewById(ResIds.id.tv_submit);
        tvOut = view.findViewById(ResIds.id.tv_out);

        tvSubmit.setOnClickListener(this);
        tvOut.setOnClickListener(this);

        imgDismiss = view.findViewById(ResIds.id.img_dismiss);
        // Forced visible so that this dialog always offers the close image.
        imgDismiss.setVisibility(View.VISIBLE);
        imgDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely();
            }
        });
    }

    private void configureDialog() {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With both flags off, only the three views can close the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onAttach(Activity activity) {
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // Unlike the other dialogs, clicks are told apart by view id rather than by field
        // reference.
        int id = v.getId();

        if (id == ResIds.id.tv_submit) {
            dismissSafely();
            // With a null or empty account the dialog closes, but neither the chat event nor the
            // UpdateEvent is sent.
            if (TextUtils.isEmpty(account)) {
                return;
            }
            AppRouter.postChatEvent(account);
            EventBus.getDefault().post(new UpdateEvent());
        } else if (id == ResIds.id.tv_out) {
            dismissSafely();
            // Exit always posts the UpdateEvent, whatever the account.
            EventBus.getDefault().post(new UpdateEvent());
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // An IllegalStateException at show time is swallowed, so the dialog simply does not
            // appear.
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    public void dismissSafely() {

        // Returns early without an activity or while it is finishing; otherwise dismisses,
        // allowing state loss.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        super.dismissAllowingStateLoss();
    }
}
