/*
 * Maps the item layout into four slots and keeps a dirty bit mask. On each binding pass it copies
 * the WorkbenchList's name into the text view and hands its iconUrl to loadPortrait for the icon.
 * setWorkbenchListBean and setVariable set bit 0x1, invalidateAll sets 0x2, and executeBindings
 * clears the mask under the lock before writing both views. The remove icon is mapped by id only
 * and is never written here.
 */
package com.valnovik.module.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.home.BR;
import com.valnovik.module.home.R;

public class ItemFunctionEditChildBindingImpl extends ItemFunctionEditChildBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Needed because im_edit_delete_icon has an id but no binding expression. It is found by
        // id and put in slot 3, after the tagged views in slots 0 to 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.im_edit_delete_icon, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemFunctionEditChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 holds the root LinearLayout, 1 the app icon, 2 the name and 3 the remove
        // icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFunctionEditChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order 3, 1, 2 matches the base constructor's parameter order: remove icon, app
        // icon, name.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Only views found by tag have their tag reset; the remove icon was found by id and keeps
        // whatever tag it had.
        this.ivFunctionIcon.setTag(null);
        this.tvFunctionName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets a later bind on the same root find this instance.
        setRootTag(root);
        // Makes sure the first pass writes name and icon even if no bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting mask with 0x2, which still matches the 0x3 test.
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
        // Only workbenchListBean is accepted; any other id returns false and changes nothing.
        if (BR.workbenchListBean == variableId) {
            setWorkbenchListBean((com.valnovik.http.business.bean.WorkbenchList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWorkbenchListBean(@Nullable com.valnovik.http.business.bean.WorkbenchList WorkbenchListBean) {
        this.mWorkbenchListBean = WorkbenchListBean;
        synchronized(this) {
            // OR keeps any pending 0x2 bit, so a set right after construction still gives a full
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.workbenchListBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are tracked, with a local field count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the mask in one locked step, so a concurrent set triggers a new
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String workbenchListBeanName = null;
        java.lang.String workbenchListBeanIconUrl = null;
        com.valnovik.http.business.bean.WorkbenchList workbenchListBean = mWorkbenchListBean;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean both name and iconUrl stay null and are still written, which
                // clears the text.
                if (workbenchListBean != null) {
                    // read workbenchListBean.name
                    workbenchListBeanName = workbenchListBean.name;
                    // read workbenchListBean.iconUrl
                    workbenchListBeanIconUrl = workbenchListBean.iconUrl;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFunctionName, workbenchListBeanName);
            // Receives the url even when it is null; what happens then depends on that adapter.
            // Example: flags 0x1 and a bean with an iconUrl give 0x1 & 0x3 = 1, so that url is
            // passed.
            com.valnovik.base.BindingAdapters.loadPortrait(this.ivFunctionIcon, workbenchListBeanIconUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): workbenchListBean
        flag 1 (0x2L): null
    flag mapping end*/
}
