/*
 * Binds the news section. Beyond mapping the tab strip, title and pager, its only live binding
 * sets the click handler of the untagged text in slot 1 to the view model's goSubscribe.
 * setViewModel stores the model, sets the viewModel bit and requests a rebind. executeBindings
 * then snapshots and clears the flags and, if either bit is set, rebuilds the listener from the
 * current model. One listener object is kept and pointed at each new model.
 */
package com.valnovik.module.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.home.BR;
import com.valnovik.module.home.R;

public class FgHomeNewsBindingImpl extends FgHomeNewsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the text view with no id, which is found by its binding tag, so the ids start
        // at 2.
        sViewsWithIds.put(R.id.tv_news_name, 2);
        sViewsWithIds.put(R.id.smart_tab_layout_news, 3);
        sViewsWithIds.put(R.id.view_pager_news, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    private OnClickListenerImpl mViewModelGoSubscribeAndroidViewViewOnClickListener;

    public FgHomeNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FgHomeNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ogaclejapan.smarttablayout.SmartTabLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. Together with the viewModel bit 0x1 it forms the
                // 0x3 mask checked in executeBindings.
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
            setViewModel((com.valnovik.module.home.viewmodel.HomeNewsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.valnovik.module.home.viewmodel.HomeNewsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // After construction the flags are 0x2, and this makes them 0x3. The next
            // executeBindings then sees a non-zero mask and reattaches the listener for the new
            // model.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that viewModel changed, before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags together under the lock means a change that arrives
            // mid-pass sets a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelGoSubscribeAndroidViewViewOnClickListener = null;
        com.valnovik.module.home.viewmodel.HomeNewsViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the local listener stays null, so the click handler on the
                // text is removed.
                if (viewModel != null) {
                    // read viewModel::goSubscribe
                    viewModelGoSubscribeAndroidViewViewOnClickListener = (((mViewModelGoSubscribeAndroidViewViewOnClickListener == null) ? (mViewModelGoSubscribeAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelGoSubscribeAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(viewModelGoSubscribeAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valnovik.module.home.viewmodel.HomeNewsViewModel value;
        public OnClickListenerImpl setValue(com.valnovik.module.home.viewmodel.HomeNewsViewModel value) {
            this.value = value;
            // Returning null for a null value clears the handler instead of attaching one that
            // would call a null model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the model held at the last rebind, passing in the clicked view.
            this.value.goSubscribe(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
