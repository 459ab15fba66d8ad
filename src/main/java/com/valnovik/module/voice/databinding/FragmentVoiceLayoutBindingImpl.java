/*
 * Binds a VoiceViewModel to the fragment_voice_layout views: two LiveData flags drive the
 * visibility of two containers, two adapters feed two RecyclerViews, and the model's closeClick
 * handles taps on one TextView. setViewModel and the LiveData callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later copies and clears those bits and redoes
 * just the parts each bit affects. The model's two LiveData fields are observed as local fields 0
 * and 1, and they are re-registered on every pass that touches them.
 */
package com.valnovik.module.voice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.voice.BR;
import com.valnovik.module.voice.R;

public class FragmentVoiceLayoutBindingImpl extends FragmentVoiceLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no expressions take slots 6 to 8, after the bound views at slots 1 to
        // 5; with the root at slot 0, mapBindings needs 9 slots.
        sViewsWithIds.put(R.id.iv_top_assistant_icon, 6);
        sViewsWithIds.put(R.id.tv_voice_content, 7);
        sViewsWithIds.put(R.id.iv_voice_record, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView5;
    // listeners
    private OnClickListenerImpl mViewModelCloseClickAndroidViewViewOnClickListener;

    public FragmentVoiceLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentVoiceLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, one per LiveData read from the model.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.recyclerview.widget.RecyclerView) bindings[5];
        this.mboundView5.setTag(null);
        // rcvTips has an id and is also bound, so it sits at slot 3 among the bound views, and its
        // mapping tag is cleared like theirs.
        this.rcvTips.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the flag that forces every part of executeBindings to run.
                mDirtyFlags = 0x8L;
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
        // Only BR.viewModel is known; any other id leaves the binding unchanged and returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.valnovik.module.voice.viewmodel.VoiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.valnovik.module.voice.viewmodel.VoiceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x4 makes the next pass re-read everything from the model, since 0x4 is in all
            // three masks used by executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        // requestRebind schedules the pass; the views change later, or at once if
        // executePendingBindings is called.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the updateLiveDataRegistration calls: 0 is showTips and 1 is
        // showCommon.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowTips((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowCommon((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowTips(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowTips, int fieldId) {
        // LiveData changes arrive with BR._all; only those mark the tips part dirty and report a
        // change.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowCommon(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowCommon, int fieldId) {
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
            // Flags are copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowTips = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowCommon = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowTipsGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowCommonGetValue = false;
        int viewModelShowTipsViewVISIBLEViewGONE = 0;
        int viewModelShowCommonViewVISIBLEViewGONE = 0;
        com.valnovik.base.base.OneBindingAdapter<java.lang.String> viewModelTipsAdapter = null;
        com.valnovik.base.base.OneBindingAdapter<com.valnovik.component.statistics.bean.WorkbenchBean> viewModelCommonAdapter = null;
        android.view.View.OnClickListener viewModelCloseClickAndroidViewViewOnClickListener = null;
        com.valnovik.module.voice.viewmodel.VoiceViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is showTips (0x1), viewModel (0x4) or everything (0x8); for example, a
            // showCommon-only change gives 0x2 & 0xd = 0 and skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showTips
                        viewModelShowTips = viewModel.showTips;
                    }
                    // Registers an observer on the current LiveData under local field 0 and drops
                    // the one on any earlier instance; with null it only drops it. LiveData is
                    // observed only after a lifecycle owner is set on the binding.
                    updateLiveDataRegistration(0, viewModelShowTips);


                    if (viewModelShowTips != null) {
                        // read viewModel.showTips.getValue()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelShowTipsGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowTips.getValue());
                    }
                    // safeUnbox turns a null value into false, so a missing model, LiveData or
                    // value hides the container with GONE; only true makes it VISIBLE.
                    viewModelShowTipsViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowTipsGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe pairs showCommon (0x2) with the viewModel and everything flags, so a
            // showTips-only change skips it.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showCommon
                        viewModelShowCommon = viewModel.showCommon;
                    }
                    updateLiveDataRegistration(1, viewModelShowCommon);


                    if (viewModelShowCommon != null) {
                        // read viewModel.showCommon.getValue()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelShowCommonGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowCommon.getValue());
                    }
                    viewModelShowCommonViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowCommonGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xc is just the viewModel and everything flags: the adapters and click listener are
            // read only when the model itself is set or everything is invalidated, not on LiveData
            // changes.
            if ((dirtyFlags & 0xcL) != 0) {

                    // With a null model the adapters and listener stay null, so the assignments
                    // below clear them from the views.
                    if (viewModel != null) {
                        // read viewModel.tipsAdapter
                        viewModelTipsAdapter = viewModel.tipsAdapter;
                        // read viewModel.commonAdapter
                        viewModelCommonAdapter = viewModel.commonAdapter;
                        // read viewModel::closeClick
                        viewModelCloseClickAndroidViewViewOnClickListener = (((mViewModelCloseClickAndroidViewViewOnClickListener == null) ? (mViewModelCloseClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelCloseClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(viewModelCloseClickAndroidViewViewOnClickListener);
            // The adapters go to the two RecyclerViews through BindingAdapters.listAdapter, null
            // included when there is no model.
            com.valnovik.base.BindingAdapters.listAdapter(this.rcvTips, viewModelTipsAdapter);
            com.valnovik.base.BindingAdapters.listAdapter(this.mboundView5, viewModelCommonAdapter);
        }
        // Visibility is written only under the same mask used to compute it; a skipped block
        // leaves 0, which is View.VISIBLE, so writing it then would wrongly show the container.
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            this.mboundView2.setVisibility(viewModelShowTipsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            this.mboundView4.setVisibility(viewModelShowCommonViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Reused across passes; holds the model whose closeClick a tap calls.
         */
        private com.valnovik.module.voice.viewmodel.VoiceViewModel value;
        public OnClickListenerImpl setValue(com.valnovik.module.voice.viewmodel.VoiceViewModel value) {
            this.value = value;
            // A null model yields null, so no listener is installed for it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to the model's closeClick.
            this.value.closeClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showTips
        flag 1 (0x2L): viewModel.showCommon
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
