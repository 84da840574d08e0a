/*
 * Exit confirmation whose title, message and background image follow AppPrefs.getUserSex(): value
 * 1 gets one set and every other value gets the other. Tapping tv_exit dismisses and then calls
 * akf.d(), while tapping tv_cancel only dismisses. onAttach must run before onCreateView, because
 * the stored activity is both the inflation context and the context for loading the background
 * drawable through ku.a.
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
 * 退出app弹窗
 *
 */
public class ExitAppDialog extends DialogFragment implements View.OnClickListener {

    private Context activity;
    private TextView titleView;
    private ImageView backgroundView;
    private TextView contentView;
    /**
     * 退出
     */
    private TextView exitView;
    /**
     * 取消
     */
    private TextView cancelView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity).inflate(ResIds.layout.dialog_exit_app, null);
        initViews(view);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    /**
     * 创建视图
     *
     * @param view 视图
     */
    private void initViews(View view) {
        titleView = view.findViewById(ResIds.id.tv_title);
        backgroundView = view.findViewById(ResIds.id.img_exit_app_bg);
        contentView = view.findViewById(ResIds.id.tv_content);

        exitView = view.findViewById(ResIds.id.tv_exit);
        exitView.setOnClickListener(this);
        cancelView = view.findViewById(ResIds.id.tv_cancel);
        cancelView.setOnClickListener(this);

        // Only 1 selects the first set; for example, 0 and 2 both fall to the else branch.
        if (AppPrefs.getUserSex() == 1) {
            titleView.setText("回复异性消息，可获取现金红包哦~");
            contentView.setText("更多优质小哥哥上线了，不再看看吗？");
            backgroundView.setImageDrawable(ku.a(activity, ResIds.drawable.img_exit_app_bg_male));
        } else {
            titleView.setText("您确定退出软件吗？");
            contentView.setText("更多优质小姐姐上线了，不再看看吗？");
            backgroundView.setImageDrawable(ku.a(activity, ResIds.drawable.img_exit_app_bg_female));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResIds.id.tv_exit) {
            // Dismissal happens before akf.d() and is skipped if the host activity is already
            // finishing.
            dismissSafely();
            akf.d();
        } else if (v.getId() == ResIds.id.tv_cancel) {
            dismissSafely();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException from showing after the host saved its state is swallowed, and
        // the dialog then does not appear.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    public void dismissSafely() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // dismissAllowingStateLoss avoids a throw when the host has already saved its state.
            super.dismissAllowingStateLoss();
        }
    }
}
