/*
 * Connects a verify-code screen's views to a VerifyCodeViewModel through AndroidX data binding.
 * Setting the view model, or a change in any of its four LiveData fields, sets bits in mDirtyFlags
 * and requests a rebind. executeBindings then reads and clears those bits and updates only the
 * views that depend on them. Clicks on the send-code and next views go through two OnClickListener
 * instances, which route by source id into _internalCallbackOnClick and on to the view model. Text
 * typed into the code field flows back into viewModel.code through the inverse listener, and also
 * reaches onCodeTextChanged through OnTextChangedListenerImpl. Until setViewModel receives a
 * non-null model, clicks do nothing and the bound values fall back to null, false or zero.
 */
package com.valnovik.module.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnovik.module.login.BR;
import com.valnovik.module.login.R;

/**
 * Implements the callback Listener interface so that both click listeners can call back into this
 * binding with their source id.
 */
public class FragmentVerifyCodeBindingImpl extends FragmentVerifyCodeBinding implements com.valnovik.module.login.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that carry no binding expressions to their slots in the bindings array, so
        // mapBindings can find them. Slots 5 to 9 follow the root at 0 and the four bound views at
        // 1 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.tv_code_hint, 6);
        sViewsWithIds.put(R.id.tv_send_phone_title, 7);
        sViewsWithIds.put(R.id.cv_send_code, 8);
        sViewsWithIds.put(R.id.view_line, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    private OnTextChangedListenerImpl mViewModelOnCodeTextChangedComValnovikBaseBindingAdaptersOnTextChangedListener;

    public FragmentVerifyCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an array of 10 views. Each view sits at
        // the index used by the constructor's casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentVerifyCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, one per LiveData, matching ids 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.EditText) bindings[3]
            , (com.valnovik.base.view.titlebar.CommonTitleBar) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[9]
            );
        // Clears the tags that marked these views for lookup, once mapBindings has located them.
        this.etCode.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNext.setTag(null);
        this.tvSendCode.setTag(null);
        this.tvSendPhone.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.valnovik.module.login.generated.callback.OnClickListener(this, 1);
        mCallback7 = new com.valnovik.module.login.generated.callback.OnClickListener(this, 2);
        // Forces a first full pass, so the listeners and text watcher get attached even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns flag 5 (0x20) instead of OR-ing it. Every mask tested in executeBindings
                // contains 0x20, so this one bit makes the next pass recompute every binding.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit is still set, that is, between a change and the
            // next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id returns false, so the caller
        // learns that this layout does not declare it.
        if (BR.viewModel == variableId) {
            setViewModel((com.valnovik.module.login.viewmodel.VerifyCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valnovik.module.login.viewmodel.VerifyCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 4 (0x10) is part of every field mask (0x31, 0x32, 0x34, 0x38, 0x30). A new
            // model therefore rereads all four LiveData fields and moves the observers to the new
            // instances.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration: 0 nextBtnStatus, 1 mobile,
        // 2 code, 3 countDown. Unknown ids return false, and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNextBtnStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMobile((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelCountDown((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNextBtnStatus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNextBtnStatus, int fieldId) {
        // A LiveData change arrives as BR._all. Returning true after setting the bit tells the
        // base class to schedule a rebind; any other fieldId is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMobile(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMobile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCountDown(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelCountDown, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A change that lands while this pass runs
        // sets fresh bits and triggers another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMobileGetValue = null;
        com.valnovik.module.login.viewmodel.VerifyCodeViewModel viewModel = mViewModel;
        com.valnovik.base.BindingAdapters.OnTextChangedListener viewModelOnCodeTextChangedComValnovikBaseBindingAdaptersOnTextChangedListener = null;
        java.lang.Boolean viewModelNextBtnStatusGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNextBtnStatusGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNextBtnStatus = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMobile = null;
        java.lang.String viewModelCodeGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCountDownGetValueLong0L = false;
        androidx.lifecycle.MutableLiveData<java.lang.Long> viewModelCountDown = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
        java.lang.Long viewModelCountDownGetValue = null;

        // 0x3f covers flags 0 to 5, that is, every field plus the view model and the
        // full-invalidate bit.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 is nextBtnStatus (0x1) plus viewModel (0x10) plus full invalidate (0x20).
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nextBtnStatus
                        viewModelNextBtnStatus = viewModel.nextBtnStatus;
                    }
                    // Moves the observer for slot 0 to the current LiveData, or removes it when
                    // the view model or field is null.
                    updateLiveDataRegistration(0, viewModelNextBtnStatus);

                    // If either the LiveData or its value is null, the Boolean stays null and
                    // safeUnbox turns it into false, so tvNext ends up disabled.
                    if (viewModelNextBtnStatus != null) {
                        // read viewModel.nextBtnStatus.getValue()
                        viewModelNextBtnStatusGetValue = viewModelNextBtnStatus.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.nextBtnStatus.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelNextBtnStatusGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNextBtnStatusGetValue);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mobile
                        viewModelMobile = viewModel.mobile;
                    }
                    updateLiveDataRegistration(1, viewModelMobile);

                    if (viewModelMobile != null) {
                        // read viewModel.mobile.getValue()
                        viewModelMobileGetValue = viewModelMobile.getValue();
                    }
            }
            // safeUnbox maps a null countdown to 0, which counts as finished. For example, a value
            // of 30 gives false: the send view is disabled and shows login_count_down formatted
            // with 30. A value of 0 or less gives true: the view is enabled and shows
            // login_send_code.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.countDown
                        viewModelCountDown = viewModel.countDown;
                    }
                    updateLiveDataRegistration(3, viewModelCountDown);

                    if (viewModelCountDown != null) {
                        // read viewModel.countDown.getValue()
                        viewModelCountDownGetValue = viewModelCountDown.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.countDown.getValue()) <= 0L
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCountDownGetValueLong0L = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelCountDownGetValue)) <= 0L;
                // Flags 6 (0x40) and 7 (0x80) go only into the local copy. They pick which string
                // below gets resolved and never reach mDirtyFlags.
                if((dirtyFlags & 0x38L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelCountDownGetValueLong0L) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
            if ((dirtyFlags & 0x30L) != 0) {

                    // Reuses one cached listener object and points it at the current model on each
                    // pass, instead of allocating a new one.
                    if (viewModel != null) {
                        // read viewModel::onCodeTextChanged
                        viewModelOnCodeTextChangedComValnovikBaseBindingAdaptersOnTextChangedListener = (((mViewModelOnCodeTextChangedComValnovikBaseBindingAdaptersOnTextChangedListener == null) ? (mViewModelOnCodeTextChangedComValnovikBaseBindingAdaptersOnTextChangedListener = new com.valnovik.module.login.databinding.FragmentVerifyCodeBindingImpl.OnTextChangedListenerImpl()) : mViewModelOnCodeTextChangedComValnovikBaseBindingAdaptersOnTextChangedListener).setValue(viewModel));
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.code
                        viewModelCode = viewModel.code;
                    }
                    updateLiveDataRegistration(2, viewModelCode);

                    if (viewModelCode != null) {
                        // read viewModel.code.getValue()
                        viewModelCodeGetValue = viewModelCode.getValue();
                    }
            }
        }
        java.lang.String stringViewTvSendCodeAndroidStringLoginCountDownViewModelCountDownGetValue = null;
        java.lang.String stringViewTvSendCodeAndroidStringLoginSendCode = null;
        java.lang.String viewModelCountDownText = null;
        // The format string is loaded only while counting down, with the remaining value as its
        // argument.
        if ((dirtyFlags & 0x40L) != 0) {

            stringViewTvSendCodeAndroidStringLoginCountDownViewModelCountDownGetValue = tvSendCode.getResources().getString(R.string.login_count_down, viewModelCountDownGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            if (androidxDatabindingViewDataBindingSafeUnboxViewModelCountDownGetValueLong0L) {
                stringViewTvSendCodeAndroidStringLoginSendCode = tvSendCode.getResources().getString(R.string.login_send_code);
            }
            // countdown finished: "send code" text, otherwise the remaining countdown
            viewModelCountDownText = androidxDatabindingViewDataBindingSafeUnboxViewModelCountDownGetValueLong0L ? stringViewTvSendCodeAndroidStringLoginSendCode : stringViewTvSendCodeAndroidStringLoginCountDownViewModelCountDownGetValue;
        }

        if ((dirtyFlags & 0x34L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the text already matches.
            // Because of this, the inverse listener's write back to viewModel.code does not keep
            // resetting the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, viewModelCodeGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            com.valnovik.base.BindingAdapters.onTextChanged(this.etCode, viewModelOnCodeTextChangedComValnovikBaseBindingAdaptersOnTextChangedListener);
        }
        // Flag 5 is set only by invalidateAll. So the text watcher and both click listeners are
        // attached on full passes, not on every field change.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCodeandroidTextAttrChanged);
            this.tvNext.setOnClickListener(mCallback7);
            this.tvSendCode.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The button's enabled state follows nextBtnStatus, and null counts as false.
            this.tvNext.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelNextBtnStatusGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Send is enabled only when the countdown has reached zero or below.
            this.tvSendCode.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelCountDownGetValueLong0L);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSendCode, viewModelCountDownText);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSendPhone, viewModelMobileGetValue);
        }
    }
    // callback impls
    @SuppressWarnings("deprecation")
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {

         // sourceId is the id given to each OnClickListener in the constructor. With no view
         // model, the click is dropped.
         switch(sourceId) {
            case 1: {
              // localize variables for thread safety
              // viewModel
              com.valnovik.module.login.viewmodel.VerifyCodeViewModel viewModel = mViewModel;
              // viewModel != null
              boolean viewModelJavaLangObjectNull = false;

              viewModelJavaLangObjectNull = (viewModel) != (null);
              if (viewModelJavaLangObjectNull) {

                viewModel.onRequestCodeClick();
              }
              break;
            }
            case 2: {
              // localize variables for thread safety
              // viewModel
              com.valnovik.module.login.viewmodel.VerifyCodeViewModel viewModel = mViewModel;
              // viewModel != null
              boolean viewModelJavaLangObjectNull = false;

              viewModelJavaLangObjectNull = (viewModel) != (null);
              if (viewModelJavaLangObjectNull) {

                viewModel.onNextClick();
              }
              break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedListenerImpl implements com.valnovik.base.BindingAdapters.OnTextChangedListener{
        private com.valnovik.module.login.viewmodel.VerifyCodeViewModel value;
        /**
         * Returns null when value is null, so the adapter receives no listener rather than one
         * that would dereference a null model.
         */
        public OnTextChangedListenerImpl setValue(com.valnovik.module.login.viewmodel.VerifyCodeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(android.text.Editable arg0) {
            // value is never null here when the listener comes from executeBindings, since
            // setValue there is only reached with a non-null model.
            value.onCodeTextChanged(arg0);
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the EditText text changes. It writes the current text into viewModel.code, and
        // that change sets flag 0x4 and feeds the same text back through setText.
        @Override
        public void onChange() {
            // Inverse of viewModel.code
            //         is viewModel.code.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
            // localize variables for thread safety
            // viewModel.code != null
            boolean viewModelCodeJavaLangObjectNull = false;
            // viewModel
            com.valnovik.module.login.viewmodel.VerifyCodeViewModel viewModel = mViewModel;
            // viewModel.code
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;

            // The write is skipped when the model or its code field is null, so typing then
            // changes nothing in the model.
            viewModelCodeJavaLangObjectNull = (viewModel != null) && ((viewModel.code) != (null));
            if (viewModelCodeJavaLangObjectNull) {

                viewModelCode = viewModel.code;

                viewModelCode.setValue(((java.lang.String) callbackArg_0));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.nextBtnStatus
        flag 1 (0x2L): viewModel.mobile
        flag 2 (0x4L): viewModel.code
        flag 3 (0x8L): viewModel.countDown
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.countDown <= 0L ? @string/login_send_code : @string/login_count_down
        flag 7 (0x80L): viewModel.countDown <= 0L ? @string/login_send_code : @string/login_count_down
    flag mapping end*/
}
