/*
 * Connects the function layout to a HomeViewModel. On each rebind it reads the model's
 * functionAdapter1 and hands it to the workbench list through BindingAdapters.listAdapter. Two
 * dirty bits drive this: 0x1 when the model is replaced and 0x2 for a full invalidate.
 * executeBindings copies and clears them under the lock, then applies the adapter if either bit is
 * set. No LiveData or observable field is watched, so a later change inside the model reaches the
 * list only when setViewModel or invalidateAll runs again.
 */
package com.valnovik.module.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.home.BR;
import com.valnovik.module.home.R;

public class FragmentFunctionBindingImpl extends FragmentFunctionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views without binding expressions are listed here. The root refresh layout (slot 0)
        // and the list (slot 1) are found by the library through their binding tags.
        sViewsWithIds.put(R.id.function_appbar_layout, 2);
        sViewsWithIds.put(R.id.lin_recommend_and_common, 3);
        sViewsWithIds.put(R.id.function_tab_layout, 4);
    }

    public FragmentFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root, the list and the three ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The root and the list carry binding tags; they are cleared once the views have been
        // found.
        this.functionRefresh.setTag(null);
        this.rvWorkbenchList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so the adapter is reapplied even when no model has
                // been set.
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
        // Only BR.viewModel is accepted; any other id returns false, so a caller can tell that
        // this layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.valnovik.module.home.viewmodel.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.valnovik.module.home.viewmodel.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of the bindable property are notified now, while the views update later,
        // during the requested rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a flag set while this pass runs is kept
            // for the next rebind instead of being lost.
            mDirtyFlags = 0;
        }
        com.valnovik.module.home.adapter.FunctionGroupAdapter viewModelFunctionAdapter1 = null;
        com.valnovik.module.home.viewmodel.HomeViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no model the adapter stays null, and null is still passed to the list.
                if (viewModel != null) {
                    // read viewModel.functionAdapter1
                    viewModelFunctionAdapter1 = viewModel.functionAdapter1;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.valnovik.base.BindingAdapters.listAdapter(this.rvWorkbenchList, viewModelFunctionAdapter1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
