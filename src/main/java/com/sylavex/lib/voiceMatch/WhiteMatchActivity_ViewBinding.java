/*
 * Wires WhiteMatchActivity's view fields to views found in a source view, and gives the return and
 * match views debounced click listeners that forward to its onClick. unbind nulls those fields,
 * removes both listeners and may run only once.
 */
package com.sylavex.lib.voiceMatch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.opensource.svgaplayer.SVGAImageView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import unnamed.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WhiteMatchActivity_ViewBinding implements Unbinder
{
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private WhiteMatchActivity target;

    /**
     * Kept, along with tvMatchView, so that unbind can remove the click listeners.
     */
    private View imgReturnView;

    private View tvMatchView;

    public WhiteMatchActivity_ViewBinding(final WhiteMatchActivity target, View source)
    {
        this.target = target;

        View view;
        // Throws if the id is missing, naming the field and method in the message. The view is
        // fetched and then cast because it also gets a listener.
        view = Utils.findRequiredView(source, R.id.img_return, "field 'mImgReturn' and method 'onClick'");
        target.mImgReturn = Utils.castView(view, R.id.img_return, "field 'mImgReturn'", ImageView.class);
        imgReturnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        // Views without a click handler are found and cast in one step.
        target.mTvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'mTvPersonNum'", TextView.class);
        target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", QMUIRadiusImageView.class);
        target.mSvgaVoiceMatchBefore = Utils.findRequiredViewAsType(source, R.id.svga_voice_match_before, "field 'mSvgaVoiceMatchBefore'", SVGAImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_match, "field 'mTvMatch' and method 'onClick'");
        target.mTvMatch = Utils.castView(view, R.id.tv_match, "field 'mTvMatch'", TextView.class);
        tvMatchView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind()
    {
        WhiteMatchActivity target = this.target;
        // A second call throws instead of clearing twice.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgReturn = null;
        target.mTvPersonNum = null;
        target.mImgIcon = null;
        target.mSvgaVoiceMatchBefore = null;
        target.mTvMatch = null;

        imgReturnView.setOnClickListener(null);
        imgReturnView = null;
        tvMatchView.setOnClickListener(null);
        tvMatchView = null;
    }
}
