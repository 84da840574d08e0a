/*
 * Gives typed, final references to the 21 identified views and the root of one layout, so callers
 * avoid repeated view lookups. Every static inflate and bind path ends in the constructor, which
 * maps the view tree once into a 22-slot array and casts each slot into its field. The layout
 * binds no variables or expressions, so the only state is the dirty flag, guarded by
 * synchronized(this): invalidateAll sets it, executeBindings clears it and hasPendingBindings
 * reads it.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evranor.makefriends.R;
import com.evranor.makefriends.ui.CircleImageView;

public class ActivityCompleteMatBinding extends ViewDataBinding  {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array built by the constructor; slot 0 is the root
        // and has no entry. The constructor's cast must use the same slot: for example,
        // et_nick_name goes to 3 and is read back as bindings[3] into etNickName.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_character_img, 1);
        sViewsWithIds.put(R.id.tv_nick_name, 2);
        sViewsWithIds.put(R.id.et_nick_name, 3);
        sViewsWithIds.put(R.id.rl_career, 4);
        sViewsWithIds.put(R.id.tv_career, 5);
        sViewsWithIds.put(R.id.tv_career_content, 6);
        sViewsWithIds.put(R.id.rl_education, 7);
        sViewsWithIds.put(R.id.tv_education, 8);
        sViewsWithIds.put(R.id.tv_education_content, 9);
        sViewsWithIds.put(R.id.rl_height, 10);
        sViewsWithIds.put(R.id.tv_height, 11);
        sViewsWithIds.put(R.id.tv_height_content, 12);
        sViewsWithIds.put(R.id.rl_marrage, 13);
        sViewsWithIds.put(R.id.tv_marital_status, 14);
        sViewsWithIds.put(R.id.tv_marrage_content, 15);
        sViewsWithIds.put(R.id.rl_birthday, 16);
        sViewsWithIds.put(R.id.tv_birthday_title, 17);
        sViewsWithIds.put(R.id.tv_birthday, 18);
        sViewsWithIds.put(R.id.tv_short_desc_title, 19);
        sViewsWithIds.put(R.id.et_short_desc, 20);
        sViewsWithIds.put(R.id.tv_complete, 21);
    }
    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll replaces it with
     * 0x1; zero means nothing is pending.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final EditText etNickName;
    @NonNull
    public final EditText etShortDesc;
    @NonNull
    public final CircleImageView ivCharacterImg;
    /**
     * Root of the layout at slot 0, kept private; callers reach it through getRoot().
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlBirthday;
    @NonNull
    public final RelativeLayout rlCareer;
    @NonNull
    public final RelativeLayout rlEducation;
    @NonNull
    public final RelativeLayout rlHeight;
    @NonNull
    public final RelativeLayout rlMarrage;
    @NonNull
    public final TextView tvBirthday;
    @NonNull
    public final TextView tvBirthdayTitle;
    @NonNull
    public final TextView tvCareer;
    @NonNull
    public final TextView tvCareerContent;
    @NonNull
    public final TextView tvComplete;
    @NonNull
    public final TextView tvEducation;
    @NonNull
    public final TextView tvEducationContent;
    @NonNull
    public final TextView tvHeight;
    @NonNull
    public final TextView tvHeightContent;
    @NonNull
    public final TextView tvMaritalStatus;
    @NonNull
    public final TextView tvMarrageContent;
    @NonNull
    public final TextView tvNickName;
    @NonNull
    public final TextView tvShortDescTitle;

    public ActivityCompleteMatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 22 slots: the 21 listed ids plus the root at 0, so the array size must stay one above
        // the highest slot number.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        // If a view's class no longer matches its cast here, building the binding fails with
        // ClassCastException.
        this.etNickName = (EditText) bindings[3];
        this.etShortDesc = (EditText) bindings[20];
        this.ivCharacterImg = (CircleImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag after mapping, so a later bind on this same view fails the
        // tag check in bind.
        this.mboundView0.setTag(null);
        this.rlBirthday = (RelativeLayout) bindings[16];
        this.rlCareer = (RelativeLayout) bindings[4];
        this.rlEducation = (RelativeLayout) bindings[7];
        this.rlHeight = (RelativeLayout) bindings[10];
        this.rlMarrage = (RelativeLayout) bindings[13];
        this.tvBirthday = (TextView) bindings[18];
        this.tvBirthdayTitle = (TextView) bindings[17];
        this.tvCareer = (TextView) bindings[5];
        this.tvCareerContent = (TextView) bindings[6];
        this.tvComplete = (TextView) bindings[21];
        this.tvEducation = (TextView) bindings[8];
        this.tvEducationContent = (TextView) bindings[9];
        this.tvHeight = (TextView) bindings[11];
        this.tvHeightContent = (TextView) bindings[12];
        this.tvMaritalStatus = (TextView) bindings[14];
        this.tvMarrageContent = (TextView) bindings[15];
        this.tvNickName = (TextView) bindings[2];
        this.tvShortDescTitle = (TextView) bindings[19];
        // Stores this binding on the root so DataBindingUtil can return it for that view.
        setRootTag(root);
        // Marks the binding dirty and schedules a first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit covers the whole layout because nothing in it depends on a
                // variable.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings clears the flag.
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
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the same lock as invalidateAll, so hasPendingBindings
        // turns false afterwards; no view is written because the layout has no expressions.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCompleteMatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCompleteMatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the matching binding.
        return (ActivityCompleteMatBinding)DataBindingUtil.<ActivityCompleteMatBinding>inflate(inflater, R.layout.activity_complete_mat, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCompleteMatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCompleteMatBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and without attaching, then passed to bind, which checks the
        // root tag before constructing.
        return bind(inflater.inflate(R.layout.activity_complete_mat, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCompleteMatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCompleteMatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from any other layout, or one already
        // bound here, throws with its actual tag in the message.
        if (!"layout/activity_complete_mat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCompleteMatBinding(bindingComponent, view);
    }
}
