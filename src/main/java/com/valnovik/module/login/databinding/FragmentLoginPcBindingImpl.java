/*
 * Binds the login-on-PC screen layout to a LoginPcViewModel. The constructor locates the views,
 * attaches two click callbacks and requests a first full bind. Changes to the view model or to its
 * loginToken and errorTip LiveData set bits in mDirtyFlags. executeBindings then reads and clears
 * those bits and refreshes only the affected views. Clicks come back through
 * _internalCallbackOnClick, which forwards them to the current view model.
 */
package com.valnovik.module.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnovik.module.login.BR;
import com.valnovik.module.login.R;

public class FragmentLoginPcBindingImpl extends FragmentLoginPcBinding implements com.valnovik.module.login.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array. Slots 4–7 come from this table, slot 0
        // is the root, and mapBindings fills slots 1–3 from views tagged in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 4);
        sViewsWithIds.put(R.id.iv_pc_image, 5);
        sViewsWithIds.put(R.id.tv_first_tip, 6);
        sViewsWithIds.put(R.id.tv_second_tip, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Built once in the constructor and reused. Their numeric ids identify which button fired when
     * _internalCallbackOnClick is called.
     */
    private final android.view.View.OnClickListener mCallback8;

    public FragmentLoginPcBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, covering slots 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentLoginPcBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed fields. loginToken uses local id 0 and errorTip uses local
        // id 1, matching onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that were used to find these views during mapping.
        this.mboundView0.setTag(null);
        this.tvErrorTip.setTag(null);
        this.tvLoginPc.setTag(null);
        this.tvReScan.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.valnovik.module.login.generated.callback.OnClickListener(this, 2);
        // The id passed here is the sourceId handed back on click: 2 for the login button, 1 for
        // re-scan.
        mCallback8 = new com.valnovik.module.login.generated.callback.OnClickListener(this, 1);
        // Schedules the first bind so the views reflect the view model before they are shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone triggers a full refresh because the 0xd, 0xe and 0x8 masks in
                // executeBindings all contain that bit. Every branch runs, including attaching the
                // listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set while a bind was being executed, means work is still
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is recognised. Any other id returns false so the caller can
        // tell it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.valnovik.module.login.viewmodel.LoginPcViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valnovik.module.login.viewmodel.LoginPcViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 falls inside both the 0xd and 0xe masks. Replacing the view model therefore
            // re-reads both LiveData values and moves the observers onto the new instances.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration: 0 is loginToken and 1 is
        // errorTip. Unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoginToken((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelErrorTip((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoginToken(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLoginToken, int fieldId) {
        // A LiveData change always arrives as BR._all. Returning true tells the base class to
        // schedule a rebind for the bit just set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorTip(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelErrorTip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flags under the lock. A change that lands during this pass
            // sets fresh bits and produces another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelLoginTokenGetValueIsNotNull = false;
        com.valnovik.module.login.viewmodel.LoginPcViewModel viewModel = mViewModel;
        java.lang.String viewModelErrorTipGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLoginToken = null;
        int viewModelErrorTipGetValueViewINVISIBLEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelErrorTip = null;
        java.lang.String viewModelLoginTokenGetValue = null;
        boolean viewModelErrorTipGetValueIsNull = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is loginToken (0x1), viewModel (0x4) or full refresh (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                    // read viewModel.loginToken
                    viewModelLoginToken = (viewModel != null) ? viewModel.loginToken : null;
                    // Points the observer for slot 0 at the current loginToken. With a null view
                    // model this passes null, so nothing is observed.
                    updateLiveDataRegistration(0, viewModelLoginToken);
                    if (viewModelLoginToken != null) {
                        // read viewModel.loginToken.getValue()
                        viewModelLoginTokenGetValue = viewModelLoginToken.getValue();
                    }
                    // read viewModel.loginToken.getValue() != null
                    viewModelLoginTokenGetValueIsNotNull = ((viewModelLoginTokenGetValue) != (null));
            }
            // 0xe is errorTip (0x2), viewModel (0x4) or full refresh (0x8).
            if ((dirtyFlags & 0xeL) != 0) {

                    // read viewModel.errorTip
                    viewModelErrorTip = (viewModel != null) ? viewModel.errorTip : null;
                    updateLiveDataRegistration(1, viewModelErrorTip);
                    if (viewModelErrorTip != null) {
                        // read viewModel.errorTip.getValue()
                        viewModelErrorTipGetValue = viewModelErrorTip.getValue();
                    }
                    // read viewModel.errorTip.getValue() == null
                    viewModelErrorTipGetValueIsNull = ((viewModelErrorTipGetValue) == (null));
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelErrorTipGetValueIsNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.errorTip.getValue() == null ? View.INVISIBLE : View.VISIBLE
                    viewModelErrorTipGetValueViewINVISIBLEViewVISIBLE = ((viewModelErrorTipGetValueIsNull) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
        }
        // With no error text, the TextView gets null and becomes INVISIBLE, which keeps its layout
        // space. Any non-null value, even an empty string, is shown as VISIBLE.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvErrorTip, viewModelErrorTipGetValue);
            this.tvErrorTip.setVisibility(viewModelErrorTipGetValueViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The login button is enabled only while the token value is non-null. A null view
            // model or an unset token leaves it disabled.
            this.tvLoginPc.setEnabled(viewModelLoginTokenGetValueIsNotNull);
        }
        // The callbacks never change, so they are attached only on a full refresh and not on every
        // LiveData change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.tvLoginPc.setOnClickListener(mCallback9);
            this.tvReScan.setOnClickListener(mCallback8);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.valnovik.module.login.viewmodel.LoginPcViewModel viewModel = mViewModel;


                // mViewModel is read into a local once, so a concurrent setViewModel cannot null
                // it between the check and the call. A click with no view model does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onLoginBtnClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.valnovik.module.login.viewmodel.LoginPcViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Same null-guarded pattern as the login button, reached from tvReScan via
                    // callback id 1.
                    viewModel.onReScanClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loginToken
        flag 1 (0x2L): viewModel.errorTip
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.errorTip.getValue() == null ? View.INVISIBLE : View.VISIBLE
        flag 5 (0x20L): viewModel.errorTip.getValue() == null ? View.INVISIBLE : View.VISIBLE
    flag mapping end*/
}
