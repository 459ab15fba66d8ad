/*
 * Connects the set-password screen to a SetPwdViewModel. It fills two password EditTexts from the
 * firstPwd and secondPwd LiveData, and shows each clear icon only when its field has text. It also
 * switches each field's input type from a visibility flag and enables the complete button from
 * completeBtnStatus. Edits flow back through two inverse listeners that write into the same
 * LiveData, while clicks and checkbox changes reach the view model through numbered callbacks
 * dispatched by source id. Setters and LiveData observers set bits in mDirtyFlags under a lock,
 * and executeBindings takes and clears those bits, then updates only the views whose bits were
 * set.
 */
package com.valnovik.module.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.login.BR;
import com.valnovik.module.login.R;

/**
 * Implements both callback listener interfaces so the five listener objects built in the
 * constructor route every click and checked change back into this instance, told apart by the
 * source id each was created with.
 */
public class FragmentSetPwdBindingImpl extends FragmentSetPwdBinding implements com.valnovik.module.login.generated.callback.OnCheckedChangeListener.Listener, com.valnovik.module.login.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps resource ids to binding slots 9 to 14 so mapBindings can place views it finds by
        // id; slots 0 to 8 hold the tagged views, and the two ranges together fill the 15 slots
        // requested in the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 9);
        sViewsWithIds.put(R.id.tv_set_pwd_hint, 10);
        sViewsWithIds.put(R.id.view_line1, 11);
        sViewsWithIds.put(R.id.view_line2, 12);
        sViewsWithIds.put(R.id.tv_tips, 13);
        sViewsWithIds.put(R.id.tv_error_msg, 14);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback3;
    // listeners
    private OnTextChangedListenerImpl textChangedListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etFirstPwdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the first password field's text changes: it reads the current text and stores
        // it into viewModel.firstPwd, whose observer then sets dirty bit 0x10 and schedules a
        // rebind. If the view model or its LiveData is null, the typed text is not stored
        // anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.firstPwd.getValue()
            //         is viewModelFirstPwd.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFirstPwd);
            // localize variables for thread safety
            // viewModel.firstPwd
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFirstPwd = null;
            // viewModel
            com.valnovik.module.login.viewmodel.SetPwdViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.firstPwd != null
            boolean viewModelFirstPwdJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelFirstPwd = viewModel.firstPwd;
                viewModelFirstPwdJavaLangObjectNull = (viewModelFirstPwd) != (null);
                if (viewModelFirstPwdJavaLangObjectNull) {

                    // MutableLiveData.setValue must be called on the main thread, which is where
                    // text watcher callbacks run.
                    viewModelFirstPwd.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirror of the first-field listener for the second password field: typed text goes into
     * viewModel.secondPwd, and its observer sets dirty bit 0x1.
     */
    private androidx.databinding.InverseBindingListener etSecondPwdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.secondPwd.getValue()
            //         is viewModelSecondPwd.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSecondPwd);
            // localize variables for thread safety
            // viewModel.secondPwd
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSecondPwd = null;
            // viewModel
            com.valnovik.module.login.viewmodel.SetPwdViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.secondPwd != null
            boolean viewModelSecondPwdJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSecondPwd = viewModel.secondPwd;
                viewModelSecondPwdJavaLangObjectNull = (viewModelSecondPwd) != (null);
                if (viewModelSecondPwdJavaLangObjectNull) {

                    viewModelSecondPwd.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // local field ids of the observed live data
    private static final int VAR_VIEWMODEL_SECOND_PWD_LIVE_DATA = 0;
    /**
     * Each local field id is also a dirty-bit position: id n sets bit 1 << n. So secondPwd (0)
     * owns 0x1, completeBtnStatus (1) owns 0x2, the two visibility flags own 0x4 and 0x8, and
     * firstPwd (4) owns 0x10.
     */
    private static final int VAR_VIEWMODEL_COMPLETE_BTN_STATUS_LIVE_DATA = 1;
    private static final int VAR_VIEWMODEL_FIRST_EDIT_VISIBLE_STATUS_LIVE_DATA = 2;
    private static final int VAR_VIEWMODEL_SECOND_EDIT_VISIBLE_STATUS_LIVE_DATA = 3;
    private static final int VAR_VIEWMODEL_FIRST_PWD_LIVE_DATA = 4;

    /**
     * Bits 0x1 to 0x10 mark changed LiveData, 0x20 marks a new view model and 0x40 a full refresh.
     * The start value -1 has every bit set until the constructor's invalidateAll replaces it with
     * 0x40. Bits from 0x80 upward are only ever set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentSetPwdBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 15 view slots, indices 0 through 14, which the private constructor
        // then casts and passes on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentSetPwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, one for each LiveData id 0 to 4.
        super(bindingComponent, root, 5
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (com.valnovik.base.view.titlebar.CommonTitleBar) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (com.tencent.smtt.sdk.WebView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            );
        // Views that mapBindings located through their binding tags have those tags cleared once
        // the lookup is done.
        this.cbFirstBox.setTag(null);
        this.cbSecondBox.setTag(null);
        this.etFirstPwd.setTag(null);
        this.etSecondPwd.setTag(null);
        this.ivFirstClear.setTag(null);
        this.ivSecondClear.setTag(null);
        // The root ScrollView sits in slot 0 and is held in this class's own field.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvComplete.setTag(null);
        this.tvPwdRule.setTag(null);
        // Tags the root view with this binding so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.valnovik.module.login.generated.callback.OnClickListener(this, 2);
        // The source ids given here are the values matched in the two dispatch methods: 1 and 3
        // for the checkboxes, 2 and 4 for the clear icons, and 5 for the complete button.
        mCallback5 = new com.valnovik.module.login.generated.callback.OnClickListener(this, 5);
        mCallback1 = new com.valnovik.module.login.generated.callback.OnCheckedChangeListener(this, 1);
        mCallback4 = new com.valnovik.module.login.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.valnovik.module.login.generated.callback.OnCheckedChangeListener(this, 3);
        // Schedules the first pass with only bit 0x40 set. Every section mask in executeBindings
        // includes 0x40, so that pass reads all LiveData, registers their observers and attaches
        // all listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, since 0x40 alone already selects every
                // section.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means executeBindings has not yet consumed a change; this binding
            // has no included layouts, so its own flags give the whole answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false so the caller can
        // tell the variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.valnovik.module.login.viewmodel.SetPwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.valnovik.module.login.viewmodel.SetPwdViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 alone re-reads every LiveData field and re-attaches the text-changed
            // listener but skips the one-time setup. For example, a dirty value of 0x20 passes the
            // masks 0x61, 0x62, 0x64, 0x68, 0x70 and 0x60, but not 0x40.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called through the LiveData observers with the local field id registered in
        // executeBindings. A true result tells the base class to schedule a rebind; an unknown id
        // returns false.
        switch (localFieldId) {
            case VAR_VIEWMODEL_SECOND_PWD_LIVE_DATA :
                return onChangeViewModelSecondPwd((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case VAR_VIEWMODEL_COMPLETE_BTN_STATUS_LIVE_DATA :
                return onChangeViewModelCompleteBtnStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case VAR_VIEWMODEL_FIRST_EDIT_VISIBLE_STATUS_LIVE_DATA :
                return onChangeViewModelFirstEditVisibleStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case VAR_VIEWMODEL_SECOND_EDIT_VISIBLE_STATUS_LIVE_DATA :
                return onChangeViewModelSecondEditVisibleStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case VAR_VIEWMODEL_FIRST_PWD_LIVE_DATA :
                return onChangeViewModelFirstPwd((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSecondPwd(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSecondPwd, int fieldId) {
        // A LiveData update reports the whole-object id BR._all and sets bit 0x1 here; any other
        // field id leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    /**
     * Same pattern as above, using bit 0x2 for the complete-button state.
     */
    private boolean onChangeViewModelCompleteBtnStatus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCompleteBtnStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    /**
     * Same pattern, using bit 0x4 for the first field's visibility flag.
     */
    private boolean onChangeViewModelFirstEditVisibleStatus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFirstEditVisibleStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    /**
     * Same pattern, using bit 0x8 for the second field's visibility flag.
     */
    private boolean onChangeViewModelSecondEditVisibleStatus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSecondEditVisibleStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    /**
     * Same pattern, using bit 0x10 for the first password text.
     */
    private boolean onChangeViewModelFirstPwd(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFirstPwd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock. A change that lands while views are being
        // updated therefore sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.valnovik.module.login.viewmodel.SetPwdViewModel viewModel = mViewModel;
        // viewModel.secondPwd
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSecondPwd = null;
        // viewModel.secondPwd.getValue()
        java.lang.String viewModelSecondPwdGetValue = null;
        // viewModel.secondPwd.getValue().length()
        int viewModelSecondPwdGetValueLength = 0;
        // viewModel.secondPwd.getValue().length() > 0
        boolean viewModelSecondPwdGetValueLengthJavaLengthInt0 = false;
        // viewModel.secondPwd.getValue().length() > 0 ? 0 : 8
        int viewModelSecondPwdGetValueLengthJavaLengthInt080 = 0;
        // viewModel.completeBtnStatus
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCompleteBtnStatus = null;
        // viewModel.completeBtnStatus.getValue()
        java.lang.Boolean viewModelCompleteBtnStatusGetValue = null;
        // viewModel.firstEditVisibleStatus
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFirstEditVisibleStatus = null;
        // viewModel.firstEditVisibleStatus.getValue()
        java.lang.Boolean viewModelFirstEditVisibleStatusGetValue = null;
        // safeUnbox(viewModel.firstEditVisibleStatus.getValue())
        boolean viewModelFirstEditVisibleStatusGetValueUnboxed = false;
        // viewModel.firstEditVisibleStatus.getValue() ? 145 : 129
        int viewModelFirstEditVisibleStatusGetValue145129 = 0;
        // viewModel.secondEditVisibleStatus
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSecondEditVisibleStatus = null;
        // viewModel.secondEditVisibleStatus.getValue()
        java.lang.Boolean viewModelSecondEditVisibleStatusGetValue = null;
        // safeUnbox(viewModel.secondEditVisibleStatus.getValue())
        boolean viewModelSecondEditVisibleStatusGetValueUnboxed = false;
        // viewModel.secondEditVisibleStatus.getValue() ? 145 : 129
        int viewModelSecondEditVisibleStatusGetValue145129 = 0;
        // viewModel.firstPwd
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFirstPwd = null;
        // viewModel.firstPwd.getValue()
        java.lang.String viewModelFirstPwdGetValue = null;
        // viewModel.firstPwd.getValue().length()
        int viewModelFirstPwdGetValueLength = 0;
        // viewModel.firstPwd.getValue().length() > 0
        boolean viewModelFirstPwdGetValueLengthJavaLengthInt0 = false;
        // viewModel.firstPwd.getValue().length() > 0 ? 0 : 8
        int viewModelFirstPwdGetValueLengthJavaLengthInt080 = 0;
        // viewModel::onEditTextChanged
        OnTextChangedListenerImpl viewModelOnEditTextChanged = null;

        // 0x7f covers the five LiveData bits plus 0x20 and 0x40; when none of them is set, no
        // value is read.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Mask 0x61 joins secondPwd's bit 0x1 with the view-model bit 0x20 and the refresh bit
            // 0x40. This field is thus re-read when its LiveData changes, when the view model is
            // replaced, or on a full refresh; the later sections follow the same scheme with their
            // own bit.
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.secondPwd
                    viewModelSecondPwd = viewModel.secondPwd;
                }
                // Registers an observer for local field 0 on the current LiveData, replacing any
                // earlier registration. When the view model is null, the null argument removes the
                // observer so the old LiveData no longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelSecondPwd);

                if (viewModelSecondPwd != null) {
                    // read viewModel.secondPwd.getValue()
                    viewModelSecondPwdGetValue = viewModelSecondPwd.getValue();
                }

                // A null text counts as length 0, so an empty or unset second password gives the
                // clear icon visibility value 8, and a non-empty one gives 0.
                if (viewModelSecondPwdGetValue != null) {
                    // read viewModel.secondPwd.getValue().length()
                    viewModelSecondPwdGetValueLength = viewModelSecondPwdGetValue.length();
                }

                // read (viewModel.secondPwd.getValue().length()) > (0)
                viewModelSecondPwdGetValueLengthJavaLengthInt0 = (viewModelSecondPwdGetValueLength) > (0);
                // Records which branch was taken in bit 0x1000 or 0x800 of the local copy only;
                // these bits never reach mDirtyFlags.
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelSecondPwdGetValueLengthJavaLengthInt0) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // read viewModel.secondPwd.getValue().length() > 0 ? 0 : 8
                viewModelSecondPwdGetValueLengthJavaLengthInt080 = ((viewModelSecondPwdGetValueLengthJavaLengthInt0) ? (0) : (8));
            }
            // A null completeBtnStatus value stays null here and is turned into false only when
            // the button is updated.
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.completeBtnStatus
                    viewModelCompleteBtnStatus = viewModel.completeBtnStatus;
                }
                updateLiveDataRegistration(1, viewModelCompleteBtnStatus);

                if (viewModelCompleteBtnStatus != null) {
                    // read viewModel.completeBtnStatus.getValue()
                    viewModelCompleteBtnStatusGetValue = viewModelCompleteBtnStatus.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.firstEditVisibleStatus
                    viewModelFirstEditVisibleStatus = viewModel.firstEditVisibleStatus;
                }
                updateLiveDataRegistration(2, viewModelFirstEditVisibleStatus);

                if (viewModelFirstEditVisibleStatus != null) {
                    // read viewModel.firstEditVisibleStatus.getValue()
                    viewModelFirstEditVisibleStatusGetValue = viewModelFirstEditVisibleStatus.getValue();
                }

                // safeUnbox turns a null Boolean into false, so a missing flag picks input type
                // 129, and a true flag picks 145.
                viewModelFirstEditVisibleStatusGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFirstEditVisibleStatusGetValue);
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelFirstEditVisibleStatusGetValueUnboxed) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                // read viewModel.firstEditVisibleStatus.getValue() ? 145 : 129
                viewModelFirstEditVisibleStatusGetValue145129 = ((viewModelFirstEditVisibleStatusGetValueUnboxed) ? (145) : (129));
            }
            // Same as the first field's section, driven by bit 0x8 and producing the input type
            // for the second password field.
            if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.secondEditVisibleStatus
                    viewModelSecondEditVisibleStatus = viewModel.secondEditVisibleStatus;
                }
                updateLiveDataRegistration(3, viewModelSecondEditVisibleStatus);

                if (viewModelSecondEditVisibleStatus != null) {
                    // read viewModel.secondEditVisibleStatus.getValue()
                    viewModelSecondEditVisibleStatusGetValue = viewModelSecondEditVisibleStatus.getValue();
                }

                viewModelSecondEditVisibleStatusGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSecondEditVisibleStatusGetValue);
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelSecondEditVisibleStatusGetValueUnboxed) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // read viewModel.secondEditVisibleStatus.getValue() ? 145 : 129
                viewModelSecondEditVisibleStatusGetValue145129 = ((viewModelSecondEditVisibleStatusGetValueUnboxed) ? (145) : (129));
            }
            // Driven by bit 0x10; the text read here both refills the first field and decides
            // whether the first clear icon is shown.
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.firstPwd
                    viewModelFirstPwd = viewModel.firstPwd;
                }
                updateLiveDataRegistration(4, viewModelFirstPwd);

                if (viewModelFirstPwd != null) {
                    // read viewModel.firstPwd.getValue()
                    viewModelFirstPwdGetValue = viewModelFirstPwd.getValue();
                }

                if (viewModelFirstPwdGetValue != null) {
                    // read viewModel.firstPwd.getValue().length()
                    viewModelFirstPwdGetValueLength = viewModelFirstPwdGetValue.length();
                }

                // read (viewModel.firstPwd.getValue().length()) > (0)
                viewModelFirstPwdGetValueLengthJavaLengthInt0 = (viewModelFirstPwdGetValueLength) > (0);
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelFirstPwdGetValueLengthJavaLengthInt0) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read viewModel.firstPwd.getValue().length() > 0 ? 0 : 8
                viewModelFirstPwdGetValueLengthJavaLengthInt080 = ((viewModelFirstPwdGetValueLengthJavaLengthInt0) ? (0) : (8));
            }
            // Mask 0x60 fires only for a new view model or a full refresh. The single listener
            // object is created once and re-pointed at the current view model; with a null view
            // model, the local stays null and no listener is attached.
            if ((dirtyFlags & 0x60L) != 0) {
                if (viewModel != null) {
                    // read viewModel::onEditTextChanged, reusing the cached listener
                    viewModelOnEditTextChanged = (((textChangedListener == null) ? (textChangedListener = new OnTextChangedListenerImpl()) : (textChangedListener)).setValue(viewModel));
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {

            // This block depends on no bound value and runs only on passes that carry the
            // full-refresh bit 0x40. The checkboxes get their callbacks here, and both text fields
            // get watchers wired to the inverse listeners that write typed text back.
            com.valnovik.base.BindingAdapters.onCheckedChanged(this.cbFirstBox, mCallback1);
            com.valnovik.base.BindingAdapters.onCheckedChanged(this.cbSecondBox, mCallback3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFirstPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFirstPwdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSecondPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSecondPwdandroidTextAttrChanged);
            this.ivFirstClear.setOnClickListener(mCallback2);
            this.ivSecondClear.setOnClickListener(mCallback4);
            this.tvComplete.setOnClickListener(mCallback5);
            // Passes a fixed asset path to the htmlUrl adapter for the password rule view; nothing
            // here varies with the view model.
            com.valnovik.base.BindingAdapters.htmlUrl(this.tvPwdRule, "file:///android_asset/PwdRule.html");
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // setInputType exists from API level 3 on, so the call is guarded by the build SDK
            // level.
            if(androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 3) {
                this.etFirstPwd.setInputType(viewModelFirstEditVisibleStatusGetValue145129);
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Refills the first field whenever firstPwd, the view model or a full refresh is
            // dirty, and applies the clear icon visibility computed above in the same step.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFirstPwd, viewModelFirstPwdGetValue);
            this.ivFirstClear.setVisibility(viewModelFirstPwdGetValueLengthJavaLengthInt080);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The same text-changed listener goes to both fields, so viewModel.onEditTextChanged
            // receives edits from either field.
            com.valnovik.base.BindingAdapters.onTextChanged(this.etFirstPwd, viewModelOnEditTextChanged);
            com.valnovik.base.BindingAdapters.onTextChanged(this.etSecondPwd, viewModelOnEditTextChanged);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            if(androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 3) {
                this.etSecondPwd.setInputType(viewModelSecondEditVisibleStatusGetValue145129);
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSecondPwd, viewModelSecondPwdGetValue);
            this.ivSecondClear.setVisibility(viewModelSecondPwdGetValueLengthJavaLengthInt080);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // A null completeBtnStatus value unboxes to false, which leaves the complete button
            // disabled.
            this.tvComplete.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(viewModelCompleteBtnStatusGetValue));
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches clicks by the source id each listener was built with: 2 calls
        // onFirstClearBtnClick, 5 calls onCompleteClick and 4 calls onSecondClearBtnClick; other
        // ids do nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.valnovik.module.login.viewmodel.SetPwdViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                // A click that arrives before a view model is set is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onFirstClearBtnClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.valnovik.module.login.viewmodel.SetPwdViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onCompleteClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.valnovik.module.login.viewmodel.SetPwdViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSecondClearBtnClick();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // Checked changes from the first checkbox (id 1) and the second (id 3) pass the new
        // checked state to the view model; the CompoundButton argument is not used.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.valnovik.module.login.viewmodel.SetPwdViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onFirstCheckBoxChanged(callbackArg_1);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.valnovik.module.login.viewmodel.SetPwdViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSecondCheckBoxChanged(callbackArg_1);
                }
                break;
            }
        }
    }
    // callback impls
    public static class OnTextChangedListenerImpl implements com.valnovik.base.BindingAdapters.OnTextChangedListener{
        /**
         * Holds the view model whose onEditTextChanged receives text edits; one instance is kept
         * in textChangedListener and reused across view model changes.
         */
        private com.valnovik.module.login.viewmodel.SetPwdViewModel value;
        public OnTextChangedListenerImpl setValue(com.valnovik.module.login.viewmodel.SetPwdViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller attach no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(android.text.Editable editable){
            // Forwards the edited text unchanged to the view model stored by the latest setValue
            // call.
            this.value.onEditTextChanged(editable);
        }
    }
}
