/*
 * Connects a password-check screen's views to a VerifyPwdViewModel: etOldPwd and viewModel.pwd
 * stay in sync both ways, the field's input type follows viewModel.pwdVisible, tvNext is enabled
 * from viewModel.nextBtnStatus, and the checkbox and two buttons call view-model methods. Every
 * change sets bits in mDirtyFlags under a lock on this object and requests a rebind;
 * executeBindings takes and clears the bits and updates only the views whose inputs changed.
 * LiveData changes arrive through onFieldChange, and view events through the numbered callback
 * objects into the _internalCallback methods.
 */
package com.valnovik.module.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnovik.module.login.BR;
import com.valnovik.module.login.R;

public class FragmentVerifyPwdBindingImpl extends FragmentVerifyPwdBinding implements com.valnovik.module.login.generated.callback.OnCheckedChangeListener.Listener, com.valnovik.module.login.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no bound expressions (title bar, hint, divider) are given slots 5 to
        // 7 of the bindings array so they still become fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.tv_update_hint, 6);
        sViewsWithIds.put(R.id.view_line, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // variables
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    // values
    // listeners
    private OnTextChangedListenerImpl mViewModelOnPwdTextChangedComValnovikBaseBindingAdaptersOnTextChangedListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etOldPwdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called when etOldPwd's text changes; the text is written to viewModel.pwd only when both
        // the view model and its pwd field are non-null, otherwise the edit stays only in the
        // view.
        @Override
        public void onChange() {
            // Inverse of viewModel.pwd.getValue()
            //         is viewModel.pwd.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etOldPwd);
            // localize variables for thread safety
            // viewModel
            com.valnovik.module.login.viewmodel.VerifyPwdViewModel viewModel = mViewModel;
            // viewModel.pwd
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPwd = null;
            // viewModel.pwd != null
            boolean viewModelPwdJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPwd = viewModel.pwd;
                viewModelPwdJavaLangObjectNull = (viewModelPwd) != (null);
                if (viewModelPwdJavaLangObjectNull) {

                    viewModelPwd.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the view tree into an 8-slot array: 0 is the root ScrollView, 1 to 4 the
     * bound views, 5 to 7 the id-only views.
     */
    public FragmentVerifyPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentVerifyPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData slots, matching local ids 0 to 2 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (com.valnovik.base.view.titlebar.CommonTitleBar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            );
        // The bound views' tags are reset to null once found; setRootTag then attaches this
        // binding to the root.
        this.cbPwdVisible.setTag(null);
        this.etOldPwd.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNext.setTag(null);
        this.tvUpdateByFace.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.valnovik.module.login.generated.callback.OnCheckedChangeListener(this, 1);
        // Source ids 2 and 3 are what _internalCallbackOnClick switches on to tell tvNext from
        // tvUpdateByFace.
        mCallback14 = new com.valnovik.module.login.generated.callback.OnClickListener(this, 2);
        mCallback15 = new com.valnovik.module.login.generated.callback.OnClickListener(this, 3);
        // Marks everything dirty so the first executeBindings sets every view and attaches every
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x10 alone is enough because every mask executeBindings
                // tests (0x1f, 0x19, 0x1a, 0x1c, 0x18) contains it, so all branches run.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable belongs to this layout; false tells the caller any other id
        // was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((com.valnovik.module.login.viewmodel.VerifyPwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valnovik.module.login.viewmodel.VerifyPwdViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 lies in masks 0x19, 0x1a, 0x1c and 0x18, so a new view model re-reads all three
            // LiveData fields and the text listener, but not the 0x10-only listener block.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 pwd, 1 pwdVisible, 2
        // nextBtnStatus; any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPwd((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPwdVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelNextBtnStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPwd(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPwd, int fieldId) {
        // LiveData changes report BR._all; any other fieldId leaves the flags alone and returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPwdVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPwdVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNextBtnStatus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNextBtnStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change that lands during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        com.valnovik.module.login.viewmodel.VerifyPwdViewModel viewModel = mViewModel;
        // viewModel.pwd
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPwd = null;
        // viewModel.pwd.getValue()
        java.lang.String viewModelPwdGetValue = null;
        // viewModel.pwdVisible
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPwdVisible = null;
        // viewModel.pwdVisible.getValue()
        java.lang.Boolean viewModelPwdVisibleGetValue = null;
        // safeUnbox(viewModel.pwdVisible.getValue())
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPwdVisibleGetValue = false;
        // viewModel.pwdVisible.getValue() ? 145 : 129
        int viewModelPwdVisibleGetValue145129 = 0;
        // viewModel.nextBtnStatus
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNextBtnStatus = null;
        // viewModel.nextBtnStatus.getValue()
        java.lang.Boolean viewModelNextBtnStatusGetValue = null;
        // viewModel::onPwdTextChanged
        com.valnovik.base.BindingAdapters.OnTextChangedListener viewModelOnPwdTextChangedComValnovikBaseBindingAdaptersOnTextChangedListener = null;

        // 0x1f covers all five input bits; when none is set, no value is read and only the view
        // updates below are checked.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is pwd, view model and full rebind; for example a setViewModel call leaves 0x8,
            // and 0x8 & 0x19 is non-zero, so pwd is read again.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pwd
                        viewModelPwd = viewModel.pwd;
                    }
                    // Registration happens before the value is read and also with null, so the
                    // binding observes only the current view model's pwd and stops observing an
                    // old one.
                    updateLiveDataRegistration(0, viewModelPwd);


                    if (viewModelPwd != null) {
                        // read viewModel.pwd.getValue()
                        viewModelPwdGetValue = viewModelPwd.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pwdVisible
                        viewModelPwdVisible = viewModel.pwdVisible;
                    }
                    updateLiveDataRegistration(1, viewModelPwdVisible);


                    if (viewModelPwdVisible != null) {
                        // read viewModel.pwdVisible.getValue()
                        viewModelPwdVisibleGetValue = viewModelPwdVisible.getValue();
                    }


                    // read safeUnbox(viewModel.pwdVisible.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelPwdVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPwdVisibleGetValue);
                // safeUnbox above turns a missing LiveData or a null value into false, so the
                // field then gets input type 129; only true gives 145.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelPwdVisibleGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.pwdVisible.getValue() ? 145 : 129
                    viewModelPwdVisibleGetValue145129 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelPwdVisibleGetValue) ? (145) : (129));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nextBtnStatus
                        viewModelNextBtnStatus = viewModel.nextBtnStatus;
                    }
                    // Same re-registration as slot 0, for nextBtnStatus in slot 2.
                    updateLiveDataRegistration(2, viewModelNextBtnStatus);


                    if (viewModelNextBtnStatus != null) {
                        // read viewModel.nextBtnStatus.getValue()
                        viewModelNextBtnStatusGetValue = viewModelNextBtnStatus.getValue();
                    }
            }
            // 0x18: the text-changed listener depends only on the view model itself, so only a new
            // view model or a full rebind rebuilds it.
            if ((dirtyFlags & 0x18L) != 0) {

                    // One cached listener object is retargeted to the current view model on each
                    // pass instead of creating a new one.
                    if (viewModel != null) {
                        // read viewModel::onPwdTextChanged
                        viewModelOnPwdTextChangedComValnovikBaseBindingAdaptersOnTextChangedListener = (((mViewModelOnPwdTextChangedComValnovikBaseBindingAdaptersOnTextChangedListener == null) ? (mViewModelOnPwdTextChangedComValnovikBaseBindingAdaptersOnTextChangedListener = new OnTextChangedListenerImpl()) : (mViewModelOnPwdTextChangedComValnovikBaseBindingAdaptersOnTextChangedListener)).setValue(viewModel));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

            if(getBuildSdkInt() >= 3) {

                // Applied whenever pwdVisible or the view model changes, so toggling the checkbox
                // through the view model switches the field's input type.
                this.etOldPwd.setInputType(viewModelPwdVisibleGetValue145129);
            }
        }
        // Listeners are attached only when the full-rebind bit is set, which only invalidateAll
        // does, not on every value change.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            com.valnovik.base.BindingAdapters.onCheckedChanged(this.cbPwdVisible, mCallback13);
            // Only the change hook is set, carrying the inverse listener above, so typing flows
            // back into viewModel.pwd.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOldPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etOldPwdandroidTextAttrChanged);
            this.tvNext.setOnClickListener(mCallback14);
            this.tvUpdateByFace.setOnClickListener(mCallback15);
        }
        // Runs for pwd or view-model changes, pushing the LiveData value into the field; with no
        // view model the text becomes null.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOldPwd, viewModelPwdGetValue);
        }
        // With no view model the listener variable stays null, so the adapter receives no
        // listener.
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            com.valnovik.base.BindingAdapters.onTextChanged(this.etOldPwd, viewModelOnPwdTextChangedComValnovikBaseBindingAdaptersOnTextChangedListener);
        }
        // A null nextBtnStatus or null value unboxes to false and disables tvNext.
        if ((dirtyFlags & 0x1cL) != 0) {
            // api target 1

            this.tvNext.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(viewModelNextBtnStatusGetValue));
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedListenerImpl implements com.valnovik.base.BindingAdapters.OnTextChangedListener{
        /**
         * The view model that onTextChanged forwards to; set through setValue before the listener
         * is handed out.
         */
        private com.valnovik.module.login.viewmodel.VerifyPwdViewModel value;
        public OnTextChangedListenerImpl setValue(com.valnovik.module.login.viewmodel.VerifyPwdViewModel value) {
            this.value = value;
            // Returns null for a null view model so callers get no listener rather than one that
            // would call into null.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(android.text.Editable arg0) {
            this.value.onPwdTextChanged(arg0);
        }
    }
    // callback impls
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        com.valnovik.module.login.viewmodel.VerifyPwdViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Only the new checked state is passed on; the button and sourceId are unused, as the
            // checkbox is the only view on this callback.
            viewModel.onPwdVisibleChanged(callbackArg_1);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 2 is tvNext, id 3 tvUpdateByFace; each call is skipped when no view model is set, and
        // other ids do nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.valnovik.module.login.viewmodel.VerifyPwdViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onNextClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.valnovik.module.login.viewmodel.VerifyPwdViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onFaceUpdateClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pwd
        flag 1 (0x2L): viewModel.pwdVisible
        flag 2 (0x4L): viewModel.nextBtnStatus
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.pwdVisible.getValue() ? 145 : 129
        flag 6 (0x40L): viewModel.pwdVisible.getValue() ? 145 : 129
    flag mapping end*/
}
