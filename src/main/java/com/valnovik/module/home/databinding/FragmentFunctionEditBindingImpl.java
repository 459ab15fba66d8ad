/*
 * Concrete binding for the function-editing screen that hands the view model's two list adapters
 * to its two RecyclerViews. The id table maps the app bar and the tab layout to slots 3 and 4. The
 * RecyclerViews in slots 1 and 2 and the root CoordinatorLayout in slot 0 are bound directly.
 * setViewModel raises bit 0x1 and invalidateAll raises bit 0x2. When either bit is set,
 * executeBindings reads topFunctionAdapter and functionAdapter from the current model and passes
 * each through BindingAdapters.listAdapter. The adapters are plain fields, so a replacement
 * adapter on the model appears only after setViewModel or invalidateAll.
 */
package com.valnovik.module.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.home.BR;
import com.valnovik.module.home.R;

public class FragmentFunctionEditBindingImpl extends FragmentFunctionEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.function_appbar_layout, 3);
        // Five slots in all: the root (0), rcyAllData (1), rcyFunctionData (2), the app bar (3)
        // and the tab layout (4).
        sViewsWithIds.put(R.id.function_tab_layout, 4);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentFunctionEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFunctionEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rcyAllData.setTag(null);
        this.rcyFunctionData.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x2, so the first pass runs even before a model is set and passes
        // null adapters to both lists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // BR.viewModel is the only id handled. Any other id returns false and leaves the model
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.valnovik.module.home.viewmodel.FunctionEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.valnovik.module.home.viewmodel.FunctionEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing keeps a pending full refresh (0x2) from being lost.
            mDirtyFlags |= 0x1L;
        }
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
            // The flags are zeroed under the lock, so a model set during this pass raises its bit
            // for the next pass.
            mDirtyFlags = 0;
        }
        com.chad.library.adapter.base.BaseQuickAdapter<com.valnovik.http.business.bean.WorkbenchList, com.chad.library.adapter.base.viewholder.BaseDataBindingHolder<com.valnovik.module.home.databinding.ItemFunctionEditChildBinding>> viewModelTopFunctionAdapter = null;
        com.valnovik.module.home.adapter.FunctionGroupAdapter viewModelFunctionAdapter = null;
        com.valnovik.module.home.viewmodel.FunctionEditViewModel viewModel = mViewModel;

        // Either bit causes both adapters to be read again. With a null model both stay null and
        // are still passed on below.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.topFunctionAdapter
                    viewModelTopFunctionAdapter = viewModel.topFunctionAdapter;
                    // read viewModel.functionAdapter
                    viewModelFunctionAdapter = viewModel.functionAdapter;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.valnovik.base.BindingAdapters.listAdapter(this.rcyFunctionData, viewModelTopFunctionAdapter);
            // rcyFunctionData receives topFunctionAdapter and rcyAllData receives functionAdapter.
            // Swapping these two calls would swap the contents of the lists.
            com.valnovik.base.BindingAdapters.listAdapter(this.rcyAllData, viewModelFunctionAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
