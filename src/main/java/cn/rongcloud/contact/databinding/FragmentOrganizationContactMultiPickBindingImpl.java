/*
 * Concrete binding for the organization contact multi-pick layout that puts a view model's two
 * adapters onto the path list and the member list. setViewModel, or setVariable with BR.viewModel,
 * stores the model, sets flag 0x1 and schedules a rebind. invalidateAll sets flag 0x2 instead.
 * executeBindings reacts to either flag by reading the model's organizationPathAdapter and
 * organizationMemberAdapter. Since the constructor only sets 0x2 while the model is still null,
 * the adapters appear only after a model is set.
 */
package cn.rongcloud.contact.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import cn.rongcloud.contact.BR;
import cn.rongcloud.contact.R;
import cn.rongcloud.picker.organization.OrganizationContactMultiPickViewModel;
import cn.rongcloud.widget.HorizontalListView;

public class FragmentOrganizationContactMultiPickBindingImpl extends FragmentOrganizationContactMultiPickBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 6 after the root in 0. Only slots 1, 2, 4 and 6 become public
        // fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.horizontalListView, 1);
        sViewsWithIds.put(R.id.ll_check_all, 2);
        sViewsWithIds.put(R.id.selectAllLinearLayout, 3);
        sViewsWithIds.put(R.id.iv_check_all, 4);
        sViewsWithIds.put(R.id.tv_check_all, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentOrganizationContactMultiPickBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root plus six id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentOrganizationContactMultiPickBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast's order follows the parent constructor's parameters (path list, icon, row,
        // list), not the slot order.
        super(bindingComponent, root, 0
            , (HorizontalListView) bindings[1]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the rebind-everything flag; 0x1 belongs to the view model.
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
        // Routes only BR.viewModel; a value of another type fails on the cast.
        if (BR.viewModel == variableId) {
            setViewModel((OrganizationContactMultiPickViewModel) variable);
        }
        else {
            // Any other id is reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable OrganizationContactMultiPickViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Flags are ORed in, so a pending full rebind (0x2) is kept. Setting the same model
            // again still rebinds.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the binding that viewModel changed, before the rebind runs.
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
            mDirtyFlags = 0;
        }
        OrganizationContactMultiPickViewModel viewModel = mViewModel;
        // Mask 0x3 covers both flags. For example, after setViewModel the flags are 0x1, and 0x1 &
        // 0x3 is nonzero, so the adapters are applied.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model the branch is skipped and both lists keep whatever adapters they
            // had.
            if (viewModel != null) {
                this.horizontalListView.setAdapter(viewModel.organizationPathAdapter);
                this.recyclerView.setAdapter(viewModel.organizationMemberAdapter);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
