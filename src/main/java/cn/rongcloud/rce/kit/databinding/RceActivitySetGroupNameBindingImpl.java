/*
 * Builds the set-group-name binding from a view tree. mapBindings fills a seven-slot array, with
 * the root LinearLayout in slot 0 and the six id-bearing views in layout order after it, and the
 * private constructor casts each slot into the base class field. No variables or observed fields
 * exist, so a rebinding pass only clears the dirty flag.
 */
package cn.rongcloud.rce.kit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.rce.kit.R;

public class RceActivitySetGroupNameBindingImpl extends RceActivitySetGroupNameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 follow the layout order, from the title bar down to the create button.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.ll_content_container, 2);
        sViewsWithIds.put(R.id.group_portrait, 3);
        sViewsWithIds.put(R.id.add_group_portrait, 4);
        sViewsWithIds.put(R.id.edit_group_name, 5);
        sViewsWithIds.put(R.id.bt_create_group, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RceActivitySetGroupNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RceActivitySetGroupNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // addGroupPortrait comes first in the base constructor but from slot 4, and titleBar comes
        // last but from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Button) bindings[6]
            , (cn.rongcloud.widget.ClearWriteEditText) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.valnovik.base.view.titlebar.CommonTitleBar) bindings[1]
            );
        // The root LinearLayout sits in slot 0; clearing its tag leaves getTag free.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties this binding to the root view for later lookup through DataBindingUtil.
        setRootTag(root);
        // Schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit marks a full rebind; no other flags are in use.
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
        // No nested bindings, so a clear flag means nothing is pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no id matches and the method reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
