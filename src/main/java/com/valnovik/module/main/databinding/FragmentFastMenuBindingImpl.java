/*
 * Binds a FastMenuViewModel to the fast menu layout, whose only bound behaviour is four click
 * handlers. Each of the four clickable TextViews gets an OnClickListener carrying a source id from
 * 1 to 4. That listener calls back into _internalCallbackOnClick, which reads the current view
 * model at click time and calls the matching method. The listeners are attached only on a full
 * invalidation; setting a view model just records it and flags bit 0x1, because clicks look it up
 * when they happen. Other views with ids reach the superclass fields without any binding.
 */
package com.valnovik.module.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.main.BR;
import com.valnovik.module.main.R;
import com.valnovik.module.main.generated.callback.OnClickListener;
import com.valnovik.module.main.viewmodel.FastMenuViewModel;

public class FragmentFastMenuBindingImpl extends FragmentFastMenuBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 to 10 hold views reached by id only; slots 1 to 4 are the tagged clickable views
        // and slot 0 is the root, 11 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 5);
        sViewsWithIds.put(R.id.tv_create_group, 6);
        sViewsWithIds.put(R.id.tv_startup_group_note, 7);
        sViewsWithIds.put(R.id.fast_start_group_note, 8);
        sViewsWithIds.put(R.id.tv_create_work, 9);
        sViewsWithIds.put(R.id.mpv_create_work, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentFastMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentFastMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, so nothing in this layout is observed; views are passed by
        // slot, so for example slot 1 becomes viewCreateMeeting and slot 4 tvStartProcess.
        super(bindingComponent, root, 0
            , (com.valnovik.base.view.MarkPointView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (com.valnovik.base.view.MarkPointView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvStartProcess.setTag(null);
        this.viewBookMeeting.setTag(null);
        this.viewCreateMeeting.setTag(null);
        this.viewJoinMeeting.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.valnovik.module.main.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.valnovik.module.main.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.valnovik.module.main.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.valnovik.module.main.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x2 so the first pass attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
            setViewModel((FastMenuViewModel) variable);
        }
        else {
            // Any other id is reported as not belonging to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FastMenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is set and a rebind is requested, but executeBindings acts only on 0x2, so
            // the listeners are not reattached; they read the new view model when clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // There are no observable fields, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so bits set during the pass start
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            this.tvStartProcess.setOnClickListener(mCallback4);
            // These calls pair each view with the source id of its action: tvStartProcess 4,
            // viewBookMeeting 3, viewCreateMeeting 1, viewJoinMeeting 2.
            this.viewBookMeeting.setOnClickListener(mCallback3);
            this.viewCreateMeeting.setOnClickListener(mCallback1);
            this.viewJoinMeeting.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads the view model once into a local, so a concurrent setViewModel cannot
        // change it between the null check and the call; with no view model the click does
        // nothing.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel
                FastMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Source 3, the viewBookMeeting click.
                    viewModel.onSubscribeMeetingClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                FastMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Source 4, the tvStartProcess click.
                    viewModel.onStartProcessClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                FastMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Source 1, the viewCreateMeeting click.
                    viewModel.onFastMeetingClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                FastMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Source 2, the viewJoinMeeting click.
                    viewModel.onJoinMeetingClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
