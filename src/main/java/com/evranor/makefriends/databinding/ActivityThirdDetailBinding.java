/*
 * Wraps the inflated activity_third_detail layout and exposes its 23 id-bearing views as typed
 * public fields, so callers reach them without findViewById. The static factories either inflate
 * the layout or take an already inflated root; each path ends in the constructor, which finds the
 * views once and casts them into fields. The layout declares no variables or expressions, so the
 * only state is a dirty-flag word. invalidateAll sets that word, executeBindings clears it, and
 * hasPendingBindings reports it; these steps never write to any view.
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
import android.widget.TextView;

import com.evranor.makefriends.R;

public class ActivityThirdDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_age, 3);
        sViewsWithIds.put(R.id.ll_chat_hi, 4);
        sViewsWithIds.put(R.id.iv_chat, 5);
        sViewsWithIds.put(R.id.iv_say_hi, 6);
        sViewsWithIds.put(R.id.tv_make_friends_title, 7);
        sViewsWithIds.put(R.id.tv_short_desc, 8);
        sViewsWithIds.put(R.id.ll_left, 9);
        sViewsWithIds.put(R.id.ll_view_all, 10);
        sViewsWithIds.put(R.id.rv_photos, 11);
        sViewsWithIds.put(R.id.ll_view_qq, 12);
        sViewsWithIds.put(R.id.tv_qq, 13);
        sViewsWithIds.put(R.id.ll_view_wechat, 14);
        sViewsWithIds.put(R.id.tv_wechat, 15);
        sViewsWithIds.put(R.id.ll_view_phone, 16);
        sViewsWithIds.put(R.id.tv_phone, 17);
        sViewsWithIds.put(R.id.tv_height, 18);
        sViewsWithIds.put(R.id.tv_weight, 19);
        sViewsWithIds.put(R.id.tv_education, 20);
        sViewsWithIds.put(R.id.tv_birthday, 21);
        sViewsWithIds.put(R.id.tv_career, 22);
        sViewsWithIds.put(R.id.tv_age_below, 23);
    }
    // views
    @NonNull
    public final ImageView ivChat;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final ImageView ivSayHi;
    @NonNull
    public final LinearLayout llChatHi;
    @NonNull
    public final LinearLayout llLeft;
    @NonNull
    public final LinearLayout llViewAll;
    @NonNull
    public final LinearLayout llViewPhone;
    @NonNull
    public final LinearLayout llViewQq;
    @NonNull
    public final LinearLayout llViewWechat;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView rvPhotos;
    @NonNull
    public final TextView tvAge;
    @NonNull
    public final TextView tvAgeBelow;
    @NonNull
    public final TextView tvBirthday;
    @NonNull
    public final TextView tvCareer;
    @NonNull
    public final TextView tvEducation;
    @NonNull
    public final TextView tvHeight;
    @NonNull
    public final TextView tvMakeFriendsTitle;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvQq;
    @NonNull
    public final TextView tvShortDesc;
    @NonNull
    public final TextView tvWechat;
    @NonNull
    public final TextView tvWeight;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityThirdDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 24 slots, one for the root and one for each mapped id. Each cast below
        // must match the view's type in the layout, or construction fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.ivChat = (ImageView) bindings[5];
        this.ivCover = (ImageView) bindings[1];
        this.ivSayHi = (ImageView) bindings[6];
        this.llChatHi = (LinearLayout) bindings[4];
        this.llLeft = (LinearLayout) bindings[9];
        this.llViewAll = (LinearLayout) bindings[10];
        this.llViewPhone = (LinearLayout) bindings[16];
        this.llViewQq = (LinearLayout) bindings[12];
        this.llViewWechat = (LinearLayout) bindings[14];
        // The root has no id entry, so it is picked up at slot 0. Its tag is cleared once mapping
        // has used it.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvPhotos = (RecyclerView) bindings[11];
        this.tvAge = (TextView) bindings[3];
        this.tvAgeBelow = (TextView) bindings[23];
        this.tvBirthday = (TextView) bindings[21];
        this.tvCareer = (TextView) bindings[22];
        this.tvEducation = (TextView) bindings[20];
        this.tvHeight = (TextView) bindings[18];
        this.tvMakeFriendsTitle = (TextView) bindings[7];
        this.tvName = (TextView) bindings[2];
        this.tvPhone = (TextView) bindings[17];
        this.tvQq = (TextView) bindings[13];
        this.tvShortDesc = (TextView) bindings[8];
        this.tvWechat = (TextView) bindings[15];
        this.tvWeight = (TextView) bindings[19];
        // setRootTag links this binding to the root view, and invalidateAll then marks it for a
        // first pass. mDirtyFlags starts at -1L, so it already counts as pending before this
        // point.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the read-and-clear in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero word counts as pending, e.g. the initial -1L or the 0x1L that
            // invalidateAll writes. Only executeBindings sets it back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored, and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change notice never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the reset happen under one lock so that an invalidateAll running at the
        // same time is not lost halfway. No view is updated after this.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityThirdDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which may be null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityThirdDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityThirdDetailBinding)DataBindingUtil.<ActivityThirdDetailBinding>inflate(inflater, com.evranor.makefriends.R.layout.activity_third_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityThirdDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityThirdDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the result through bind,
        // which checks the tag.
        return bind(inflater.inflate(com.evranor.makefriends.R.layout.activity_third_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityThirdDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityThirdDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. A null tag, or a root from another
        // layout, throws, and the message shows the tag that was found.
        if (!"layout/activity_third_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityThirdDetailBinding(bindingComponent, view);
    }
}
