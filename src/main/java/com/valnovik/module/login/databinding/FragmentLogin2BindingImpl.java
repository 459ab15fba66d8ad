/*
 * Keeps fragment_login2's views in step with LoginViewModel2. Account and password text flow both
 * ways through the model's MutableLiveData fields, the password input type follows
 * pwdVisibleStatus, and clicks, focus changes and the visibility toggle are forwarded to model
 * methods. setViewModel, invalidateAll and the onFieldChange handlers record changes as bits in
 * mDirtyFlags under this object's lock. requestRebind then schedules executeBindings, which takes
 * a snapshot of the bits, clears them and refreshes only the views those bits cover.
 * executeBindings also redoes the LiveData observer registrations, so a new model is watched from
 * the next pass on.
 */
package com.valnovik.module.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valnovik.module.login.BR;
import com.valnovik.module.login.R;

public class FragmentLogin2BindingImpl extends FragmentLogin2Binding implements com.valnovik.module.login.generated.callback.OnClickListener.Listener, com.valnovik.module.login.generated.callback.OnCheckedChangeListener1.Listener {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression. Each value is that view's slot in the
     * bindings array, 6 to 11, after slot 0 for the root and slots 1 to 5 for the expression-bound
     * views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_login_logo, 6);
        sViewsWithIds.put(R.id.tv_login_welcome, 7);
        sViewsWithIds.put(R.id.view_edit_bg, 8);
        sViewsWithIds.put(R.id.view_edit_line, 9);
        sViewsWithIds.put(R.id.iv_input_icon, 10);
        sViewsWithIds.put(R.id.tv_login, 11);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Built in the constructor with source id 2. _internalCallbackOnClick routes that id to
     * onForgetPwdClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Built with source id 3, which _internalCallbackOnClick routes to onFaceLoginClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    /**
     * Built with source id 1, which goes to _internalCallbackOnCheckedChanged1 and then to
     * onPwdVisibleChanged.
     */
    @Nullable
    private final com.valnovik.base.view.CheckImageView.OnCheckedChangeListener mCallback10;
    // listeners
    private OnFocusChangeListenerImpl mViewModelOnPwdEditTextFocusChangedAndroidViewViewOnFocusChangeListener;
    /**
     * Both focus listener holders are created on first need in executeBindings and then reused,
     * being pointed at the current model through setValue.
     */
    private OnFocusChangeListenerImpl1 mViewModelOnAccountEditTextFocusChangedAndroidViewViewOnFocusChangeListener;
    /**
     * Fires on each edit through the text watcher that executeBindings installs on etLoginAccount.
     * It pushes the text into _loginAccount and does nothing if the model or that field is null.
     */
    private InverseBindingListener etLoginAccountandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel._loginAccount.getValue()
            //         is viewModel._loginAccount.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etLoginAccount);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.valnovik.module.login.viewmodel.LoginViewModel2 viewModel = mViewModel;
            // viewModel._loginAccount
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMLoginAccount = null;
            // viewModel._loginAccount != null
            boolean viewModelMLoginAccountJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMLoginAccount = viewModel._loginAccount;

                viewModelMLoginAccountJavaLangObjectNull = (viewModelMLoginAccount) != (null);
                if (viewModelMLoginAccountJavaLangObjectNull) {




                    // The LiveData change then sets flag 0x4 and rebinds etLoginAccount.
                    // TextViewBindingAdapter.setText skips text equal to what the view already
                    // shows, so the edit is not written back into the view.
                    viewModelMLoginAccount.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as the account listener, pushing etLoginPwd's text into mLoginPwd. The
     * resulting flag 0x1 rebind finds the text unchanged and leaves the view alone.
     */
    private InverseBindingListener etLoginPwdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mLoginPwd.getValue()
            //         is viewModel.mLoginPwd.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etLoginPwd);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mLoginPwd
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMLoginPwd = null;
            // viewModel.mLoginPwd != null
            boolean viewModelMLoginPwdJavaLangObjectNull = false;
            // viewModel
            com.valnovik.module.login.viewmodel.LoginViewModel2 viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMLoginPwd = viewModel.mLoginPwd;

                viewModelMLoginPwdJavaLangObjectNull = (viewModelMLoginPwd) != (null);
                if (viewModelMLoginPwdJavaLangObjectNull) {




                    viewModelMLoginPwd.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentLogin2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 12-slot array. Slots 0 to 5 come from the views
        // tagged for binding and slots 6 to 11 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentLogin2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData slots. It matches local field ids 0 to 2 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (com.valnovik.base.view.CheckImageView) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.cbPwdVisible.setTag(null);
        this.etLoginAccount.setTag(null);
        this.etLoginPwd.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvForgetPwd.setTag(null);
        this.tvLoginByFace.setTag(null);
        // Stores this binding on the root view so that a later DataBindingUtil lookup on that view
        // returns it.
        setRootTag(root);
        // listeners
        mCallback11 = new com.valnovik.module.login.generated.callback.OnClickListener(this, 2);
        mCallback12 = new com.valnovik.module.login.generated.callback.OnClickListener(this, 3);
        mCallback10 = new com.valnovik.module.login.generated.callback.OnCheckedChangeListener1(this, 1);
        // The field initializer set every bit, but invalidateAll overwrites that with 0x10. That
        // one bit is enough for the first pass to do everything, including installing the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask that executeBindings tests (0x19, 0x18, 0x1a, 0x1c and
                // 0x10 itself), so this bit alone forces a full refresh. Assigning rather than
                // OR-ing drops other pending bits, which the full refresh covers anyway.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits set by LiveData changes. There are no
            // child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the only variable this layout knows. Any other id returns false so the
        // caller can tell the variable was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.valnovik.module.login.viewmodel.LoginViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valnovik.module.login.viewmodel.LoginViewModel2 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in masks 0x19, 0x18, 0x1a and 0x1c. A new model therefore rereads all
            // three LiveData fields, rebuilds the focus listeners and re-registers the observers.
            // The 0x10-only block of fixed listeners is not run again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for password, 1 for
        // visibility, 2 for account. The cast in each case depends on that slot mapping.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMLoginPwd((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPwdVisibleStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelLoginAccount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMLoginPwd(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMLoginPwd, int fieldId) {
        // A LiveData change arrives here with BR._all, and any other fieldId is ignored. Returning
        // true makes the caller request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPwdVisibleStatus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPwdVisibleStatus, int fieldId) {
        // Sets bit 0x2, which only mask 0x1a reads.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoginAccount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLoginAccount, int fieldId) {
        // Sets bit 0x4, which only mask 0x1c reads.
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
        // The bits are copied and cleared together under the lock. A change that arrives during
        // this pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMLoginPwdGetValue = null;
        int viewModelPwdVisibleStatusViewInputTypePasswordViewInputTypeTextVisible = 0;
        java.lang.String viewModelLoginAccountGetValue = null;
        com.valnovik.module.login.viewmodel.LoginViewModel2 viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMLoginPwd = null;
        java.lang.Boolean viewModelPwdVisibleStatusGetValue = null;
        boolean viewModelPwdVisibleStatusViewInputTypePassword = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPwdVisibleStatus = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLoginAccount = null;
        OnFocusChangeListenerImpl viewModelOnPwdEditTextFocusChangedAndroidViewViewOnFocusChangeListener = null;
        OnFocusChangeListenerImpl1 viewModelOnAccountEditTextFocusChangedAndroidViewViewOnFocusChangeListener = null;
        boolean androidOsBuildVERSIONSDK_INTInteger5 = false;

        // 0x1f covers flags 0 to 4. Flags 5 and 6 are only ever set below, on the local copy.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is password (0x1), model (0x8) and full refresh (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mLoginPwd
                        viewModelMLoginPwd = viewModel.mLoginPwd;
                    }
                    // Points observer slot 0 at the current password LiveData and releases any
                    // earlier one. With a null model, null is passed and the slot simply ends up
                    // unregistered.
                    updateLiveDataRegistration(0, viewModelMLoginPwd);


                    if (viewModelMLoginPwd != null) {
                        // read viewModel.mLoginPwd.getValue()
                        viewModelMLoginPwdGetValue = viewModelMLoginPwd.getValue();
                    }
            }
            // 0x18 is model plus full refresh, because the focus listeners depend only on which
            // model is set. With a null model both locals stay null.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::onPwdEditTextFocusChanged
                        if (mViewModelOnPwdEditTextFocusChangedAndroidViewViewOnFocusChangeListener == null) {
                            mViewModelOnPwdEditTextFocusChangedAndroidViewViewOnFocusChangeListener = new OnFocusChangeListenerImpl();
                        }
                        // setValue returns the holder here because the model is non-null.
                        viewModelOnPwdEditTextFocusChangedAndroidViewViewOnFocusChangeListener = mViewModelOnPwdEditTextFocusChangedAndroidViewViewOnFocusChangeListener.setValue(viewModel);
                        // read viewModel::onAccountEditTextFocusChanged
                        if (mViewModelOnAccountEditTextFocusChangedAndroidViewViewOnFocusChangeListener == null) {
                            mViewModelOnAccountEditTextFocusChangedAndroidViewViewOnFocusChangeListener = new OnFocusChangeListenerImpl1();
                        }
                        viewModelOnAccountEditTextFocusChangedAndroidViewViewOnFocusChangeListener = mViewModelOnAccountEditTextFocusChangedAndroidViewViewOnFocusChangeListener.setValue(viewModel);
                    }
            }
            // 0x1a is visibility (0x2), model and full refresh.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pwdVisibleStatus
                        viewModelPwdVisibleStatus = viewModel.pwdVisibleStatus;
                    }
                    updateLiveDataRegistration(1, viewModelPwdVisibleStatus);


                    // If the LiveData or its value is null, safeUnbox turns the null into false,
                    // so the chosen input type is the masked password one.
                    if (viewModelPwdVisibleStatus != null) {
                        // read viewModel.pwdVisibleStatus.getValue()
                        viewModelPwdVisibleStatusGetValue = viewModelPwdVisibleStatus.getValue();
                    }

                    // read safeUnbox(viewModel.pwdVisibleStatus.getValue())
                    viewModelPwdVisibleStatusViewInputTypePassword = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPwdVisibleStatusGetValue);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelPwdVisibleStatusViewInputTypePassword) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // visible password text when shown, masked password text otherwise
                    viewModelPwdVisibleStatusViewInputTypePasswordViewInputTypeTextVisible = ((viewModelPwdVisibleStatusViewInputTypePassword) ? (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD));
                    // read getBuildSdkInt() >= 3
                    androidOsBuildVERSIONSDK_INTInteger5 = (getBuildSdkInt()) >= (3);
            }
            // 0x1c is account (0x4), model and full refresh.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel._loginAccount
                        viewModelLoginAccount = viewModel._loginAccount;
                    }
                    updateLiveDataRegistration(2, viewModelLoginAccount);


                    if (viewModelLoginAccount != null) {
                        // read viewModel._loginAccount.getValue()
                        viewModelLoginAccountGetValue = viewModelLoginAccount.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only on a full refresh. These listeners and watchers hold this binding's
            // callbacks, not the model, and each callback reads mViewModel when it fires, so a
            // model change does not need them reinstalled.
            com.valnovik.base.BindingAdapters.onImageCheckedChanged(this.cbPwdVisible, mCallback10);
            // The last argument is invoked after each text change, and that call runs the inverse
            // listener that writes the text into the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLoginAccount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLoginAccountandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLoginPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLoginPwdandroidTextAttrChanged);
            this.tvForgetPwd.setOnClickListener(mCallback11);
            this.tvLoginByFace.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // If the model or its value is null, null is passed on as the account text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLoginAccount, viewModelLoginAccountGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // With no model, both listener locals are null, so null is what reaches the adapter.
            com.valnovik.base.BindingAdapters.onFocusChanged(this.etLoginAccount, (android.view.View.OnFocusChangeListener) viewModelOnAccountEditTextFocusChangedAndroidViewViewOnFocusChangeListener);
            com.valnovik.base.BindingAdapters.onFocusChanged(this.etLoginPwd, (android.view.View.OnFocusChangeListener) viewModelOnPwdEditTextFocusChangedAndroidViewViewOnFocusChangeListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            if (androidOsBuildVERSIONSDK_INTInteger5) {
                // This branch runs only when the SDK check above passed.
                this.etLoginPwd.setInputType(viewModelPwdVisibleStatusViewInputTypePasswordViewInputTypeTextVisible);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Runs for mask 0x19 and writes mLoginPwd's value, which is null when the model or
            // field is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLoginPwd, viewModelMLoginPwdGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.valnovik.module.login.viewmodel.LoginViewModel2 viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;



        // sourceId is the id each OnClickListener was built with in the constructor. Id 1 belongs
        // to the checked-change callback and never reaches this switch.
        switch(sourceId) {
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {



                    viewModel.onForgetPwdClick();
                }
                break;
            }
            case 3: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onFaceLoginClick();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged1(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.valnovik.module.login.viewmodel.LoginViewModel2 viewModel = mViewModel;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Forwards the new checked state. With no model set, the toggle has no effect here.
        if (viewModelJavaLangObjectNull) {



            viewModel.onPwdVisibleChanged(callbackArg_1);
        }
    }
    /**
     * Forwards account focus changes to the model it last received. setValue returns null for a
     * null model and returns itself otherwise.
     */
    public static class OnFocusChangeListenerImpl1 implements android.view.View.OnFocusChangeListener{
        private com.valnovik.module.login.viewmodel.LoginViewModel2 value;
        public OnFocusChangeListenerImpl1 setValue(com.valnovik.module.login.viewmodel.LoginViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }
            @Override
            public void onFocusChange(android.view.View arg0,boolean arg1) {
 
                // executeBindings installs this holder only after calling setValue with a non-null
                // model.
                this.value.onAccountEditTextFocusChanged(arg0,arg1); 
            }
    }
    /**
     * Same pattern as the account holder, but for the password field, calling
     * onPwdEditTextFocusChanged.
     */
    public static class OnFocusChangeListenerImpl implements android.view.View.OnFocusChangeListener{
        private com.valnovik.module.login.viewmodel.LoginViewModel2 value;
        public OnFocusChangeListenerImpl setValue(com.valnovik.module.login.viewmodel.LoginViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }
            @Override
            public void onFocusChange(android.view.View arg0,boolean arg1) {
 
                this.value.onPwdEditTextFocusChanged(arg0,arg1); 
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mLoginPwd
        flag 1 (0x2L): viewModel.pwdVisibleStatus
        flag 2 (0x4L): viewModel._loginAccount
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): safeUnbox(viewModel.pwdVisibleStatus.getValue()) is false
        flag 6 (0x40L): safeUnbox(viewModel.pwdVisibleStatus.getValue()) is true
    flag mapping end*/
}
