/*
 * Connects the fg_home_data layout's six id-tagged views to their public fields without binding
 * any data. The static table maps each view id to a slot in the array that mapBindings fills, with
 * the root RelativeLayout in slot 0, and the constructor casts each slot into the base class
 * fields. Dirty state is a single bit that invalidateAll sets and executeBindings clears without
 * writing to any view.
 */
package com.valnovik.module.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.home.R;

public class FgHomeDataBindingImpl extends FgHomeDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the casts in the private constructor; for example,
        // R.id.view_pager_data at 6 becomes viewPagerData. The size of 7 passed to mapBindings
        // covers these six slots plus the root at 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_detail, 1);
        sViewsWithIds.put(R.id.tv_data_name, 2);
        sViewsWithIds.put(R.id.iv_data_board, 3);
        sViewsWithIds.put(R.id.fl_home_data_pager, 4);
        sViewsWithIds.put(R.id.smart_tab_layout_data, 5);
        sViewsWithIds.put(R.id.view_pager_data, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // status bit map
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FgHomeDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FgHomeDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local field slots are reserved because nothing here is observed.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.ogaclejapan.smarttablayout.SmartTabLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one bit only makes hasPendingBindings report true until the next
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so there is no field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag is reset; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
