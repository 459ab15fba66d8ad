/*
 * Wires each of the three rows of the contacts function layout to a click handler on the current
 * ContactsFunctionViewModel. setViewModel stores the model, sets the 0x1 dirty bit and requests a
 * rebind. executeBindings later takes and clears the dirty bits under the object lock, points one
 * listener per row at the model and installs them on the TextViews. The listener objects are
 * cached in fields and repointed with setValue on each pass, so a new view model does not allocate
 * new listeners. A null view model leaves all three listeners null, which removes the rows' click
 * handlers.
 */
package com.valnovik.module.contacts.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.contacts.BR;
import com.valnovik.module.contacts.R;
import com.valnovik.module.contacts.ui.ContactsFunctionViewModel;

public class FragmentContactsFunctionBindingImpl extends FragmentContactsFunctionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    // values
    // listeners
    private OnClickListenerImpl mViewModelOnGroupCompanyClickAndroidViewViewOnClickListener;
    /**
     * Each cached listener is created on the first pass that has a non-null view model and is kept
     * for the life of the binding.
     */
    private OnClickListenerImpl1 mViewModelOnMyCompanyClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnMyDepartmentClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers

    public FragmentContactsFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array: slot 0 holds the root LinearLayout and slots 1 to 3
        // hold the three TextViews, in the order the super call casts them. No id table is used
        // because sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentContactsFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Each view's tag is cleared once it is mapped. setRootTag then tags the root so
        // ViewDataBinding can find this binding from the view later.
        this.tvGroupCompany.setTag(null);
        this.tvMyCompany.setTag(null);
        this.tvMyDepartment.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x2 bit, which stands for no variable. executeBindings tests the
                // mask 0x3, so a full invalidation still reinstalls the listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change that executeBindings has not consumed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is recognised. Any other id leaves the binding unchanged and
        // returns false.
        if (BR.viewModel == variableId) {
            // Throws ClassCastException if variable is not a ContactsFunctionViewModel.
            setViewModel((ContactsFunctionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ContactsFunctionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing the bit keeps any pending 0x2 invalidation bit from an earlier call.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the bindable property are notified before the rebind is scheduled.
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
        // The flags are taken and cleared in one locked step, so a change made during this pass
        // sets fresh bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelOnGroupCompanyClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnMyCompanyClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnMyDepartmentClickAndroidViewViewOnClickListener = null;
        // The field is read once, so the whole pass sees one view model even if setViewModel runs
        // in the meantime.
        ContactsFunctionViewModel viewModel = mViewModel;

        // 0x3 covers both the view model bit and the invalidation bit. For example, after
        // setViewModel with no earlier invalidation dirtyFlags is 0x1, and 0x1 & 0x3 is non-zero,
        // so the block runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // If the view model is null, the three locals stay null and the listeners are
                // cleared below.
                if (viewModel != null) {
                    // read viewModel::onGroupCompanyClick
                    viewModelOnGroupCompanyClickAndroidViewViewOnClickListener = (((mViewModelOnGroupCompanyClickAndroidViewViewOnClickListener == null) ? (mViewModelOnGroupCompanyClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnGroupCompanyClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onMyCompanyClick
                    viewModelOnMyCompanyClickAndroidViewViewOnClickListener = (((mViewModelOnMyCompanyClickAndroidViewViewOnClickListener == null) ? (mViewModelOnMyCompanyClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnMyCompanyClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onMyDepartmentClick
                    viewModelOnMyDepartmentClickAndroidViewViewOnClickListener = (((mViewModelOnMyDepartmentClickAndroidViewViewOnClickListener == null) ? (mViewModelOnMyDepartmentClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnMyDepartmentClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.tvGroupCompany.setOnClickListener(viewModelOnGroupCompanyClickAndroidViewViewOnClickListener);
            // A null listener, which comes from a null view model, drops any handler installed on
            // an earlier pass.
            this.tvMyCompany.setOnClickListener(viewModelOnMyCompanyClickAndroidViewViewOnClickListener);
            this.tvMyDepartment.setOnClickListener(viewModelOnMyDepartmentClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model this listener forwards to; it is replaced on every bind pass.
         */
        private ContactsFunctionViewModel value;
        public OnClickListenerImpl setValue(ContactsFunctionViewModel value) {
            this.value = value;
            // Returns null for a null model, so the caller would install null rather than a
            // listener with no target. executeBindings only calls it with a non-null model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with the clicked view, to the view model's group company
            // handler.
            this.value.onGroupCompanyClick(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards to onMyCompanyClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ContactsFunctionViewModel value;
        public OnClickListenerImpl1 setValue(ContactsFunctionViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMyCompanyClick(arg0);
        }
    }
    /**
     * Same pattern again, forwarding to onMyDepartmentClick for the department row.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ContactsFunctionViewModel value;
        public OnClickListenerImpl2 setValue(ContactsFunctionViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMyDepartmentClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
