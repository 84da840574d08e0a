/*
 * Shows a dialog with a transparent background, a picture and a close icon. Its settings come from
 * the arguments Bundle, read in onCreateView. The host Activity, kept from onAttach, is used to
 * inflate the layout and start intents. A tap on the picture, when the type is non-zero and a link
 * exists, dismisses the dialog first and then opens the link. show and dismissSafely keep the
 * dialog from failing while the host is saving state or finishing.
 */
package unnamed;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Picture popup from /v1/popup/getPopupData. Type 0 only informs; any other type opens linkUrl
 * when the picture is tapped, inside the app for openType 0 and in an outside app otherwise.
 */
public class AlertPopupDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach, before onCreateView and onClick use it for inflating and for the package
     * manager.
     */
    private Context context;
    private ImageView ivPic;
    private ImageView ivClose;

    private int type;
    /**
     * Defaults for when no arguments are given; a Bundle missing a key overwrites the default with
     * null.
     */
    private String picUrl = "";
    private String linkUrl = "";
    private String title = "";
    private int openType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(ResIds.layout.dialog_fragment_alert_popup, null);
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
            picUrl = arguments.getString("picUrl");
            linkUrl = arguments.getString("linkUrl");
            title = arguments.getString("title");
            openType = arguments.getInt("openType");
        }
        ivPic = view.findViewById(ResIds.id.iv_pic);
        ivPic.setOnClickListener(this);
        ImageLoader.load(ivPic, picUrl);
        ivClose = view.findViewById(ResIds.id.iv_close);
        ivClose.setOnClickListener(this);
        // A transparent window background, so only the layout's own content is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        if (v == ivClose) {
            dismissSafely();
        } else if (v == ivPic) {
            // With type 0 or an empty link the picture does nothing, and the dialog stays open.
            if (type == 0 || TextUtils.isEmpty(linkUrl)) {
                return;
            }
            // Dismissed before navigating; context remains usable because it is the Activity, not
            // the fragment.
            dismissSafely();
            if (openType == 0) {
                AppRouter.openWebView(title, linkUrl);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                // An outside app starts only when one can handle the url; otherwise nothing opens,
                // though the dialog is already gone.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // An IllegalStateException after state is saved is swallowed, so nothing is shown.
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    public void dismissSafely() {
        // Skips dismissing when detached or while the Activity finishes; otherwise
        // dismissAllowingStateLoss avoids a throw after state is saved.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }
}
