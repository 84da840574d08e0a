/*
 * Shows a red packet dialog: first a closed packet with a title. Tapping the open image plays a
 * frame animation. When it finishes, the background switches to the opened packet and the reward
 * amount replaces the open image and both titles. CodeGroups.isCodeTypeEleven() picks between two
 * variants of the layout and of the opened background. The account text closes the dialog and
 * opens the point store, and the dismiss image just closes it. Back and outside touch cannot
 * cancel it. The current animator is kept in a field so onDestroy can stop it.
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
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

//红包弹窗
public class RedPacketDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set to the host activity in onAttach and used only for inflation in this class.
     */
    private Context context;

    private LinearLayout llRewardAmount;
    private ImageView ivOpen;
    private ImageView ivDismiss;
    private RelativeLayout rlBg;

    private TextView tvTitle;
    private TextView tvTitle2;
    private TextView tvRewardAmount;
    private TextView tvAccount;
    /**
     * Created on each tap of the open image; it is null before the first tap and after
     * stopAnimation.
     */
    private FrameAnimator animator;

    /**
     * Both strings default to empty but become null when a bundle is present without the matching
     * key.
     */
    private String rewardAmount = "";
    private String title = "";

    /**
     * Thirteen frames played in order on ivOpen. Frame 7 appears twice in a row and frame 4
     * appears again near the end, so those images occupy more than one step of the sequence.
     */
    private int[] redPacketIcons = new int[]{
        ResIds.mipmap.icon_open_red_packet1,
        ResIds.mipmap.icon_open_red_packet2,
        ResIds.mipmap.icon_open_red_packet3,
        ResIds.mipmap.icon_open_red_packet4,
        ResIds.mipmap.icon_open_red_packet5,
        ResIds.mipmap.icon_open_red_packet6,
        ResIds.mipmap.icon_open_red_packet7,
        ResIds.mipmap.icon_open_red_packet7,
        ResIds.mipmap.icon_open_red_packet8,
        ResIds.mipmap.icon_open_red_packet9,
        ResIds.mipmap.icon_open_red_packet4,
        ResIds.mipmap.icon_open_red_packet10,
        ResIds.mipmap.icon_open_red_packet11,
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        if (arguments != null) {
            rewardAmount = arguments.getString("rewardAmount");
            title = arguments.getString("title");
        }

        View view = null;

        // The same flag picks the opened background in onFinish, so the layout and that background
        // always come from the same variant.
        if (CodeGroups.isCodeTypeEleven()) {
            LayoutInflater from = LayoutInflater.from(context);
            view = from.inflate(ResIds.layout.fragment_eleventh_red_package_dialog, null);
        } else {
            LayoutInflater from = LayoutInflater.from(context);
            view = from.inflate(ResIds.layout.fragment_red_package_dialog, null);
        }

        rlBg = (RelativeLayout) view.findViewById(ResIds.id.rl_bg);

        ivOpen = (ImageView) view.findViewById(ResIds.id.iv_open);
        ivOpen.setOnClickListener(this);

        tvTitle = (TextView) view.findViewById(ResIds.id.tv_title);
        tvTitle.setText(title);
        tvTitle2 = (TextView) view.findViewById(ResIds.id.tv_title2);

        // Holds the amount text; it is revealed only when the animation finishes.
        llRewardAmount = (LinearLayout) view.findViewById(ResIds.id.ll_rewardAmount);
        tvRewardAmount = (TextView) view.findViewById(ResIds.id.tv_rewardAmount);

        tvAccount = (TextView) view.findViewById(ResIds.id.tv_account);
        // These two views have their own listeners; only ivOpen is routed to this fragment's
        // onClick.
        tvAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely();
                AppRouter.openPointStore();
            }
        });

        ivDismiss = (ImageView) view.findViewById(ResIds.id.img_dismiss);
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely();
            }
        });

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // No key listener is set, so with cancelable off the back key cannot close it; only the
        // dismiss image and the account text can.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // Only ivOpen uses this listener, so any click that reaches here means the open image was
        // tapped.
        startOpenAnimation();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the animator when the fragment is destroyed, if one was created.
        stopAnimation();
    }

    public void dismissSafely() {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        super.dismissAllowingStateLoss();
    }

    public void startOpenAnimation() {

        // Plays redPacketIcons on ivOpen; the listener below reacts to the animator's lifecycle
        // callbacks.
        animator = new FrameAnimator(ivOpen, redPacketIcons, 50, false);
        animator.setListener(new FrameAnimator.FrameListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onPause() {
                // On pause the image goes back to the first frame, the closed packet.
                ivOpen.setBackgroundResource(ResIds.mipmap.icon_open_red_packet1);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onFinish() {

                if (CodeGroups.isCodeTypeEleven()) {
                    rlBg.setBackground(getActivity().getResources().getDrawable(ResIds.drawable.img_eleventh_red_package_bg_dialog2));
                } else {
                    rlBg.setBackground(getActivity().getResources().getDrawable(ResIds.drawable.img_red_package_bg_dialog2));
                }

                // The currency sign is appended to the raw string; for example, rewardAmount "8.8"
                // shows "8.8元".
                tvRewardAmount.setText(rewardAmount + "元");
                llRewardAmount.setVisibility(View.VISIBLE);
                // Hiding the open image and both titles leaves the amount row as the packet's
                // content.
                ivOpen.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                tvTitle2.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Safe to call repeatedly; after the first call the field is null and further calls do
     * nothing.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.stop();
            animator = null;
        }
    }
}
