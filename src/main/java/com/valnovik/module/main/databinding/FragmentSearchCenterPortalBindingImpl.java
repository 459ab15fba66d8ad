/*
 * Holds the views of the search center portal layout, a LinearLayout root with a clear icon and
 * category and history RecyclerViews. It also stores a SearchCenterPortalViewModel without binding
 * anything from it. The views are found by id into slots 1 to 3 and passed to the superclass
 * fields. setViewModel only keeps the reference for getViewModel; it sets no flag, and
 * executeBindings only clears the flags that invalidateAll set.
 */
package com.valnovik.module.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.main.BR;
import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.search.viewmodel.SearchCenterPortalViewModel;

public class FragmentSearchCenterPortalBindingImpl extends FragmentSearchCenterPortalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view_category, 1);
        sViewsWithIds.put(R.id.iv_clear, 2);
        // All three views are reached by id only, so mapBindings needs four slots, counting the
        // root at slot 0.
        sViewsWithIds.put(R.id.recycler_view_history, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentSearchCenterPortalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSearchCenterPortalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields; slot 2 becomes ivClear, slot 1 the category list and slot 3 the
        // history list.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidation flag; bit 0x1 is mapped to the view model below, but
                // nothing here sets it.
                mDirtyFlags = 0x2L;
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
        if (BR.viewModel == variableId) {
            setViewModel((SearchCenterPortalViewModel) variable);
        }
        else {
            // Only viewModel belongs to this layout; any other id returns false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SearchCenterPortalViewModel ViewModel) {
        // The reference is only stored: no dirty bit, notification or rebind follows, and no
        // binding reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The pass clears the flags and applies nothing, since the layout binds no
            // expressions.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
