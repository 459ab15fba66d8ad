package cn.rongcloud.rce.kit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.rce.kit.R;

public class RceActivitySetNotificationBindingImpl extends RceActivitySetNotificationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.lisBtn_notification_receive, 2);
        sViewsWithIds.put(R.id.lisBtn_notification_detail, 3);
        sViewsWithIds.put(R.id.liv_notification_quite_hours, 4);
        sViewsWithIds.put(R.id.ll_time_container, 5);
        sViewsWithIds.put(R.id.litv_start_time, 6);
        sViewsWithIds.put(R.id.litv_end_time, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RceActivitySetNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RceActivitySetNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (cn.rongcloud.widget.ListItemSwitchButton) bindings[3]
            , (cn.rongcloud.widget.ListItemSwitchButton) bindings[2]
            , (cn.rongcloud.widget.ListItemTextView) bindings[7]
            , (cn.rongcloud.widget.ListItemTextView) bindings[6]
            , (cn.rongcloud.widget.ListItemSwitchButton) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
