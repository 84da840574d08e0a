/*
 * Gives typed, final references to the 39 identified views and the root of one layout, including
 * image, video, progress and banner views, so callers avoid repeated lookups. Every static inflate
 * and bind path ends in the constructor, which walks the view tree once into a 40-slot array and
 * casts each slot into its field. No variables or expressions are bound. The only shared state is
 * the dirty flag, guarded by synchronized(this): invalidateAll sets it, executeBindings clears it
 * and hasPendingBindings reads it.
 */
package com.evranor.makefriends.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.evranor.makefriends.R;
import com.evranor.makefriends.ui.MyImageView;
import com.youth.banner.Banner;

public class ActivityDetailsBinding extends ViewDataBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to the array slot the constructor reads; slot 0 is the root and has no
        // entry. Changing a number here needs the matching bindings[] index changed too: for
        // example, video_view is 3 and is read as bindings[3] into videoView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_first_frame, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.video_view, 3);
        sViewsWithIds.put(R.id.iv_return, 4);
        sViewsWithIds.put(R.id.ll_switch_btn, 5);
        sViewsWithIds.put(R.id.iv_video, 6);
        sViewsWithIds.put(R.id.iv_photos, 7);
        sViewsWithIds.put(R.id.progress, 8);
        sViewsWithIds.put(R.id.iv_play_btn, 9);
        // tv_nickname at slot 10 and tv_nick_name at slot 24 are different views, held in
        // tvNickname and tvNickName; the two field names differ only in case.
        sViewsWithIds.put(R.id.tv_nickname, 10);
        sViewsWithIds.put(R.id.tv_sex, 11);
        sViewsWithIds.put(R.id.tv_age, 12);
        sViewsWithIds.put(R.id.tv_true, 13);
        sViewsWithIds.put(R.id.iv_true, 14);
        sViewsWithIds.put(R.id.rl_view_wechat, 15);
        sViewsWithIds.put(R.id.tv_wecht_certifcation, 16);
        sViewsWithIds.put(R.id.tv_view_wechat, 17);
        sViewsWithIds.put(R.id.rl_view_qq, 18);
        sViewsWithIds.put(R.id.tv_qq_certifcation, 19);
        sViewsWithIds.put(R.id.tv_view_qq, 20);
        sViewsWithIds.put(R.id.rl_view_phone, 21);
        sViewsWithIds.put(R.id.tv_phone_certifcation, 22);
        sViewsWithIds.put(R.id.tv_view_phone, 23);
        sViewsWithIds.put(R.id.tv_nick_name, 24);
        sViewsWithIds.put(R.id.tv_sex_content, 25);
        sViewsWithIds.put(R.id.tv_age_content, 26);
        sViewsWithIds.put(R.id.tv_height_content, 27);
        sViewsWithIds.put(R.id.rl_short_desc, 28);
        sViewsWithIds.put(R.id.tv_short_desc, 29);
        sViewsWithIds.put(R.id.tv_base_income, 30);
        sViewsWithIds.put(R.id.tv_marital_status, 31);
        sViewsWithIds.put(R.id.tv_education, 32);
        sViewsWithIds.put(R.id.tv_career, 33);
        sViewsWithIds.put(R.id.tv_birthday, 34);
        sViewsWithIds.put(R.id.tv_weight, 35);
        sViewsWithIds.put(R.id.tv_figure, 36);
        sViewsWithIds.put(R.id.rl_bottom, 37);
        sViewsWithIds.put(R.id.iv_chat, 38);
        sViewsWithIds.put(R.id.iv_say_greet, 39);
    }
    /**
     * Holds -1, with all bits set, until the constructor's invalidateAll sets 0x1; zero means no
     * rebind is pending.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Banner banner;
    @NonNull
    public final ImageView ivChat;
    @NonNull
    public final MyImageView ivFirstFrame;
    @NonNull
    public final ImageView ivPhotos;
    @NonNull
    public final ImageView ivPlayBtn;
    @NonNull
    public final ImageView ivReturn;
    @NonNull
    public final ImageView ivSayGreet;
    @NonNull
    public final ImageView ivTrue;
    @NonNull
    public final ImageView ivVideo;
    @NonNull
    public final LinearLayout llSwitchBtn;
    /**
     * Root RelativeLayout at slot 0, kept private; callers reach it through getRoot().
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final RelativeLayout rlBottom;
    @NonNull
    public final RelativeLayout rlShortDesc;
    @NonNull
    public final RelativeLayout rlViewPhone;
    @NonNull
    public final RelativeLayout rlViewQq;
    @NonNull
    public final RelativeLayout rlViewWechat;
    @NonNull
    public final TextView tvAge;
    @NonNull
    public final TextView tvAgeContent;
    @NonNull
    public final TextView tvBaseIncome;
    @NonNull
    public final TextView tvBirthday;
    @NonNull
    public final TextView tvCareer;
    @NonNull
    public final TextView tvEducation;
    @NonNull
    public final TextView tvFigure;
    @NonNull
    public final TextView tvHeightContent;
    @NonNull
    public final TextView tvMaritalStatus;
    @NonNull
    public final TextView tvNickName;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvPhoneCertifcation;
    @NonNull
    public final TextView tvQqCertifcation;
    @NonNull
    public final TextView tvSex;
    @NonNull
    public final TextView tvSexContent;
    @NonNull
    public final TextView tvShortDesc;
    @NonNull
    public final TextView tvTrue;
    @NonNull
    public final TextView tvViewPhone;
    @NonNull
    public final TextView tvViewQq;
    @NonNull
    public final TextView tvViewWechat;
    @NonNull
    public final TextView tvWechtCertifcation;
    @NonNull
    public final TextView tvWeight;
    @NonNull
    public final VideoView videoView;

    public ActivityDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 40 slots: the 39 listed ids plus the root, so the size must stay above the highest slot,
        // 39.
        final Object[] bindings = mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds);
        // The casts to Banner and MyImageView need those exact classes in the layout; otherwise
        // construction fails with ClassCastException.
        this.banner = (Banner) bindings[2];
        this.ivChat = (ImageView) bindings[38];
        this.ivFirstFrame = (MyImageView) bindings[1];
        this.ivPhotos = (ImageView) bindings[7];
        this.ivPlayBtn = (ImageView) bindings[9];
        this.ivReturn = (ImageView) bindings[4];
        this.ivSayGreet = (ImageView) bindings[39];
        this.ivTrue = (ImageView) bindings[14];
        this.ivVideo = (ImageView) bindings[6];
        this.llSwitchBtn = (LinearLayout) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's plain tag once mapping is done, so a second bind on the same view
        // fails the check in bind.
        this.mboundView0.setTag(null);
        this.progress = (ProgressBar) bindings[8];
        this.rlBottom = (RelativeLayout) bindings[37];
        this.rlShortDesc = (RelativeLayout) bindings[28];
        this.rlViewPhone = (RelativeLayout) bindings[21];
        this.rlViewQq = (RelativeLayout) bindings[18];
        this.rlViewWechat = (RelativeLayout) bindings[15];
        this.tvAge = (TextView) bindings[12];
        this.tvAgeContent = (TextView) bindings[26];
        this.tvBaseIncome = (TextView) bindings[30];
        this.tvBirthday = (TextView) bindings[34];
        this.tvCareer = (TextView) bindings[33];
        this.tvEducation = (TextView) bindings[32];
        this.tvFigure = (TextView) bindings[36];
        this.tvHeightContent = (TextView) bindings[27];
        this.tvMaritalStatus = (TextView) bindings[31];
        this.tvNickName = (TextView) bindings[24];
        this.tvNickname = (TextView) bindings[10];
        this.tvPhoneCertifcation = (TextView) bindings[22];
        this.tvQqCertifcation = (TextView) bindings[19];
        this.tvSex = (TextView) bindings[11];
        this.tvSexContent = (TextView) bindings[25];
        this.tvShortDesc = (TextView) bindings[29];
        this.tvTrue = (TextView) bindings[13];
        this.tvViewPhone = (TextView) bindings[23];
        this.tvViewQq = (TextView) bindings[20];
        this.tvViewWechat = (TextView) bindings[17];
        this.tvWechtCertifcation = (TextView) bindings[16];
        this.tvWeight = (TextView) bindings[35];
        this.videoView = (VideoView) bindings[3];
        // Lets DataBindingUtil find this binding from the root view.
        setRootTag(root);
        // Sets the dirty flag and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no part of the layout depends on a variable.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from invalidateAll until executeBindings zeroes the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags under the lock shared with invalidateAll and
        // hasPendingBindings; no view is updated because the layout holds no binding expressions.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the matching binding.
        return (ActivityDetailsBinding)DataBindingUtil.<ActivityDetailsBinding>inflate(inflater, R.layout.activity_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the root to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.activity_details, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout passes; a view from another layout, or one already
        // bound so its tag is null, throws with the found tag in the message.
        if (!"layout/activity_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDetailsBinding(bindingComponent, view);
    }
}
