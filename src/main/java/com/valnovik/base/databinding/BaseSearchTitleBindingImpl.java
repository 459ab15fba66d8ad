/*
 * Concrete binding for the search title layout. The constructor uses mapBindings with
 * sViewsWithIds to collect three slots: the root LinearLayout in slot 0, then the title bar and
 * search text in slots 1 and 2. It then marks the binding dirty and requests a rebind. The layout
 * has no variables or observed fields. Because of that, setVariable and onFieldChange change
 * nothing, and executeBindings only clears the dirty flag.
 */
package com.valnovik.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valnovik.base.R;
import com.valnovik.base.view.titlebar.CommonTitleBar;

public class BaseSearchTitleBindingImpl extends BaseSearchTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to binding slots: title_bar goes to slot 1 and tv_search to slot 2, while
        // slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.tv_search, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Any nonzero value means a rebind is pending. invalidateAll sets it to 1 and executeBindings
     * resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public BaseSearchTitleBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BaseSearchTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CommonTitleBar) bindings[1], (TextView) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's existing tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Reads and writes of the flag are synchronized on this binding, so invalidateAll,
        // hasPendingBindings and executeBindings see one consistent value.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any value passed here is ignored and true is
        // returned.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, executing only marks the binding clean, so hasPendingBindings
            // then returns false.
            mDirtyFlags = 0L;
        }
    }
}
