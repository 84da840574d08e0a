/*
 * Shows a choice between text, image and audio greeting types and reports the choice as a
 * LabelHolder passed to cvn.a().d. onAttach stores the host activity, and onCreateView inflates
 * the layout with it and reads the required "type" argument. onClick dismisses the dialog first
 * and then acts on the tapped view. Audio is reported only after the aks chain grants
 * "MICROPHONE"; if that is denied, a confirm dialog opens instead.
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
import android.widget.LinearLayout;

/**
 * 设置问候语类型弹窗
 *
 */
public class AccostTypeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach before the view is built. It is used to inflate the layout and as the
     * context of the permission-denied confirm dialog.
     */
    private Context activity;
    private int type = 1;
    private ImageView closeView;
    private LinearLayout textTypeView;
    private LinearLayout imageTypeView;
    private LinearLayout audioTypeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here. A bundle without "type" gives 0, which hides the
        // image option.
        type = getArguments().getInt("type");
        View view = LayoutInflater.from(activity).inflate(ResIds.layout.dialog_fragment_edit_accost_add_type, null);
        closeView = view.findViewById(ResIds.id.img_close);
        closeView.setOnClickListener(this);
        textTypeView = view.findViewById(ResIds.id.ll_text);
        textTypeView.setOnClickListener(this);
        imageTypeView = view.findViewById(ResIds.id.ll_img);
        imageTypeView.setOnClickListener(this);
        audioTypeView = view.findViewById(ResIds.id.ll_audio);
        audioTypeView.setOnClickListener(this);
        // Only type 1 offers an image greeting; for example, type 2 leaves just the text and audio
        // options.
        imageTypeView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // Every tap dismisses first, so the close button needs no branch of its own.
        dismissSafely();
        if (v == closeView) {
        } else if (v == textTypeView) {
            cvn.a().d(new LabelHolder("text"));
        } else if (v == imageTypeView) {
            cvn.a().d(new LabelHolder("image"));
        } else if (v == audioTypeView) {
            // The denied callback runs after dismissSafely has already been called, so it builds
            // its dialog from the stored activity rather than from this fragment.
            aks.a(new String[]{"MICROPHONE"}).b(new aks.d() {
                @Override
                public void onGranted() {
                    cvn.a().d(new LabelHolder("audio"));
                }

                @Override
                public void onDenied() {
                    DialogUtils.createConfirmDialog(activity, "提示", "App需要访问麦克风权限才能正常使用", "去设置", "取消", true, new DialogUtils.ConfirmCallback() {
                        @Override
                        public void doOkAction() {
                            aks.d();
                        }

                        @Override
                        public void doCancelAction() {

                        }
                    }).show();
                }
            }).e();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A show() after the host has saved its state throws IllegalStateException. The exception
        // is dropped here, so the dialog just does not appear.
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
