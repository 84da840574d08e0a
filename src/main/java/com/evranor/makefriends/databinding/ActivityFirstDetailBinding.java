/*
 * Wraps a view inflated from activity_first_detail and hands screen code twenty child views: six
 * image views, a bottom layout, a photo list and twelve text views. No variables or observed
 * fields are declared, so values reach these views only through code that calls their setters. The
 * binding's own rebind only clears its dirty flags. Construction runs through bind's layout tag
 * check, fills a 21-slot array, casts each slot to its field, clears the root tag and registers
 * the binding on the root.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evranor.makefriends.R;

/**
 * Holds the views of activity_first_detail by slot. It declares no variables, so binding never writes to any view.
 */
public class ActivityFirstDetailBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 20 in the alphabetical order of the ids, with slot 0 being the root.
        // The constructor reads each field from its matching slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_chat, 1);
        sViewsWithIds.put(R.id.iv_cover, 2);
        sViewsWithIds.put(R.id.iv_say_hi, 3);
        sViewsWithIds.put(R.id.iv_view_phone, 4);
        sViewsWithIds.put(R.id.iv_view_qq, 5);
        sViewsWithIds.put(R.id.iv_view_wechat, 6);
        sViewsWithIds.put(R.id.rl_bottom, 7);
        sViewsWithIds.put(R.id.rv_photos, 8);
        sViewsWithIds.put(R.id.tv_age, 9);
        sViewsWithIds.put(R.id.tv_age_below, 10);
        sViewsWithIds.put(R.id.tv_birthday, 11);
        sViewsWithIds.put(R.id.tv_brief, 12);
        sViewsWithIds.put(R.id.tv_education, 13);
        sViewsWithIds.put(R.id.tv_height, 14);
        sViewsWithIds.put(R.id.tv_nick_name, 15);
        sViewsWithIds.put(R.id.tv_phone, 16);
        sViewsWithIds.put(R.id.tv_qq, 17);
        sViewsWithIds.put(R.id.tv_sex, 18);
        sViewsWithIds.put(R.id.tv_wechat, 19);
        sViewsWithIds.put(R.id.tv_weight, 20);
    }
    /**
     * The flags start with all bits set. invalidateAll in the constructor replaces them with 1,
     * and executeBindings clears them to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView ivChat;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final ImageView ivSayHi;
    @NonNull
    public final ImageView ivViewPhone;
    @NonNull
    public final ImageView ivViewQq;
    @NonNull
    public final ImageView ivViewWechat;
    @NonNull
    private final View mboundView0;
    @NonNull
    public final RelativeLayout rlBottom;
    @NonNull
    public final RecyclerView rvPhotos;
    @NonNull
    public final TextView tvAge;
    @NonNull
    public final TextView tvAgeBelow;
    @NonNull
    public final TextView tvBirthday;
    @NonNull
    public final TextView tvBrief;
    @NonNull
    public final TextView tvEducation;
    @NonNull
    public final TextView tvHeight;
    @NonNull
    public final TextView tvNickName;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvQq;
    @NonNull
    public final TextView tvSex;
    @NonNull
    public final TextView tvWechat;
    @NonNull
    public final TextView tvWeight;

    public ActivityFirstDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 21 covers slot 0 plus the twenty mapped ids; a slot at or above this count
        // would not fit in the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.ivChat = (ImageView) bindings[1];
        this.ivCover = (ImageView) bindings[2];
        this.ivSayHi = (ImageView) bindings[3];
        this.ivViewPhone = (ImageView) bindings[4];
        this.ivViewQq = (ImageView) bindings[5];
        this.ivViewWechat = (ImageView) bindings[6];
        this.mboundView0 = (View) bindings[0];
        // Clearing the layout tag makes bind reject this root afterwards. From then on, the
        // existing binding is found through DataBindingUtil.getBinding, which setRootTag below
        // makes possible.
        this.mboundView0.setTag(null);
        this.rlBottom = (RelativeLayout) bindings[7];
        this.rvPhotos = (RecyclerView) bindings[8];
        // For example, R.id.tv_age maps to 9 above, so bindings[9] is cast to TextView here. If
        // the layout gives that id to another view type, the cast throws ClassCastException during
        // construction.
        this.tvAge = (TextView) bindings[9];
        this.tvAgeBelow = (TextView) bindings[10];
        this.tvBirthday = (TextView) bindings[11];
        this.tvBrief = (TextView) bindings[12];
        this.tvEducation = (TextView) bindings[13];
        this.tvHeight = (TextView) bindings[14];
        this.tvNickName = (TextView) bindings[15];
        this.tvPhone = (TextView) bindings[16];
        this.tvQq = (TextView) bindings[17];
        this.tvSex = (TextView) bindings[18];
        this.tvWechat = (TextView) bindings[19];
        this.tvWeight = (TextView) bindings[20];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because there is nothing else to track. requestRebind queues
                // executeBindings instead of running it here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is accepted and true is returned; no field changes, because this binding
        // declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was constructed with 0 observed fields, so there is no change to act on.
        // Returning false means no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock so hasPendingBindings turns false.
            // The copy goes unused, because no view takes a bound value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityFirstDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFirstDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFirstDetailBinding)DataBindingUtil.<ActivityFirstDetailBinding>inflate(inflater, R.layout.activity_first_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFirstDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFirstDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent and attachToRoot false mean no parent layout params apply; bind then
        // checks the tag and constructs the binding.
        return bind(inflater.inflate(R.layout.activity_first_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFirstDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFirstDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // For example, a view inflated from activity_certification carries
        // "layout/activity_certification_0", fails this equals check and throws with that tag in
        // the message.
        if (!"layout/activity_first_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFirstDetailBinding(bindingComponent, view);
    }
}
