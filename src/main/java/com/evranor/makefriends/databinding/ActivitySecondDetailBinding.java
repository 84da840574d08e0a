/*
 * Wraps the second-level detail screen's view tree and gives callers typed references to its
 * header images, profile texts, contact icons, photo list and bottom action row. mapBindings fills
 * 27 slots: slot 0 is the root RelativeLayout and slots 1 to 26 come from the id table, which the
 * constructor copies into final fields. Creation always passes through the bind tag check, either
 * directly or after the library inflates the layout. No variables or observed fields exist, so the
 * binding cycle consists only of setting and clearing the dirty flag.
 */
package com.evranor.makefriends.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evranor.makefriends.R;
import com.evranor.makefriends.ui.CircleImageView;

/**
 * Screen code configures views through these public fields, for example by giving rvMyPhoto an
 * adapter or setting click listeners on the image views, because the binding puts no values into
 * them.
 */
public class ActivitySecondDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id is mapped to a unique slot from 1 to 26, for example R.id.rv_my_photo to 16, and the
     * constructor reads that slot as rvMyPhoto. Adding a view means adding an entry here, raising
     * the array size of 27 and adding an assignment.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.iv, 2);
        sViewsWithIds.put(R.id.iv_head, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_age, 5);
        sViewsWithIds.put(R.id.tv_cer, 6);
        sViewsWithIds.put(R.id.ll_city, 7);
        sViewsWithIds.put(R.id.iv_map, 8);
        sViewsWithIds.put(R.id.tv_address, 9);
        sViewsWithIds.put(R.id.iv_finish, 10);
        sViewsWithIds.put(R.id.tv_height, 11);
        sViewsWithIds.put(R.id.tv_weight, 12);
        sViewsWithIds.put(R.id.tv_education, 13);
        sViewsWithIds.put(R.id.iv_photo_logo, 14);
        sViewsWithIds.put(R.id.ll_view_all, 15);
        sViewsWithIds.put(R.id.rv_my_photo, 16);
        sViewsWithIds.put(R.id.iv_view_qq, 17);
        sViewsWithIds.put(R.id.tv_qq, 18);
        sViewsWithIds.put(R.id.tv_wechat, 19);
        sViewsWithIds.put(R.id.iv_view_wechat, 20);
        sViewsWithIds.put(R.id.iv_view_phone, 21);
        sViewsWithIds.put(R.id.tv_phone, 22);
        sViewsWithIds.put(R.id.tv_meet_friend, 23);
        sViewsWithIds.put(R.id.rl_bottom, 24);
        sViewsWithIds.put(R.id.iv_say_hi, 25);
        sViewsWithIds.put(R.id.iv_chat, 26);
    }

    @NonNull
    public final ImageView iv;
    @NonNull
    public final ImageView ivChat;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final ImageView ivFinish;
    /**
     * Slot 3 is cast to CircleImageView, so the view with id iv_head in the layout must be of that
     * class.
     */
    @NonNull
    public final CircleImageView ivHead;
    @NonNull
    public final ImageView ivMap;
    @NonNull
    public final ImageView ivPhotoLogo;
    @NonNull
    public final ImageView ivSayHi;
    @NonNull
    public final ImageView ivViewPhone;
    @NonNull
    public final ImageView ivViewQq;
    @NonNull
    public final ImageView ivViewWechat;
    @NonNull
    public final LinearLayout llCity;
    @NonNull
    public final LinearLayout llViewAll;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlBottom;
    @NonNull
    public final RecyclerView rvMyPhoto;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvAge;
    @NonNull
    public final TextView tvCer;
    @NonNull
    public final TextView tvEducation;
    @NonNull
    public final TextView tvHeight;
    @NonNull
    public final TextView tvMeetFriend;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvQq;
    @NonNull
    public final TextView tvWechat;
    @NonNull
    public final TextView tvWeight;

    /**
     * Holds -1 until the constructor calls invalidateAll and sets it to 0x1. After executeBindings
     * it is 0 until the next invalidation.
     */
    private long mDirtyFlags = -1;

    public ActivitySecondDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 27 is one more than the highest slot number, 26, so every mapped view fits in the array.
        // A missing layout id leaves its slot null, and the field then breaks its @NonNull
        // promise.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.iv = (ImageView) bindings[2];
        this.ivChat = (ImageView) bindings[26];
        this.ivCover = (ImageView) bindings[1];
        this.ivFinish = (ImageView) bindings[10];
        this.ivHead = (CircleImageView) bindings[3];
        this.ivMap = (ImageView) bindings[8];
        this.ivPhotoLogo = (ImageView) bindings[14];
        this.ivSayHi = (ImageView) bindings[25];
        this.ivViewPhone = (ImageView) bindings[21];
        this.ivViewQq = (ImageView) bindings[17];
        this.ivViewWechat = (ImageView) bindings[20];
        this.llCity = (LinearLayout) bindings[7];
        this.llViewAll = (LinearLayout) bindings[15];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the layout marker tag from the root once the view has been mapped.
        this.mboundView0.setTag(null);
        this.rlBottom = (RelativeLayout) bindings[24];
        this.rvMyPhoto = (RecyclerView) bindings[16];
        this.tvAddress = (TextView) bindings[9];
        this.tvAge = (TextView) bindings[5];
        this.tvCer = (TextView) bindings[6];
        this.tvEducation = (TextView) bindings[13];
        this.tvHeight = (TextView) bindings[11];
        this.tvMeetFriend = (TextView) bindings[23];
        this.tvName = (TextView) bindings[4];
        this.tvPhone = (TextView) bindings[22];
        this.tvQq = (TextView) bindings[18];
        this.tvWechat = (TextView) bindings[19];
        this.tvWeight = (TextView) bindings[12];
        setRootTag(root);
        // Leaves a pending binding pass, so hasPendingBindings returns true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivitySecondDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySecondDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySecondDetailBinding>inflate(inflater, com.evranor.makefriends.R.layout.activity_second_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySecondDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySecondDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.evranor.makefriends.R.layout.activity_second_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySecondDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySecondDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not match this layout's marker, including views inflated
        // from a different layout. The exception message carries the tag that was found.
        if (!"layout/activity_second_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySecondDetailBinding(bindingComponent, view);
    }
}
