/*
 * Builds the popup in code. onCreateView copies the arguments into fields, lays out a picture
 * above a close label and starts the picture load, and onClick handles taps on both views. Missing
 * arguments leave the strings null and openType 0. With no picUrl nothing is loaded, and with no
 * linkUrl a picture tap only dismisses.
 */
package com.evranor.makefriends.dialogFragment;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evranor.makefriends.activity.WebViewActivity;
import com.evranor.makefriends.utils.ImageloaderUtil;

/**
 * The server's picture popup (/v1/popup/getPopupData). Arguments: picUrl, linkUrl, title and
 * openType (0 opens linkUrl in WebViewActivity, 1 in an outside browser). A tap on the picture
 * opens the link; the close text only dismisses.
 */
public class HomeDialogFragment extends DialogFragment implements View.OnClickListener {

    private String mPicUrl;
    private String mLinkUrl;
    private String mTitle;
    /**
     * Any value other than 0 goes the outside-browser way, not only 1.
     */
    private int mOpenType;
    private ImageView mIvPic;
    private TextView mTvClose;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPicUrl = bundle.getString("picUrl");
            mLinkUrl = bundle.getString("linkUrl");
            mTitle = bundle.getString("title");
            mOpenType = bundle.getInt("openType");
        }
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        mIvPic = new ImageView(getActivity());
        mIvPic.setAdjustViewBounds(true);
        mIvPic.setOnClickListener(this);
        layout.addView(mIvPic, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvClose = new TextView(getActivity());
        mTvClose.setText("关闭");
        mTvClose.setTextColor(0xFFFFFFFF);
        mTvClose.setPadding(24, 24, 24, 24);
        mTvClose.setOnClickListener(this);
        layout.addView(mTvClose);
        // An empty or null picUrl skips loading and leaves the ImageView blank.
        if (!TextUtils.isEmpty(mPicUrl)) {
            ImageloaderUtil.load(mIvPic, mPicUrl);
        }
        // Color 0 is fully transparent, so only the picture and the close label show and the
        // dialog's own frame does not.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(false);
        return layout;
    }

    @Override
    public void onClick(View v) {
        // The picture and the label share this handler: only a picture tap with a link opens
        // anything, and every tap ends in dismissal.
        if (v == mIvPic && !TextUtils.isEmpty(mLinkUrl)) {
            if (mOpenType == 0) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", mTitle);
                intent.putExtra("url", mLinkUrl);
                startActivity(intent);
            } else {
                // Passes the link unchanged to whatever activity handles ACTION_VIEW for that URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mLinkUrl)));
            }
        }
        // The state-loss variant lets the dismissal go through even if the host has already saved
        // its state after the new screen was started.
        dismissAllowingStateLoss();
    }
}
