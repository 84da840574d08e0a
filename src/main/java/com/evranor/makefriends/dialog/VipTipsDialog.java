/*
 * Shows a centered prompt with a recharge button and a cancel button. Recharge opens
 * VIPCenterActivity and closes the dialog, while cancel only closes it. onCreate sets the content
 * view first, then initView looks up the text views and sizes the window, then setListener wires
 * clicks onto those views. The description is replaced only when the three-argument constructor
 * received a non-empty string.
 */
package com.evranor.makefriends.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evranor.makefriends.R;
import com.evranor.makefriends.activity.VIPCenterActivity;

public class VipTipsDialog extends Dialog {

    private TextView mTvGoRecharge;
    private TextView mTvCancel;
    private TextView mTvDescripe;

    /**
     * Set only by the theme constructor. In the other two constructors it stays null, which keeps
     * the layout's own description.
     */
    private String mText;
    private Context context;

    public VipTipsDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public VipTipsDialog(@NonNull Context context, int themeResId, String text) {
        super(context, themeResId);
        this.context = context;
        mText = text;
    }

    protected VipTipsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because findViewById returns null until the content is set.
        setContentView(R.layout.dialog_vip_tips);

        initView();
        setListener();
    }

    private void setListener() {
        mTvGoRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the start call; if context is null, the click does nothing and the dialog
                // stays open.
                if (context != null) {
                    Intent intent = new Intent(context, VIPCenterActivity.class);
                    context.startActivity(intent);
                    dismiss();
                }
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView() {
        DisplayMetrics outMetrics;
        // Assumes the dialog was built with an Activity context. Any other Context fails this cast
        // with ClassCastException when onCreate runs.
        WindowManager manager = ((Activity) context).getWindowManager();
        outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Requests the full display width in pixels, for example 1080 on a display 1080 pixels
        // wide.
        lp.width = width;
        lp.alpha = 1.0f;

        lp.dimAmount = 0.4f;
        // Taps outside the dialog do not close it; the two buttons do.
        setCanceledOnTouchOutside(false);
        mTvGoRecharge = (TextView) findViewById(R.id.tv_go_recharge);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvDescripe = (TextView) findViewById(R.id.tv_descripe);
        // isEmpty treats null and "" alike, so either one keeps the layout's text.
        if (!TextUtils.isEmpty(mText)) {
            mTvDescripe.setText(mText);
        }
    }
}
