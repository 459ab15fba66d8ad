package com.valnovik.module.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.mine.BR;
import com.valnovik.module.mine.R;
import com.valnovik.module.mine.generated.callback.OnClickListener;

/**
 * Concrete binding for fragment_about that pushes AboutViewModel state into views: version-code
 * text, patch-version text and visibility, the visibility of mboundView4, and click handlers on
 * two RelativeLayout rows. One long of dirty flags records what changed. setViewModel,
 * invalidateAll and LiveData callbacks arriving through onFieldChange set bits and request a
 * rebind, and executeBindings later snapshots and clears the word, then re-reads only the affected
 * LiveData and applies it. The LiveData registrations on slots 0 to 2 are refreshed inside
 * executeBindings, so a new model's LiveData replaces the old observers. Clicks pass through two
 * OnClickListener instances whose ids, 1 and 2, are dispatched in _internalCallbackOnClick.
 */
public class FragmentAboutBindingImpl extends FragmentAboutBinding implements com.valnovik.module.mine.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the 17-entry bindings array. Slots 0 to 5 are missing here
        // because those views carry binding expressions and are found through their layout tags
        // instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.tv_app_name, 7);
        sViewsWithIds.put(R.id.iv_me_about_easy, 8);
        sViewsWithIds.put(R.id.iv_check_update, 9);
        sViewsWithIds.put(R.id.tv_check_update, 10);
        sViewsWithIds.put(R.id.iv_private_policy, 11);
        sViewsWithIds.put(R.id.tv_private_policy, 12);
        sViewsWithIds.put(R.id.iv_qr_code, 13);
        sViewsWithIds.put(R.id.tv_parent_company_name, 14);
        sViewsWithIds.put(R.id.tv_sub_company, 15);
        sViewsWithIds.put(R.id.tv_copyright, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    // listeners
    private OnClickListener mCallback14;
    /**
     * mCallback13 carries source id 1 and mCallback14 carries id 2. Both are built once in the
     * constructor and attached only on a full-refresh pass.
     */
    private OnClickListener mCallback13;

    public FragmentAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills 17 slots by tag and by the ids above; the
        // private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 reserves the observable slots used for patchVersion, versionCode and updateTip. Slot 1
        // becomes tvVersionCode and slot 2 becomes tvPatchVersion, matching the tags those views
        // carry.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (com.valnovik.base.view.titlebar.CommonTitleBar) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The binding tags are only needed while mapBindings locates the views, so they are
        // cleared once the references are held.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.tvPatchVersion.setTag(null);
        this.tvVersionCode.setTag(null);
        // Stores this binding on the root view so that later bind or getBinding calls on that view
        // find it.
        setRootTag(root);
        // listeners
        mCallback14 = new com.valnovik.module.mine.generated.callback.OnClickListener(this, 2);
        mCallback13 = new com.valnovik.module.mine.generated.callback.OnClickListener(this, 1);
        // The first pass therefore evaluates every expression and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, the full-refresh marker. Every mask in executeBindings (0x1f,
                // 0x19, 0x1a, 0x1c) includes 0x10, so it forces all three value groups to
                // recompute and also triggers the listener setup.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a model change, a LiveData change or a full refresh, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known; any other id returns false so the caller can tell
        // the value was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.valnovik.module.mine.viewmodel.AboutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.valnovik.module.mine.viewmodel.AboutViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is flag 3 and appears in masks 0x19, 0x1a and 0x1c, so a new model makes all
            // three LiveData fields be re-read and re-registered.
            mDirtyFlags |= 0x8L;
        }
        // Notifies Observable-style listeners on this binding that the viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings;
        // these cases must stay in step with those numbers.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPatchVersion((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelVersionCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateTip((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPatchVersion(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPatchVersion, int fieldId) {
        // LiveData changes arrive with fieldId BR._all. Returning true tells the superclass the
        // change was handled and a rebind should be scheduled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 1; bit 0x2 only selects the versionCode block (mask 0x1a).
     */
    private boolean onChangeViewModelVersionCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelVersionCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 2; bit 0x4 only selects the updateTip block (mask 0x1c).
     */
    private boolean onChangeViewModelUpdateTip(androidx.lifecycle.LiveData<java.lang.String> ViewModelUpdateTip, int fieldId) {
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
            // The flags are read and cleared under the lock. Changes that arrive while views are
            // being updated then set fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valnovik.module.mine.viewmodel.AboutViewModel viewModel = mViewModel;
        java.lang.String viewModelVersionCodeGetValue = null;
        int viewModelPatchVersionValueViewVISIBLEViewGONE = 0;
        java.lang.String tvPatchVersionStringMePatchVersion = null;
        java.lang.String tvVersionCodeStringMeVersionCode = null;
        int viewModelUpdateTipGetValueViewVISIBLEViewGONE = 0;
        java.lang.String viewModelUpdateTipGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelUpdateTip = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVersionCode = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPatchVersion = null;
        java.lang.String viewModelPatchVersionValue = null;

        // 0x1f covers flags 0 to 4; if none of them is set, nothing that depends on the model
        // needs recomputing.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 combines a patchVersion change (0x1), a new model (0x8) and a full refresh
            // (0x10). For example, after setViewModel the word is 0x8, 0x8 & 0x19 is nonzero and
            // this block runs, while a versionCode-only change (0x2) skips it.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.patchVersion
                    viewModelPatchVersion = viewModel.patchVersion;
                }
                // Re-registering slot 0 on every pass moves the observer to the current LiveData,
                // or drops it when the model or the field is null.
                updateLiveDataRegistration(0, viewModelPatchVersion);

                // When the model or its LiveData is null, the value stays null. The format string
                // below still gets that null, but the ternary then makes the view GONE.
                if (viewModelPatchVersion != null) {
                    // read viewModel.patchVersion.getValue()
                    viewModelPatchVersionValue = viewModelPatchVersion.getValue();
                }

                // read viewModel.patchVersion.getValue() == null
                boolean viewModelPatchVersionValueNull = (viewModelPatchVersionValue) == (null);
                // read tvPatchVersion.getResources().getString(R.string.me_patch_version, viewModel.patchVersion.getValue())
                tvPatchVersionStringMePatchVersion = tvPatchVersion.getResources().getString(R.string.me_patch_version, viewModelPatchVersionValue);
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelPatchVersionValueNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read (viewModel.patchVersion.getValue() == null) ? View.GONE : View.VISIBLE
                viewModelPatchVersionValueViewVISIBLEViewGONE = viewModelPatchVersionValueNull ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // 0x1a combines a versionCode change, a new model and a full refresh.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.versionCode
                    viewModelVersionCode = viewModel.versionCode;
                }
                // Slot 1 must match case 1 in onFieldChange, or changes would set the wrong flag.
                updateLiveDataRegistration(1, viewModelVersionCode);

                // A null value goes straight into R.string.me_version_code; unlike the patch
                // version, no visibility depends on it.
                if (viewModelVersionCode != null) {
                    // read viewModel.versionCode.getValue()
                    viewModelVersionCodeGetValue = viewModelVersionCode.getValue();
                }

                // read tvVersionCode.getResources().getString(R.string.me_version_code, viewModel.versionCode.getValue())
                tvVersionCodeStringMeVersionCode = tvVersionCode.getResources().getString(R.string.me_version_code, viewModelVersionCodeGetValue);
            }
            // 0x1c combines an updateTip change, a new model and a full refresh. updateTip's text
            // is never shown here; only whether it is null matters.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.updateTip
                    viewModelUpdateTip = viewModel.updateTip;
                }
                // Slot 2 must match case 2 in onFieldChange.
                updateLiveDataRegistration(2, viewModelUpdateTip);

                if (viewModelUpdateTip != null) {
                    // read viewModel.updateTip.getValue()
                    viewModelUpdateTipGetValue = viewModelUpdateTip.getValue();
                }

                // read viewModel.updateTip.getValue() == null
                boolean viewModelUpdateTipGetValueNull = (viewModelUpdateTipGetValue) == (null);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelUpdateTipGetValueNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // read viewModel.updateTip.getValue() == null ? View.GONE : View.VISIBLE
                viewModelUpdateTipGetValueViewVISIBLEViewGONE = viewModelUpdateTipGetValueNull ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Listeners are attached only when flag 4 is set, that is on construction or
            // invalidateAll. They read mViewModel at click time, so swapping the model needs no
            // reattachment.
            this.mboundView3.setOnClickListener(mCallback13);
            this.mboundView5.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // GONE when updateTip holds null and VISIBLE otherwise; a null model also gives GONE.
            this.mboundView4.setVisibility(viewModelUpdateTipGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // TextViewBindingAdapter.setText skips the call when the text is unchanged, which
            // avoids needless relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPatchVersion, tvPatchVersionStringMePatchVersion);
            // Hidden whenever patchVersion's value is null, even though the text was still
            // formatted.
            this.tvPatchVersion.setVisibility(viewModelPatchVersionValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Runs on a versionCode change, a new model or a full refresh, independently of the
            // patch-version update.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersionCode, tvVersionCodeStringMeVersionCode);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.valnovik.module.mine.viewmodel.AboutViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is the id given to each callback: 1 from mCallback13 on mboundView3, 2 from
        // mCallback14 on mboundView5. The model was copied into a local once, so the null check
        // and the call use the same reference, and a null model makes the click do nothing.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCheckUpdateClick();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onPrivatePolicyClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.patchVersion
        flag 1 (0x2L): viewModel.versionCode
        flag 2 (0x4L): viewModel.updateTip
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.updateTip.getValue() == null ? View.GONE : View.VISIBLE
        flag 6 (0x40L): viewModel.updateTip.getValue() == null ? View.GONE : View.VISIBLE
        flag 7 (0x80L): (viewModel.patchVersion.getValue() == null) ? View.GONE : View.VISIBLE
        flag 8 (0x100L): (viewModel.patchVersion.getValue() == null) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
