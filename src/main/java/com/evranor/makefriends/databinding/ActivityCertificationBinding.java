/*
 * Wraps a view inflated from activity_certification, mapping only its root and tracking no
 * variables or observables. inflate either goes through DataBindingUtil or inflates without a
 * parent and calls bind, which checks the root's layout tag before constructing. The constructor
 * collects the root, clears its tag, registers the binding on the root and marks the binding
 * dirty. The executeBindings run that follows only clears the dirty flags.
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

import com.evranor.makefriends.R;

/**
 * Holds the root of activity_certification; its views are looked up by their screens. It declares no variables, so binding never writes to any view.
 */
public class ActivityCertificationBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * The flags start with all bits set, so the binding already counts as dirty before the
     * constructor calls invalidateAll. They are read and written only under the instance lock.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final View mboundView0;

    public ActivityCertificationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The tree is walked into an array of one slot; because sViewsWithIds is null, only the
        // root at slot 0 is collected.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        // Clearing the layout tag that bind checked means a later bind on this same view fails
        // that check.
        this.mboundView0.setTag(null);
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
            // The flags are copied and zeroed under the lock so hasPendingBindings turns false.
            // Nothing else follows, because no view takes a bound value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCertificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCertificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCertificationBinding)DataBindingUtil.<ActivityCertificationBinding>inflate(inflater, R.layout.activity_certification, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCertificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCertificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with a null parent and attachToRoot false, so no parent layout
        // params apply. The result then passes through bind and its tag check.
        return bind(inflater.inflate(R.layout.activity_certification, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCertificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCertificationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or one already bound whose tag was cleared, fails here.
        // For example, a null tag gives the message "view tag isn't correct on view:null".
        if (!"layout/activity_certification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCertificationBinding(bindingComponent, view);
    }
}
