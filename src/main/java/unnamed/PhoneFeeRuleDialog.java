/*
 * Shows a fixed-size dialog with the phone fee rule text and one confirm button that closes it.
 * The text is read from AppPrefs.getPhoneFeeRule(). When that value is null or empty, a built-in
 * placeholder message is shown instead. onAttach keeps the activity as context, onCreateView
 * inflates and binds the views, and onStart sets the window to 280 by 500 dp, centred.
 */
package unnamed;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class PhoneFeeRuleDialog extends DialogFragment implements View.OnClickListener {

    private Context context;
    private QMUIRoundButton btnSure;
    private TextView tvPhoneFeeRule;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater from = LayoutInflater.from(context);
        // Inflates with the stored activity context and no parent, so the layout's own root
        // attributes decide its look inside the dialog window.
        View view = from.inflate(ResIds.layout.dialog_fragment_phone_fee_rule, null);

        initData();
        initView(view);
        setWindowTransparent();

        return view;
    }

    private void initData() {

    }

    private void initView(View view) {

        btnSure = (QMUIRoundButton) view.findViewById(ResIds.id.btn_sure);
        btnSure.setOnClickListener(this);
        btnSure.setChangeAlphaWhenPress(true);

        tvPhoneFeeRule = (TextView) view.findViewById(ResIds.id.tv_phone_fee_rule);

        // The stored text is shown only when it is non-empty; null or "" selects the placeholder.
        // The preference is read again for each check and for setText.
        if (AppPrefs.getPhoneFeeRule() != null && !TextUtils.isEmpty(AppPrefs.getPhoneFeeRule())) {
            tvPhoneFeeRule.setText(AppPrefs.getPhoneFeeRule());
        } else {
            tvPhoneFeeRule.setText("暂无活动，敬请期待");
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
        // Unlike the dialogs that wrap their content, both width and height are fixed here,
        // whatever the length of the rule text.
        params.width = DensityUtils.dpToPx(context,280);
        params.height = DensityUtils.dpToPx(context,500);
        window.setAttributes(params);
    }

    /**
     * 设置Dialog属性
     */
    private void setWindowTransparent() {
        // Clears the default window background so only the layout's own drawing shows; onStart
        // sets it again after the window is created.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onAttach(Activity activity) {
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is registered with this listener, so a click anywhere else never
        // reaches here.
        if (v == btnSure) {
            dismissSafely();
            return;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A show() call made after the host's state is saved throws IllegalStateException; it is
        // swallowed here, so the dialog is silently not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Does nothing when the host activity is gone or finishing; otherwise dismisses even if the
     * state is already saved.
     */
    public void dismissSafely() {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        super.dismissAllowingStateLoss();
    }
}
