/*
 * Keeps the settings screen in step with a SettingViewModel through a bitmask of dirty flags.
 * setViewModel, a change of the view model's newVersionAvailable LiveData and invalidateAll each
 * set one bit. executeBindings takes the mask and clears it under the lock, then writes only what
 * those bits touch. The three click listeners are built once in the constructor and all lead into
 * _internalCallbackOnClick, which calls a view-model method chosen by source id. The LiveData is
 * watched through local field slot 0, so its changes arrive in onFieldChange.
 */
package com.valnovik.module.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.mine.BR;
import com.valnovik.module.mine.R;

/**
 * Binds fragment_setting to a SettingViewModel: the password, notification and about rows forward
 * clicks to the view model, and newVersionAvailable drives the about row's badge.
 */
public class FragmentSettingBindingImpl extends FragmentSettingBinding implements com.valnovik.module.mine.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression, mapped to their slots in the bindings
        // array. Slots 0 to 4 hold the views found through binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.tv_font_size, 6);
        sViewsWithIds.put(R.id.mpv_font_size, 7);
        sViewsWithIds.put(R.id.rl_clear_cache_container, 8);
        sViewsWithIds.put(R.id.tv_cache_size, 9);
        sViewsWithIds.put(R.id.tv_about_title, 10);
        sViewsWithIds.put(R.id.tv_about, 11);
        sViewsWithIds.put(R.id.tv_logout, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final com.valnovik.base.view.MarkPointView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, one slot for each index from 0 to 12 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding can watch. Slot 0 holds
        // newVersionAvailable.
        super(bindingComponent, root, 1
            , (com.valnovik.base.view.MarkPointView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.valnovik.base.view.titlebar.CommonTitleBar) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (com.valnovik.base.view.MarkPointView) bindings[4];
        this.mboundView4.setTag(null);
        this.rlAbout.setTag(null);
        this.tvNotification.setTag(null);
        // Stores this binding on the root view, so a later bind or getBinding call on that view
        // returns it.
        setRootTag(root);
        // listeners
        mCallback2 = new com.valnovik.module.mine.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.valnovik.module.mine.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.valnovik.module.mine.generated.callback.OnClickListener(this, 3);
        // Marks everything dirty, so the first pass also attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are assigned here, not ORed in. 0x4 alone makes executeBindings run
                // every block, because both masks it tests include that bit.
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
        // Only viewModel is bound here. Any other id returns false, so the caller knows it was not
        // taken.
        if (BR.viewModel == variableId) {
            setViewModel((com.valnovik.module.mine.viewmodel.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.valnovik.module.mine.viewmodel.SettingViewModel ViewModel) {
        // Null is accepted. executeBindings then drops the LiveData observer and calls
        // mboundView4.setForceShow(false).
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 reruns the newVersionAvailable block but not the listener block, which waits
            // for bit 0x4.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field, so changes reported for any other slot are
                // ignored.
                return onChangeViewModelNewVersionAvailable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNewVersionAvailable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelNewVersionAvailable, int fieldId) {
        // A LiveData change is reported with BR._all. Bit 0x1 is set, and returning true asks for
        // a rebind.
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
            // The flags are read and zeroed in one locked step. A change that lands during this
            // pass therefore sets fresh bits and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valnovik.module.mine.viewmodel.SettingViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelNewVersionAvailableGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNewVersionAvailableGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNewVersionAvailable = null;

        // 0x7 covers all three bits. Any of them means the LiveData may hold a new value or belong
        // to a new view model, so it is read again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.newVersionAvailable
                    viewModelNewVersionAvailable = viewModel.newVersionAvailable;
                }
                // Moves the observer in slot 0 to the current LiveData, or drops it when the view
                // model or its field is null. The LiveData is observed only once a lifecycle owner
                // has been set on the binding.
                updateLiveDataRegistration(0, viewModelNewVersionAvailable);


                // With no LiveData the value stays null, and safeUnbox below turns a null Boolean
                // into false. So a missing view model and a missing value both read as false.
                if (viewModelNewVersionAvailable != null) {
                    // read viewModel.newVersionAvailable.getValue()
                    viewModelNewVersionAvailableGetValue = viewModelNewVersionAvailable.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.newVersionAvailable.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelNewVersionAvailableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNewVersionAvailableGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(mCallback1);
            // Source id 1 is mboundView1 (onUpdatePwdClick), 2 is tvNotification
            // (onNotificationClick) and 3 is rlAbout (onAboutClick). These listeners are set only
            // on a full invalidate, which the constructor always triggers.
            this.rlAbout.setOnClickListener(mCallback3);
            this.tvNotification.setOnClickListener(mCallback2);
        }
        // Example: the LiveData posts true, so the flags become 0x1. 0x1 & 0x7 is nonzero, so the
        // value is read and setForceShow(true) runs. 0x1 & 0x4 is zero, so the listeners are left
        // as they are.
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            this.mboundView4.setForceShow(androidxDatabindingViewDataBindingSafeUnboxViewModelNewVersionAvailableGetValue);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case first copies mViewModel into a local. The null check and the call then see the
        // same object even if setViewModel runs meanwhile. With no view model the click does
        // nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.valnovik.module.mine.viewmodel.SettingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onNotificationClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.valnovik.module.mine.viewmodel.SettingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onUpdatePwdClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.valnovik.module.mine.viewmodel.SettingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onAboutClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.newVersionAvailable
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
