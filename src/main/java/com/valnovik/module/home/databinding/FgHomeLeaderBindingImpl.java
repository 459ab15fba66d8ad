/*
 * Links the fg_home_leader layout's four id-tagged views to the public fields, with the root
 * RelativeLayout in slot 0, and binds no data. Dirty state is a single bit that invalidateAll sets
 * from the constructor and executeBindings clears without touching a view.
 */
package com.valnovik.module.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.home.R;

public class FgHomeLeaderBindingImpl extends FgHomeLeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 line up with the casts in the private constructor; for example,
        // R.id.banner_view_leader at 4 becomes bannerViewLeader. mapBindings is sized 5 for these
        // four plus the root.
        sViewsWithIds.put(R.id.iv_home_leader_select_all, 1);
        sViewsWithIds.put(R.id.fl_home_leader_pager, 2);
        sViewsWithIds.put(R.id.ll_leader_no_data, 3);
        sViewsWithIds.put(R.id.banner_view_leader, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // status bit map
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FgHomeLeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FgHomeLeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots are reserved because nothing is observed.
        super(bindingComponent, root, 0
            , (com.zhpan.bannerview.BannerViewPager) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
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
                // executeBindings.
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
        // No observable is registered, so there is never a field change to handle.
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
