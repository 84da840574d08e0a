/*
 * Wraps a view inflated from activity_eidt_photo and exposes five child views as public final
 * fields for screen code to drive directly. There are no variables or observed fields, so the
 * rebind run started from the constructor only clears the dirty flags. Construction goes through
 * bind's layout tag check, collects views by slot, clears the root tag and registers the binding
 * on the root.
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
import android.widget.EditText;
import android.widget.TextView;

import com.evranor.makefriends.R;

/**
 * Holds the views of activity_eidt_photo by slot. It declares no variables, so binding never writes to any view.
 */
public class ActivityEidtPhotoBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each view id is mapped to its slot in the array that mapBindings fills. Slot 0 belongs
        // to the root, so these slots start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et, 1);
        sViewsWithIds.put(R.id.rv_edit_photo, 2);
        sViewsWithIds.put(R.id.tv_remain_num, 3);
        sViewsWithIds.put(R.id.tv_submit_photo, 4);
        sViewsWithIds.put(R.id.view_line, 5);
    }
    /**
     * All bits stay set until invalidateAll narrows the value to 1, so hasPendingBindings returns
     * true from creation until executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final EditText et;
    @NonNull
    private final View mboundView0;
    @NonNull
    public final RecyclerView rvEditPhoto;
    @NonNull
    public final TextView tvRemainNum;
    @NonNull
    public final TextView tvSubmitPhoto;
    @NonNull
    public final View viewLine;

    public ActivityEidtPhotoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six is the array size: the root plus the five mapped views. Every slot in sViewsWithIds
        // must stay below this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The casts follow the slots above. For example, R.id.et maps to 1, so bindings[1] becomes
        // the EditText; a layout view of another type with that id throws ClassCastException here.
        this.et = (EditText) bindings[1];
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.rvEditPhoto = (RecyclerView) bindings[2];
        this.tvRemainNum = (TextView) bindings[3];
        this.tvSubmitPhoto = (TextView) bindings[4];
        this.viewLine = (View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock that invalidateAll and executeBindings use when
        // writing them.
        synchronized(this) {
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
        synchronized(this) {
            // The flags are read and zeroed under the lock. The local copy is never used, because
            // no view takes a bound value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityEidtPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEidtPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent given, DataBindingUtil inflates and binds in one step, and attachToRoot
        // decides whether the root is added to that parent.
        return (ActivityEidtPhotoBinding)DataBindingUtil.<ActivityEidtPhotoBinding>inflate(inflater, R.layout.activity_eidt_photo, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEidtPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEidtPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_eidt_photo, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityEidtPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEidtPhotoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Views not inflated from this layout are rejected, and so are views already bound,
        // because their tag no longer holds the layout tag.
        if (!"layout/activity_eidt_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEidtPhotoBinding(bindingComponent, view);
    }
}
