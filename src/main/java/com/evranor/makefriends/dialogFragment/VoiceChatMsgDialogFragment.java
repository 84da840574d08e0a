/*
 * Shows a message supplied by the caller with one button that leads to either the VIP center or
 * the diamond purchase screen. onCreateView reads the message and the redirect type from the
 * arguments, shows the message when it is non-empty and labels the button by redirect type. A
 * click closes the dialog and finishes the match-waiting screen if its static instance is set,
 * recording "show" in preferences. It then starts the VIP center when the redirect is "1" and the
 * diamond purchase screen for any other value.
 */
package com.evranor.makefriends.dialogFragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylavex.lib.util.SPUtil;
import com.evranor.makefriends.R;
import com.evranor.makefriends.activity.BuyDiamondActivity;
import com.evranor.makefriends.activity.ReceiveMatchActivity;
import com.evranor.makefriends.activity.VIPCenterActivity;

public class VoiceChatMsgDialogFragment extends DialogFragment implements View.OnClickListener {

    private Context mContext;
    private TextView mTvShowMsg;// 展示信息
    private TextView mTvSure;// 确定按钮
    private String voiceChatRightMsg;// 展示信息
    private String voiceChatRightRedirect;// 跳转类型，"1" 跳转VIP开通页面，否则跳转购买钻石页面

    public VoiceChatMsgDialogFragment() {


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        Bundle mBundle = getArguments();
        if (mBundle != null){
            voiceChatRightMsg = mBundle.getString("voiceChatRightMsg");
            // Both strings are dereferenced below without a null check, so callers must supply
            // both keys.
            voiceChatRightRedirect = mBundle.getString("voiceChatRightRedirect");
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_voice_chat_msg,null);

        // 展示说明信息
        mTvShowMsg = (TextView)view.findViewById(R.id.tv_show_msg);
        // An empty message leaves the layout's default text in place.
        if (!voiceChatRightMsg.equals("")){

            mTvShowMsg.setText(voiceChatRightMsg);

        }

        // 确定
        mTvSure = (TextView)view.findViewById(R.id.tv_sure);
        mTvSure.setOnClickListener(this);
        // Only exactly "1" gives the open-membership label; any other value, e.g. "2", gives the
        // buy label, matching the branch taken in onClick.
        if (voiceChatRightRedirect.equals("1")){

            mTvSure.setText("立即开通");

        }else {

            mTvSure.setText("立即购买");

        }

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));//取消背景
        getDialog().setCancelable(false);//返回键不消失
        getDialog().setCanceledOnTouchOutside(false);//点击外面不消失

        return view;

    }

    @Override
    public void onAttach(Activity activity) {

        mContext = activity;
        super.onAttach(activity);

    }

    @Override
    public void onClick(View v) {

        dismissDialog();

        // 关掉匹配等待页面
        if (ReceiveMatchActivity.receiveMatchActivity != null) {

            // The waiting screen is finished and "show" is stored under
            // IS_SHOW_RECEIVEMATCHACTIVITY, so the state is kept after the screen closes.
            ReceiveMatchActivity.receiveMatchActivity.finish();
            // 记录匹配等待页面状态
            SPUtil.put(mContext, "IS_SHOW_RECEIVEMATCHACTIVITY", "show");

        }

        // The same "1" test as in onCreateView, so the screen opened always matches the button
        // label.
        if (voiceChatRightRedirect.equals("1")){

            // 跳转到VIP开通页面
            Intent bIntent = new Intent(mContext,VIPCenterActivity.class);
            getActivity().startActivity(bIntent);

        }else {

            // 跳转到购买钻石页面
            Intent bIntent = new Intent(mContext,BuyDiamondActivity.class);
            getActivity().startActivity(bIntent);

        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {

        try {

            // An IllegalStateException from showing after the host has saved its state is
            // swallowed, and the dialog is not shown.
            super.show(manager, tag);

        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * 销毁Fragment
     */
    public void dismissDialog() {

        // activity 不存在或正在结束时不 dismiss
        if (getActivity() != null && !getActivity().isFinishing()) {

            // Allowing state loss lets the dismiss go through even after the host saved its state.
            super.dismissAllowingStateLoss();

        }
    }

}
