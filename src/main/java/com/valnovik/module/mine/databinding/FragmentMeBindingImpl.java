/*
 * Binds the views of this layout to a MeViewModel through a bitmask of pending changes: one bit
 * for each of five observed LiveData, one for a replaced view model and one for a full refresh.
 * setViewModel, invalidateAll and onFieldChange each set a bit and ask for a rebind.
 * executeBindings then reads only the values whose bits are set and pushes them into text, image,
 * visibility and switch state. Fixed callbacks carry a source id back to _internalCallbackOnClick
 * or _internalCallbackOnCheckedChanged, which read the current view model at click time. Two
 * reusable listener objects instead forward clicks on linScope and sbFingerBtn to the view model
 * held at the last rebind.
 */
package com.valnovik.module.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnovik.module.mine.BR;
import com.valnovik.module.mine.R;
import com.valnovik.module.mine.viewmodel.MeViewModel;

/**
 * The two Listener interfaces it implements are what the callback objects built in the constructor
 * receive as this, so their events come back into the two _internalCallback methods below.
 */
public class FragmentMeBindingImpl extends FragmentMeBinding implements com.valnovik.module.mine.generated.callback.OnClickListener.Listener, com.valnovik.module.mine.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * Null here tells mapBindings that the layout has no included layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are found by their id rather than by a binding tag, and each value is
        // the slot they take in the bindings array, so slots 17–31 follow the 0–16 used by views
        // with expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_upgrade, 17);
        sViewsWithIds.put(R.id.nested_scroll_view, 18);
        sViewsWithIds.put(R.id.iv_score, 19);
        sViewsWithIds.put(R.id.ll_msg_notify, 20);
        sViewsWithIds.put(R.id.tv_msg_notify_desc, 21);
        sViewsWithIds.put(R.id.ll_gesture_vertify, 22);
        sViewsWithIds.put(R.id.tv_gesture_vertify_desc, 23);
        sViewsWithIds.put(R.id.ll_finger_vertify, 24);
        sViewsWithIds.put(R.id.tv_finger_vertify, 25);
        sViewsWithIds.put(R.id.tv_finger_vertify_desc, 26);
        sViewsWithIds.put(R.id.ll_update_container, 27);
        sViewsWithIds.put(R.id.iv_update_bg, 28);
        sViewsWithIds.put(R.id.rl_update_version, 29);
        sViewsWithIds.put(R.id.iv_update_arrow, 30);
        sViewsWithIds.put(R.id.recycler_view, 31);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    private OnClickListenerImpl mViewModelOpenIntegralSubAppAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnFingerVerifyBtnClickAndroidViewViewOnClickListener;

    public FragmentMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the length of the bindings array, one past the highest slot 31; an id entry placed
        // beyond 31 would need this size to grow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed field slots, matching slots 0–4 used by
        // updateLiveDataRegistration and onFieldChange; each cast picks a view by its slot, so
        // each index must stay paired with the parameter it feeds.
        super(bindingComponent, root, 5
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[27]
            , (androidx.core.widget.NestedScrollView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.RelativeLayout) bindings[29]
            , (com.valnovik.base.view.SwitchButton) bindings[12]
            , (com.valnovik.base.view.SwitchButton) bindings[11]
            , (com.valnovik.base.view.SwitchButton) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (com.valnovik.base.view.MarkPointView) bindings[17]
            );
        // These views were located through their binding tags during mapBindings; the tag is
        // cleared once each view is stored in its field.
        this.ivHeadImage.setTag(null);
        this.ivSetting.setTag(null);
        this.linScope.setTag(null);
        // Slot 0 is the root ConstraintLayout, kept privately here rather than passed to the
        // superclass.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sbFingerBtn.setTag(null);
        this.sbGestureBtn.setTag(null);
        this.sbMsgBtn.setTag(null);
        this.tvCompanyName.setTag(null);
        this.tvDepartmentName.setTag(null);
        this.tvFavorites.setTag(null);
        this.tvFeedback.setTag(null);
        this.tvGestureVertify.setTag(null);
        this.tvMsgNotify.setTag(null);
        this.tvScore.setTag(null);
        this.tvStrategy.setTag(null);
        this.tvTinker.setTag(null);
        this.tvUsername.setTag(null);
        // Attaches this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback11 = new com.valnovik.module.mine.generated.callback.OnClickListener(this, 8);
        // The second argument is the source id that the switches below match: 1 settings, 2 head
        // image, 3 message notify, 4 gesture text, 6 favorites, 7 strategy, 8 tinker, 9 feedback,
        // while 5 is the only checked-change source.
        mCallback6 = new com.valnovik.module.mine.generated.callback.OnClickListener(this, 3);
        mCallback12 = new com.valnovik.module.mine.generated.callback.OnClickListener(this, 9);
        mCallback9 = new com.valnovik.module.mine.generated.callback.OnClickListener(this, 6);
        mCallback5 = new com.valnovik.module.mine.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.valnovik.module.mine.generated.callback.OnCheckedChangeListener(this, 5);
        mCallback4 = new com.valnovik.module.mine.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.valnovik.module.mine.generated.callback.OnClickListener(this, 7);
        mCallback7 = new com.valnovik.module.mine.generated.callback.OnClickListener(this, 4);
        // Runs last so the first executeBindings pass sees a full refresh and attaches every
        // listener and value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x40 is set, yet every mask tested in executeBindings (0x60, 0x61, 0x62,
                // 0x64, 0x68, 0x70) contains 0x40, so a full refresh reruns every block; for
                // example 0x40 & 0x68 = 0x40, so tvScore is reset too. Overwriting rather than
                // OR-ing loses no work for that reason.
                mDirtyFlags = 0x40L;
        }
        // Schedules an executeBindings pass instead of running it inline, so several changes in a
        // row collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including one left by setViewModel or a LiveData change
            // not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false so a caller setting variables
        // by id learns this layout lacks it, and a value that is not a MeViewModel fails at the
        // cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MeViewModel ViewModel) {
        // Bit 0x20 is part of every view-model mask, so the next pass drops the old view model's
        // LiveData and observes the new one's. Null is allowed: switches then show unchecked,
        // texts clear and the two method-reference listeners are removed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Lets anything observing this binding as an Observable hear that viewModel changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and slot n sets dirty bit
        // 1 << n; for example slot 3 (scopeToatlInt) sets 0x8. A true result makes the base class
        // request a rebind, while an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFingerVerifyStatus((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMsgNotifyStatus((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelGestureVerifyStatus((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelScopeToatlInt((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelRceUserInfo((androidx.lifecycle.LiveData<com.valnovik.module.mine.bean.RceUserInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFingerVerifyStatus(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFingerVerifyStatus, int fieldId) {
        // A LiveData change is reported with BR._all, so only that id marks the field dirty; any
        // other id leaves the flags alone and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMsgNotifyStatus(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelMsgNotifyStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGestureVerifyStatus(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelGestureVerifyStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelScopeToatlInt(androidx.lifecycle.LiveData<java.lang.String> ViewModelScopeToatlInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives five view updates at once: portrait, company name and its visibility,
     * department and user name.
     */
    private boolean onChangeViewModelRceUserInfo(androidx.lifecycle.LiveData<com.valnovik.module.mine.bean.RceUserInfo> ViewModelRceUserInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change that lands while this pass
        // runs sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelRceUserInfoPortraitUrl = null;
        java.lang.String viewModelScopeToatlInt = null;
        java.lang.Boolean viewModelFingerVerifyStatus = null;
        java.lang.String viewModelRceUserInfoDepartName = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelScopeToatlInt1 = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelMsgNotifyStatus = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelGestureVerifyStatus = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFingerVerifyStatus1 = null;
        com.valnovik.module.mine.bean.RceUserInfo viewModelRceUserInfoValue1 = null;
        androidx.lifecycle.LiveData<com.valnovik.module.mine.bean.RceUserInfo> viewModelRceUserInfoValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelGestureVerifyStatus = null;
        java.lang.String viewModelRceUserInfoVcharP3 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelMsgNotifyStatus1 = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFingerVerifyStatus = false;
        int viewModelRceUserInfoVcharP3IsEmptyViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelMsgNotifyStatus = null;
        java.lang.String viewModelRceUserInfoName = null;
        java.lang.Boolean viewModelGestureVerifyStatus1 = null;
        boolean viewModelRceUserInfoVcharP3IsEmpty = false;
        OnClickListenerImpl viewModelOpenIntegralSubAppAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnFingerVerifyBtnClickAndroidViewViewOnClickListener = null;
        com.valnovik.module.mine.viewmodel.MeViewModel viewModel = mViewModel;

        // 0x7f covers bits 0–6, so view model values are read only when at least one tracked
        // source or the full-refresh bit is set.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each block's mask is its own LiveData bit plus 0x20 and 0x40, so it reruns on a
            // value change, a view model swap or a full refresh; a msgNotifyStatus change sets
            // only 0x2, which matches 0x62 but not 0x61, so this finger block is skipped.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fingerVerifyStatus
                        viewModelFingerVerifyStatus1 = viewModel.fingerVerifyStatus;
                    }
                    // Re-pointing slot 0 at the current LiveData moves the observer when the view
                    // model changes; with no view model the LiveData is null and the slot stops
                    // observing.
                    updateLiveDataRegistration(0, viewModelFingerVerifyStatus1);


                    if (viewModelFingerVerifyStatus1 != null) {
                        // read viewModel.fingerVerifyStatus.getValue()
                        viewModelFingerVerifyStatus = viewModelFingerVerifyStatus1.getValue();
                    }
                // safeUnbox turns a null Boolean, whether no value was posted or there is no view
                // model, into false, so the switch shows unchecked instead of failing on unboxing.
                androidxDatabindingViewDataBindingSafeUnboxViewModelFingerVerifyStatus = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFingerVerifyStatus);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.msgNotifyStatus
                        viewModelMsgNotifyStatus1 = viewModel.msgNotifyStatus;
                    }
                    updateLiveDataRegistration(1, viewModelMsgNotifyStatus1);


                    if (viewModelMsgNotifyStatus1 != null) {
                        // read viewModel.msgNotifyStatus.getValue()
                        viewModelMsgNotifyStatus = viewModelMsgNotifyStatus1.getValue();
                    }
                androidxDatabindingViewDataBindingSafeUnboxViewModelMsgNotifyStatus = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMsgNotifyStatus);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.gestureVerifyStatus
                        viewModelGestureVerifyStatus = viewModel.gestureVerifyStatus;
                    }
                    updateLiveDataRegistration(2, viewModelGestureVerifyStatus);


                    if (viewModelGestureVerifyStatus != null) {
                        // read viewModel.gestureVerifyStatus.getValue()
                        viewModelGestureVerifyStatus1 = viewModelGestureVerifyStatus.getValue();
                    }
                androidxDatabindingViewDataBindingSafeUnboxViewModelGestureVerifyStatus = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGestureVerifyStatus1);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.scopeToatlInt
                        viewModelScopeToatlInt1 = viewModel.scopeToatlInt;
                    }
                    updateLiveDataRegistration(3, viewModelScopeToatlInt1);


                    if (viewModelScopeToatlInt1 != null) {
                        // read viewModel.scopeToatlInt.getValue()
                        viewModelScopeToatlInt = viewModelScopeToatlInt1.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.rceUserInfo
                        viewModelRceUserInfoValue = viewModel.rceUserInfo;
                    }
                    updateLiveDataRegistration(4, viewModelRceUserInfoValue);


                    if (viewModelRceUserInfoValue != null) {
                        // read viewModel.rceUserInfo.getValue()
                        viewModelRceUserInfoValue1 = viewModelRceUserInfoValue.getValue();
                    }


                    // When the LiveData holds null, the four strings stay null: name and
                    // department texts clear, the portrait loader gets null, and since
                    // TextUtils.isEmpty(null) is true tvCompanyName is hidden.
                    if (viewModelRceUserInfoValue1 != null) {
                        // read viewModel.rceUserInfo.getValue().portraitUrl
                        viewModelRceUserInfoPortraitUrl = viewModelRceUserInfoValue1.portraitUrl;
                        // read viewModel.rceUserInfo.getValue().vchar_p3
                        viewModelRceUserInfoVcharP3 = viewModelRceUserInfoValue1.vchar_p3;
                        // read viewModel.rceUserInfo.getValue().name
                        viewModelRceUserInfoName = viewModelRceUserInfoValue1.name;
                        // read viewModel.rceUserInfo.getValue().depart_name
                        viewModelRceUserInfoDepartName = viewModelRceUserInfoValue1.depart_name;
                    }


                    // read TextUtils.isEmpty(viewModel.rceUserInfo.getValue().vchar_p3)
                    viewModelRceUserInfoVcharP3IsEmpty = android.text.TextUtils.isEmpty(viewModelRceUserInfoVcharP3);
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelRceUserInfoVcharP3IsEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read TextUtils.isEmpty(viewModel.rceUserInfo.getValue().vchar_p3) ? View.GONE : View.VISIBLE
                    viewModelRceUserInfoVcharP3IsEmptyViewVISIBLEViewGONE = ((viewModelRceUserInfoVcharP3IsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        // The two method-reference listeners are refreshed only on a view model swap or full
        // refresh; each listener object is created once and then reused, with setValue pointing it
        // at the current view model.
        if ((dirtyFlags & 0x60L) != 0) {

                // With no view model both locals stay null, so linScope and sbFingerBtn get a null
                // listener below and lose their click handling.
                if (viewModel != null) {
                    // read (viewModel::openIntegralSubApp)
                    viewModelOpenIntegralSubAppAndroidViewViewOnClickListener = ((mViewModelOpenIntegralSubAppAndroidViewViewOnClickListener == null) ? (mViewModelOpenIntegralSubAppAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOpenIntegralSubAppAndroidViewViewOnClickListener).setValue(viewModel);
                    // read (viewModel::onFingerVerifyBtnClick)
                    viewModelOnFingerVerifyBtnClickAndroidViewViewOnClickListener = ((mViewModelOnFingerVerifyBtnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnFingerVerifyBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnFingerVerifyBtnClickAndroidViewViewOnClickListener).setValue(viewModel);
                }
        }
        }
        // batch finished
        if ((dirtyFlags & 0x70L) != 0) {

            // All five updates share the rceUserInfo mask, so every user field refreshes together
            // whenever that LiveData or the view model changes.
            com.valnovik.base.BindingAdapters.loadPortrait(this.ivHeadImage, viewModelRceUserInfoPortraitUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompanyName, viewModelRceUserInfoVcharP3);
            // A vchar_p3 of "" or null gives GONE and any non-empty text gives VISIBLE, so the
            // company line takes no space when blank.
            this.tvCompanyName.setVisibility(viewModelRceUserInfoVcharP3IsEmptyViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDepartmentName, viewModelRceUserInfoDepartName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsername, viewModelRceUserInfoName);
        }
        // These callbacks look up mViewModel only when an event fires, so they are attached once
        // per full refresh and need no update when the view model is swapped.
        if ((dirtyFlags & 0x40L) != 0) {

            this.ivHeadImage.setOnClickListener(mCallback5);
            this.ivSetting.setOnClickListener(mCallback4);
            // A null InverseBindingListener means only mCallback8 hears check changes; nothing
            // writes the checked state back into gestureVerifyStatus.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.sbGestureBtn, mCallback8, (androidx.databinding.InverseBindingListener)null);
            this.tvFavorites.setOnClickListener(mCallback9);
            this.tvFeedback.setOnClickListener(mCallback12);
            this.tvGestureVertify.setOnClickListener(mCallback7);
            this.tvMsgNotify.setOnClickListener(mCallback6);
            this.tvStrategy.setOnClickListener(mCallback10);
            this.tvTinker.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.linScope.setOnClickListener(viewModelOpenIntegralSubAppAndroidViewViewOnClickListener);
            // sbFingerBtn takes a click listener, so onFingerVerifyBtnClick receives the view
            // while the checked state it shows comes only from fingerVerifyStatus.
            this.sbFingerBtn.setOnClickListener(viewModelOnFingerVerifyBtnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // CompoundButtonBindingAdapter.setChecked changes the button only when the new state
            // differs from the current one.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sbFingerBtn, androidxDatabindingViewDataBindingSafeUnboxViewModelFingerVerifyStatus);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sbGestureBtn, androidxDatabindingViewDataBindingSafeUnboxViewModelGestureVerifyStatus);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sbMsgBtn, androidxDatabindingViewDataBindingSafeUnboxViewModelMsgNotifyStatus);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The string goes to tvScore unchanged; a null value or missing view model clears the
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvScore, viewModelScopeToatlInt);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.valnovik.module.mine.viewmodel.MeViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is the number each click callback was built with; an id with no case, or any
        // click while mViewModel is null, does nothing.
        switch(sourceId) {
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onTinkerClick();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onMsgNotifyClick();
                }
                break;
            }
            case 9: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onFeedbackClick();
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onMyFavoritesClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onUserInfoClick();
                }
                break;
            }
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onStrategyClick();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onGestureVerifyClick();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSettingClick();
                }
                break;
            }
        }
    }
    /**
     * Only one checked-change callback exists, source 5 on sbGestureBtn, so sourceId is not
     * inspected; callbackArg_1 is the new checked state handed to the view model, and the event is
     * dropped when none is set.
     */
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.valnovik.module.mine.viewmodel.MeViewModel viewModel = mViewModel;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onGestureVerifyChecked(callbackArg_1);
        }
    }
    // Emulated Listeners
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the view model captured at the last rebind, unlike the numbered callbacks that
         * read mViewModel when clicked.
         */
        private com.valnovik.module.mine.viewmodel.MeViewModel value;
        public OnClickListenerImpl setValue(com.valnovik.module.mine.viewmodel.MeViewModel value) {
            this.value = value;
            // Returning null for a null view model makes the caller install no listener at all, so
            // onClick is reachable only with a non-null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openIntegralSubApp(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to onFingerVerifyBtnClick instead.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.valnovik.module.mine.viewmodel.MeViewModel value;
        public OnClickListenerImpl1 setValue(com.valnovik.module.mine.viewmodel.MeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFingerVerifyBtnClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.fingerVerifyStatus
        flag 1 (0x2L): viewModel.msgNotifyStatus
        flag 2 (0x4L): viewModel.gestureVerifyStatus
        flag 3 (0x8L): viewModel.scopeToatlInt
        flag 4 (0x10L): viewModel.rceUserInfo
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): TextUtils.isEmpty(viewModel.rceUserInfo.getValue().vchar_p3) ? View.GONE : View.VISIBLE
        flag 8 (0x100L): TextUtils.isEmpty(viewModel.rceUserInfo.getValue().vchar_p3) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
