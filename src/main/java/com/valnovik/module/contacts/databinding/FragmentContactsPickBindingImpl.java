/*
 * Fills the picker binding from the inflated tree and keeps its included summary binding in step.
 * The layout's own expressions bind nothing, so most of the work is delegation. The constructor
 * maps twelve slots, links the summary, tags the root and marks everything dirty. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each repeat their action on the
 * summary after their own. setVariable routes the viewModel id to setViewModel, which only stores
 * the model.
 */
package com.valnovik.module.contacts.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valnovik.base.view.search.SearchBarView;
import com.valnovik.module.contacts.BR;
import com.valnovik.module.contacts.R;
import com.valnovik.module.contacts.ui.ContactsPickViewModel;

public class FragmentContactsPickBindingImpl extends FragmentContactsPickBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are twelve slots: 0 for the root, 1 for the summary include, and 2 to 11 for the
        // views with ids, in the order listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"contacts_pick_summary"},
            new int[] {1},
            new int[] {com.valnovik.module.contacts.R.layout.contacts_pick_summary});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_cancel, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.search_bar, 4);
        sViewsWithIds.put(R.id.coordinator_layout, 5);
        sViewsWithIds.put(R.id.fl_function_container, 6);
        sViewsWithIds.put(R.id.smart_tab_layout, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
        sViewsWithIds.put(R.id.fl_content_container, 9);
        sViewsWithIds.put(R.id.checked_recycler_view, 10);
        sViewsWithIds.put(R.id.iv_to_checked_list, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentContactsPickBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentContactsPickBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers here must match the table above. For example, tv_cancel is stored at 2
        // and becomes tvCancel, and tv_title at 3 becomes tvTitle.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[10]
            , (ContactsPickSummaryBinding) bindings[1]
            , (CoordinatorLayout) bindings[5]
            , (FrameLayout) bindings[9]
            , (FrameLayout) bindings[6]
            , (ImageView) bindings[11]
            , (SearchBarView) bindings[4]
            , (SmartTabLayout) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ViewPager) bindings[8]
            );
        setContainedBinding(this.contactsPickSummary);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. Bit 0x1 would mark the view model, but
                // setViewModel never sets it.
                mDirtyFlags = 0x2L;
        }
        contactsPickSummary.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending changes in the summary count as pending for the whole picker, even when this
        // binding's own flags are clear.
        if (contactsPickSummary.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the only id this layout knows. Any other id returns false and changes
        // nothing.
        if (BR.viewModel == variableId) {
            setViewModel((ContactsPickViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ContactsPickViewModel ViewModel) {
        // Stores the model without setting a dirty bit, notifying anyone or requesting a rebind,
        // so the views do not change on this call.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The summary gets the same owner, so it observes with the same lifecycle as this binding.
        contactsPickSummary.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before binding, so a change that arrives during
            // the pass sets a bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(contactsPickSummary);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
