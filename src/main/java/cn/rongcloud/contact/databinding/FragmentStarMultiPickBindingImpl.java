/*
 * Concrete binding for the star multi-pick layout that puts two adapters from a
 * ContactMultiPickViewModel onto its two lists. Setting the model marks flag 0x1, and
 * invalidateAll marks 0x2; either one leads executeBindings to assign groupCompanyAdapter and
 * starContactAdapter. The constructor's invalidateAll runs while no model exists, so the lists get
 * adapters only once a model is set.
 */
package cn.rongcloud.contact.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import cn.rongcloud.contact.BR;
import cn.rongcloud.contact.R;
import cn.rongcloud.picker.ContactMultiPickViewModel;

public class FragmentStarMultiPickBindingImpl extends FragmentStarMultiPickBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 and 2 follow the root in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_group_company, 1);
        sViewsWithIds.put(R.id.rv_star_contact, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentStarMultiPickBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the root plus the two lists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentStarMultiPickBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes rvGroupCompany and slot 2 becomes rvStarContact, in the parent's
        // parameter order.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (RecyclerView) bindings[2]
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
                // 0x2 means rebind everything; 0x1 is reserved for the view model.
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
        // Only BR.viewModel is accepted; a value of another type fails on the cast.
        if (BR.viewModel == variableId) {
            setViewModel((ContactMultiPickViewModel) variable);
        }
        else {
            // Other ids are reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ContactMultiPickViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // ORed in so that a pending full rebind is not lost. Setting the same model again
            // still reapplies its adapters.
            mDirtyFlags |= 0x1L;
        }
        // Lets listeners of the binding know the variable changed before the rebind runs.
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
        ContactMultiPickViewModel viewModel = mViewModel;
        // Either flag triggers the apply. For example, the flags are 0x2 right after construction,
        // and 0x2 & 0x3 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model skips the apply, so the lists keep their previous adapters.
            if (viewModel != null) {
                this.rvGroupCompany.setAdapter(viewModel.groupCompanyAdapter);
                this.rvStarContact.setAdapter(viewModel.starContactAdapter);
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
