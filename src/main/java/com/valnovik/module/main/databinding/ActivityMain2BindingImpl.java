/*
 * Binds the activity_main2 layout to a MainViewModel. It pushes six tab drawables from the view
 * model's tabDrawableList LiveData into the six tab indicator views. Changes are recorded as bits
 * in mDirtyFlags: the view model being set, the LiveData emitting, or a full invalidation. Each
 * change requests a rebind. executeBindings takes and clears the flags under a lock, re-reads the
 * view model → LiveData → list chain, and calls BindingAdapters.tabDrawable on every tab.
 */
package com.valnovik.module.main.databinding;

import android.graphics.drawable.StateListDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.valnovik.module.main.BR;
import com.valnovik.module.main.R;
import com.valnovik.module.main.binding.BindingAdapters;
import com.valnovik.module.main.viewmodel.MainViewModel;

import java.util.List;

public class ActivityMain2BindingImpl extends ActivityMain2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the two views without binding expressions are looked up by ID, at slots 7 and 8;
        // the root and the six tabs fill slots 0–6 through their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_container, 7);
        sViewsWithIds.put(R.id.tv_fast_menu, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityMain2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the total slot count: root at 0, six tabs at 1–6, container and fast-menu text at
        // 7–8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityMain2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is only the tabDrawableList LiveData
        // at local field 0. Slot order differs from argument order: bindings[1]=home,
        // [2]=function, [3]=chat, [4]=contact, [5]=me, [6]=news.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.valnovik.module.main.widget.TabIndicatorItemView) bindings[3]
            , (com.valnovik.module.main.widget.TabIndicatorItemView) bindings[4]
            , (com.valnovik.module.main.widget.TabIndicatorItemView) bindings[2]
            , (com.valnovik.module.main.widget.TabIndicatorItemView) bindings[1]
            , (com.valnovik.module.main.widget.TabIndicatorItemView) bindings[5]
            , (com.valnovik.module.main.widget.TabIndicatorItemView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags that mapBindings used to find views are cleared, so each view's tag is free again
        // after binding.
        this.mboundView0.setTag(null);
        this.tiivChat.setTag(null);
        this.tiivContact.setTag(null);
        this.tiivFunction.setTag(null);
        this.tiivHome.setTag(null);
        this.tiivMe.setTag(null);
        this.tiivNews.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4. Because executeBindings tests the mask 0x7, this one bit is
                // enough to force a full re-read of every value.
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
        // Only the mainViewModel variable is known; any other ID leaves everything untouched and
        // returns false.
        if (BR.mainViewModel == variableId) {
            setMainViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMainViewModel(@Nullable MainViewModel MainViewModel) {
        this.mMainViewModel = MainViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model itself as changed, so the next executeBindings
            // re-registers the LiveData of the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.mainViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData registered by updateLiveDataRegistration(0, …) in
        // executeBindings; no other local field exists.
        switch (localFieldId) {
            case 0 :
                return onChangeMainViewModelTabDrawableList((MutableLiveData<List<StateListDrawable>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainViewModelTabDrawableList(MutableLiveData<List<StateListDrawable>> MainViewModelTabDrawableList, int fieldId) {
        // Only a whole-value change (BR._all, which is what a LiveData emission reports) sets bit
        // 0x1. Any other fieldId returns false, and no rebind follows.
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
            // The flags are read and cleared together under the lock, so a change arriving during
            // this pass sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StateListDrawable mainViewModelTabDrawableList0 = null;
        StateListDrawable mainViewModelTabDrawableList1 = null;
        StateListDrawable mainViewModelTabDrawableList2 = null;
        StateListDrawable mainViewModelTabDrawableList3 = null;
        StateListDrawable mainViewModelTabDrawableList4 = null;
        StateListDrawable mainViewModelTabDrawableList5 = null;
        MutableLiveData<List<StateListDrawable>> mainViewModelTabDrawableList = null;
        List<StateListDrawable> mainViewModelTabDrawableListGetValue = null;
        MainViewModel mainViewModel = mMainViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (mainViewModel != null) {
                    // read mainViewModel.tabDrawableList
                    mainViewModelTabDrawableList = mainViewModel.tabDrawableList;
                }
                // Called even with null, so when the view model is replaced or cleared, the old
                // LiveData stops being observed.
                updateLiveDataRegistration(0, mainViewModelTabDrawableList);


                if (mainViewModelTabDrawableList != null) {
                    // read mainViewModel.tabDrawableList.getValue()
                    mainViewModelTabDrawableListGetValue = mainViewModelTabDrawableList.getValue();
                }


                // getFromList returns null for an index past the list's end. For example, with a
                // four-item list, tiivMe (index 4) and tiivNews (index 5) receive null.
                if (mainViewModelTabDrawableListGetValue != null) {
                    // read mainViewModel.tabDrawableList.getValue()[0]
                    mainViewModelTabDrawableList0 = getFromList(mainViewModelTabDrawableListGetValue, 0);
                    // read mainViewModel.tabDrawableList.getValue()[1]
                    mainViewModelTabDrawableList1 = getFromList(mainViewModelTabDrawableListGetValue, 1);
                    // read mainViewModel.tabDrawableList.getValue()[2]
                    mainViewModelTabDrawableList2 = getFromList(mainViewModelTabDrawableListGetValue, 2);
                    // read mainViewModel.tabDrawableList.getValue()[3]
                    mainViewModelTabDrawableList3 = getFromList(mainViewModelTabDrawableListGetValue, 3);
                    // read mainViewModel.tabDrawableList.getValue()[4]
                    mainViewModelTabDrawableList4 = getFromList(mainViewModelTabDrawableListGetValue, 4);
                    // read mainViewModel.tabDrawableList.getValue()[5]
                    mainViewModelTabDrawableList5 = getFromList(mainViewModelTabDrawableListGetValue, 5);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            BindingAdapters.tabDrawable(this.tiivHome, mainViewModelTabDrawableList0);
            // The list index picks the tab as follows: 0 home, 1 function, 2 chat, 3 contact, 4
            // me, 5 news. With no view model, LiveData or list, all six tabs are still called,
            // each with null.
            BindingAdapters.tabDrawable(this.tiivFunction, mainViewModelTabDrawableList1);
            BindingAdapters.tabDrawable(this.tiivChat, mainViewModelTabDrawableList2);
            BindingAdapters.tabDrawable(this.tiivContact, mainViewModelTabDrawableList3);
            BindingAdapters.tabDrawable(this.tiivMe, mainViewModelTabDrawableList4);
            BindingAdapters.tabDrawable(this.tiivNews, mainViewModelTabDrawableList5);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainViewModel.tabDrawableList
        flag 1 (0x2L): mainViewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
