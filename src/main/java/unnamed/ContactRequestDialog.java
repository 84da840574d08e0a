/*
 * Dialog fragment that takes the other user's account, both avatar urls and two intimacy figures
 * from its arguments, fills its layout and wires three buttons. onAttach stores the host activity
 * as context, and onCreateView uses it to inflate. Arguments are read before initView, so the
 * avatars and message use them. Subclasses change only the layout and the message through
 * getLayoutId and getMessage, so their layouts must contain the same view ids.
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

import com.netease.nim.uikit.api.NimUIKit;

/**
 * Shown on a profile whose contact details are still locked: both avatars, the intimacy reached
 * and the intimacy that unlocks guarding. "Chat" opens the P2P session with that user, the rule
 * link opens the intimacy rules.
 */
public class ContactRequestDialog extends DialogFragment implements View.OnClickListener {

    private Context context;
    private TextView tvSubmit;
    private TextView tvCancel;
    private TextView tvRule;

    /**
     * These defaults apply only when there are no arguments. When there are arguments, any missing
     * key sets its field to null.
     */
    private String yunxinAccid = "";
    private String avatar = "";
    private String myAvatar = "";
    private String intimate = "0";
    private String guardMin = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with no parent means the layout root's own layout params are not applied.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        loadArguments();
        initView(view);
        // A transparent window background leaves only the layout's own background visible instead
        // of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    protected int getLayoutId() {
        return ResIds.layout.dialog_fragment_tenth_contact_request;
    }

    protected String getMessage(String intimate, String guardMin) {
        // With guardmin "520" and intimate "100", the text says reaching 520 intimacy unlocks TA's
        // contact details and the current intimacy is 100.
        return "亲密度达到" + guardMin + "即可查看TA的联系方式，当前亲密度" + intimate;
    }

    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            yunxinAccid = arguments.getString("yunxinAccid");
            avatar = arguments.getString("avatar");
            // The keys are case-sensitive; "myavatar" and "guardmin" are all lowercase.
            myAvatar = arguments.getString("myavatar");
            intimate = arguments.getString("intimate");
            guardMin = arguments.getString("guardmin");
        }
    }

    private void initView(View view) {
        ImageLoader.load((ImageView) view.findViewById(ResIds.id.iv_avatar), avatar);
        ImageLoader.load((ImageView) view.findViewById(ResIds.id.iv_my_avatar), myAvatar);
        ((TextView) view.findViewById(ResIds.id.tv_show_msg)).setText(getMessage(intimate, guardMin));

        tvSubmit = view.findViewById(ResIds.id.tv_submit);
        tvSubmit.setOnClickListener(this);
        tvCancel = view.findViewById(ResIds.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvRule = view.findViewById(ResIds.id.tv_rule);
        tvRule.setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        // Context is stored before super.onAttach, so it is set by the time onCreateView inflates
        // with it.
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        if (v == tvSubmit) {
            // The dialog is dismissed first, then the P2P chat with yunxinAccid opens from the
            // stored context.
            dismissSafely();
            NimUIKit.startP2PSession(context, yunxinAccid);
        } else if (v == tvCancel) {
            dismissSafely();
        } else if (v == tvRule) {
            // The rule link opens the intimacy rules page and leaves the dialog open.
            AppRouter.openWebView("亲密度规则", H5Urls.guardRuleUrl);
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
        // Nothing happens when there is no host or the host is finishing. Otherwise the dismiss
        // allows state loss, so it does not throw after the host has saved its state.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }
}
