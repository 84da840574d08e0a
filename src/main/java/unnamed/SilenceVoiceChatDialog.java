/*
 * Asks the user to turn on silence for voice chat, with a cancel button and a confirm text.
 * Confirm closes the dialog, saves the setting as true in AppPrefs, shows a success toast and sets
 * RuntimeFlags.endTimeMillis to the current time from TimeUtil2. Cancel only closes it. onStart
 * centres the window at 260dp wide with its height wrapping the content.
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

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class SilenceVoiceChatDialog extends DialogFragment implements View.OnClickListener {

    private Context context;

    private QMUIRoundButton btnCancel;
    private TextView tvSure;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LayoutInflater from = LayoutInflater.from(context);
        View view = from.inflate(ResIds.layout.fragment_dialog_silence_voice_chat, null);

        btnCancel = (QMUIRoundButton) view.findViewById(ResIds.id.btn_cancel);
        btnCancel.setChangeAlphaWhenPress(true);
        // Cancel and confirm share this fragment's listener and are told apart by reference in
        // onClick.
        btnCancel.setOnClickListener(this);

        tvSure = (TextView) view.findViewById(ResIds.id.tv_sure);
        tvSure.setOnClickListener(this);

        //设置背景为空白
        Window window = getDialog().getWindow();
        // Cancelable is never switched off here, so back dismisses the dialog without changing the
        // preference.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return view;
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
        // 260dp converted to pixels with the context from onAttach; the height follows the
        // content.
        params.width = DensityUtils.dpToPx(this.context,260);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onAttach(Activity activity) {
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            dismissSafely();
            return;
        } else if (v == tvSure) {
            dismissSafely();
            // The preference is saved before the timestamp below is taken.
            AppPrefs.setSilenceVoiceChat(true);
            ToastUtils.show("开启成功");

            // Stamps the shared runtime field with the current time from TimeUtil2 at the moment
            // of confirming.
            RuntimeFlags.endTimeMillis = TimeUtil2.currentTimeMillis();
            return;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Showing at a moment when the transaction cannot be committed throws
            // IllegalStateException; it is swallowed and nothing appears.
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Skips the dismiss when the activity is gone or finishing; otherwise dismisses even after the
     * state is saved.
     */
    public void dismissSafely() {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        super.dismissAllowingStateLoss();
    }

}
