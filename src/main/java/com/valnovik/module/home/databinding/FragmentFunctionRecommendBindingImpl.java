package com.valnovik.module.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.home.BR;
import com.valnovik.module.home.R;

public class FragmentFunctionRecommendBindingImpl extends FragmentFunctionRecommendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids listed here take slots 3 and 4. The root (0), the list (1) and the empty-hint text
        // (2) are bound directly, so 5 slots are requested.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_commend, 3);
        sViewsWithIds.put(R.id.pageIndicator_function, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentFunctionRecommendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFunctionRecommendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the list LiveData, kept in slot 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.valnovik.module.home.widget.PageIndicatorView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.commonRecyclerview.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // mboundView2 is the hint text whose visibility is always the opposite of the list's.
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full refresh, 0x2 is viewModel and 0x1 is the LiveData value. The
                // mask 0x7 covers all three. The mask 0x6 leaves out 0x1, so a list update alone
                // never re-reads the adapter.
                mDirtyFlags = 0x4L;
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
            setViewModel((com.valnovik.module.home.viewmodel.FunctionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.valnovik.module.home.viewmodel.FunctionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, namely the LiveData wired up in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRecommendListMutableLiveData((androidx.lifecycle.MutableLiveData<java.util.List<com.valnovik.http.business.bean.WorkbenchList>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRecommendListMutableLiveData(androidx.lifecycle.MutableLiveData<java.util.List<com.valnovik.http.business.bean.WorkbenchList>> ViewModelRecommendListMutableLiveData, int fieldId) {
        // LiveData changes arrive with BR._all. Bit 0x1 then re-runs only the empty and visibility
        // logic.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valnovik.module.home.viewmodel.FunctionViewModel viewModel = mViewModel;
        java.util.List<com.valnovik.http.business.bean.WorkbenchList> viewModelRecommendListValue = null;
        boolean viewModelRecommendListValueIsNull = false;
        boolean viewModelRecommendListValueSizeLessThanOne = false;
        boolean viewModelRecommendListEmpty = true;
        int viewModelRecommendListEmptyViewGONEViewVISIBLE = 0;
        int viewModelRecommendListEmptyViewVISIBLEViewGONE = 0;
        com.chad.library.adapter.base.BaseQuickAdapter viewModelFunctionRecommendAdapter = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.valnovik.http.business.bean.WorkbenchList>> viewModelRecommendListMutableLiveData = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.recommendListMutableLiveData
                    viewModelRecommendListMutableLiveData = viewModel.recommendListMutableLiveData;
                }
            // Re-registering on every pass moves the observer when the viewModel or its LiveData
            // field changes, and null unregisters it. LiveData updates reach this binding only
            // while a lifecycle owner is set.
            updateLiveDataRegistration(0, viewModelRecommendListMutableLiveData);


                if (viewModelRecommendListMutableLiveData != null) {
                    // read viewModel.recommendListMutableLiveData.getValue()
                    viewModelRecommendListValue = viewModelRecommendListMutableLiveData.getValue();
                }


                // read viewModel.recommendListMutableLiveData.getValue() == null
                viewModelRecommendListValueIsNull = (viewModelRecommendListValue) == (null);
            // Bits 0x40 (null) and 0x20 (non-null) record which branch was taken. Only 0x20 lets
            // the size test below run, so size() is never called on null.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelRecommendListValueIsNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.functionRecommendAdapter
                    viewModelFunctionRecommendAdapter = viewModel.functionRecommendAdapter;
                }
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {

                // read viewModel.recommendListMutableLiveData.getValue().size() < 1
                viewModelRecommendListValueSizeLessThanOne = (viewModelRecommendListValue != null ? viewModelRecommendListValue.size() : 0) < 1;
        }

        if ((dirtyFlags & 0x7L) != 0) {

                // a missing or empty list hides the list and shows the empty hint
                if (!viewModelRecommendListValueIsNull) {
                    viewModelRecommendListEmpty = viewModelRecommendListValueSizeLessThanOne;
                }
            // Bits 0x8/0x80 and 0x10/0x100 mark the branch taken. Nothing later in this pass reads
            // them.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelRecommendListEmpty) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }

                viewModelRecommendListEmptyViewGONEViewVISIBLE = ((viewModelRecommendListEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                viewModelRecommendListEmptyViewVISIBLEViewGONE = ((viewModelRecommendListEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The adapter is reset only when the viewModel changes or on a full refresh, not on
            // every list update.
            com.valnovik.base.BindingAdapters.listAdapter(this.commonRecyclerview, viewModelFunctionRecommendAdapter);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Null or empty list: list GONE and hint VISIBLE. Otherwise the reverse.
            this.commonRecyclerview.setVisibility(viewModelRecommendListEmptyViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(viewModelRecommendListEmptyViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
