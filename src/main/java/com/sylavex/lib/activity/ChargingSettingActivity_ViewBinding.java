/*
 * Binds ChargingSettingActivity's view fields to views found under a source view, and routes
 * clicks on the message text, the switch image and the voice text to the activity's onClick;
 * unbind undoes both. The return row is bound as a field only and gets no listener.
 */
package com.sylavex.lib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ClickCallback;
import unnamed.ResIds;
import unnamed.ViewBinder;

public class ChargingSettingActivity_ViewBinding implements Unbinder {
    private ChargingSettingActivity target;

    /**
     * Views that received click listeners, kept so that unbind can remove them.
     */
    private View viewTvDirectMessage;
    private View viewIvSwitc;
    private View viewTvDirectVoice;

    public ChargingSettingActivity_ViewBinding(final ChargingSettingActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is given a description of the field and method, which the lookup helper
        // takes for its error text.
        target.mLlReturn = ViewBinder.findRequiredViewAsType(source, ResIds.id.ll_return, "field 'mLlReturn'", LinearLayout.class);
        view = ViewBinder.findRequiredView(source, ResIds.id.tv_direct_message, "field 'mTvDirectMessage' and method 'onClick'");
        target.mTvDirectMessage = ViewBinder.castView(view, ResIds.id.tv_direct_message, "field 'mTvDirectMessage'", TextView.class);
        viewTvDirectMessage = view;
        view.setOnClickListener(new ClickCallback() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewBinder.findRequiredView(source, ResIds.id.iv_switc, "field 'mIvSwitc' and method 'onClick'");
        target.mIvSwitc = ViewBinder.castView(view, ResIds.id.iv_switc, "field 'mIvSwitc'", ImageView.class);
        viewIvSwitc = view;
        view.setOnClickListener(new ClickCallback() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewBinder.findRequiredView(source, ResIds.id.tv_direct_voice, "field 'mTvDirectVoice' and method 'onClick'");
        target.mTvDirectVoice = ViewBinder.castView(view, ResIds.id.tv_direct_voice, "field 'mTvDirectVoice'", TextView.class);
        viewTvDirectVoice = view;
        view.setOnClickListener(new ClickCallback() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears the stored target first, so a second call finds it null and throws instead of running
     * twice. It then nulls the activity's fields and detaches each listener, so the views no
     * longer refer to the activity.
     */
    @Override
    public void unbind() {
        ChargingSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlReturn = null;
        target.mTvDirectMessage = null;
        target.mIvSwitc = null;
        target.mTvDirectVoice = null;

        viewTvDirectMessage.setOnClickListener(null);
        viewTvDirectMessage = null;
        viewIvSwitc.setOnClickListener(null);
        viewIvSwitc = null;
        viewTvDirectVoice.setOnClickListener(null);
        viewTvDirectVoice = null;
    }
}
