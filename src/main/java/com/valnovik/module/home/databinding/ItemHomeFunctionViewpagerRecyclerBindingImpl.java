package com.valnovik.module.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.home.BR;

public class ItemHomeFunctionViewpagerRecyclerBindingImpl extends ItemHomeFunctionViewpagerRecyclerBinding  {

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
    private final android.widget.LinearLayout mboundView0;

    public ItemHomeFunctionViewpagerRecyclerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemHomeFunctionViewpagerRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.ivFunctionIcon.setTag(null);
        this.tvFunctionName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        if (BR.homeFunctionBean == variableId) {
            setHomeFunctionBean((com.valnovik.http.business.bean.WorkbenchList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHomeFunctionBean(@Nullable com.valnovik.http.business.bean.WorkbenchList HomeFunctionBean) {
        this.mHomeFunctionBean = HomeFunctionBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.homeFunctionBean);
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
            mDirtyFlags = 0;
        }
        java.lang.String homeFunctionBeanName = null;
        java.lang.String homeFunctionBeanIconUrl = null;
        android.graphics.drawable.Drawable homeFunctionBeanIconDrawable = null;
        com.valnovik.http.business.bean.WorkbenchList homeFunctionBean = mHomeFunctionBean;

        if ((dirtyFlags & 0x3L) != 0) {



                if (homeFunctionBean != null) {
                    // read homeFunctionBean.name
                    homeFunctionBeanName = homeFunctionBean.name;
                    // read homeFunctionBean.iconUrl
                    homeFunctionBeanIconUrl = homeFunctionBean.iconUrl;
                    // read homeFunctionBean.iconDrawable
                    homeFunctionBeanIconDrawable = homeFunctionBean.iconDrawable;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFunctionName, homeFunctionBeanName);
            com.valnovik.base.BindingAdapters.loadPortrait(this.ivFunctionIcon, homeFunctionBeanIconUrl);
            if (homeFunctionBeanIconDrawable != null) {
                // an icon Glide has in memory is set at once: a null here would clear it
                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivFunctionIcon, homeFunctionBeanIconDrawable);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeFunctionBean
        flag 1 (0x2L): null
    flag mapping end*/
}
