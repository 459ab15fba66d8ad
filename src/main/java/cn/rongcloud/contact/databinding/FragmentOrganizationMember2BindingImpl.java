/*
 * Connects an OrganizationMemberViewModel to its fragment layout and keeps one view, ivClose, in
 * step with the view model's organizationPathNodes list. Three things each raise a bit in
 * mDirtyFlags and request a rebind: setting the view model, a change to that LiveData, or a full
 * invalidation. executeBindings later takes and clears those bits and recomputes the icon's
 * visibility. The icon is visible only when the path holds more than one node; otherwise it is
 * invisible but still takes its space. One LiveData slot, index 0, is observed, and it is
 * re-pointed each time bindings run.
 */
package cn.rongcloud.contact.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.BR;
import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.organization.OrganizationMemberViewModel;
import cn.rongcloud.contactx.organization.OrganizationPathNode;
import cn.rongcloud.widget.HorizontalListView;

import java.util.List;

public class FragmentOrganizationMember2BindingImpl extends FragmentOrganizationMember2Binding {

    /**
     * No included layouts are mapped, so mapBindings finds views only by tag or by the ids listed
     * below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root and slot 1
        // (ivClose) is found through its layout tag, so neither appears here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_search, 4);
        sViewsWithIds.put(R.id.horizontalListView, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentOrganizationMember2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, ivClose and the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentOrganizationMember2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, matching the single LiveData slot that
        // updateLiveDataRegistration uses.
        super(bindingComponent, root, 1
            , (HorizontalListView) bindings[5]
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        // The tags only served to locate these views during mapping and are cleared once the
        // references are held.
        this.ivClose.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass computes the close icon's visibility even
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing earlier bits with the invalidate-all flag,
                // which alone passes the 0x7 test in executeBindings.
                mDirtyFlags = 0x4L;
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
        // Returns false for any id other than viewModel so a caller can tell the variable does not
        // belong to this layout; a wrong type passed for viewModel fails at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((OrganizationMemberViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OrganizationMemberViewModel ViewModel) {
        // Stores the reference first, then flags it and notifies viewModel listeners before
        // scheduling the rebind that reads it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOrganizationPathNodes((LiveData<List<OrganizationPathNode>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOrganizationPathNodes(LiveData<List<OrganizationPathNode>> ViewModelOrganizationPathNodes, int fieldId) {
        // Only BR._all, which LiveData changes report, marks the path list dirty; any other field
        // id returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed in one locked step, so a change arriving while views are
        // updated sets new bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelInt0 = 0;
        List<OrganizationPathNode> viewModelGetValue = null;
        LiveData<List<OrganizationPathNode>> viewModelOrganizationPathNodes = null;
        boolean viewModelGetValueSizeGt1 = false;
        OrganizationMemberViewModel viewModel = mViewModel;
        int viewModelGetValueSizeGt1Int1viewModelGetValueSizeGt1Int240 = 0;
        int viewModelGetValueSize = 0;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.organizationPathNodes
                    viewModelOrganizationPathNodes = viewModel.organizationPathNodes;
                }
                // Points observer slot 0 at the current LiveData and drops the observer on any
                // previous one; with a null view model the slot is cleared.
                updateLiveDataRegistration(0, viewModelOrganizationPathNodes);


                if (viewModelOrganizationPathNodes != null) {
                    // read viewModel.organizationPathNodes.getValue()
                    viewModelGetValue = viewModelOrganizationPathNodes.getValue();
                }


                // A null view model, null LiveData or null list all leave the size at 0, which
                // hides the icon.
                if (viewModelGetValue != null) {
                    // read viewModel.organizationPathNodes.getValue().size()
                    viewModelGetValueSize = viewModelGetValue.size();
                }


                // read viewModel.organizationPathNodes.getValue().size() > 1
                viewModelGetValueSizeGt1 = (viewModelGetValueSize) > (1);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelGetValueSizeGt1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read viewModel.organizationPathNodes.getValue().size() > 1 ? VISIBLE : INVISIBLE
                viewModelGetValueSizeGt1Int1viewModelGetValueSizeGt1Int240 = ((viewModelGetValueSizeGt1) ? (0x00000000) : (0x00000004));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so three nodes give 3 > 1 and show the
            // icon, while one node or an empty or absent list hides it but keeps its layout space.
            this.ivClose.setVisibility(viewModelGetValueSizeGt1Int1viewModelGetValueSizeGt1Int240);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.organizationPathNodes
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.organizationPathNodes.getValue().size() > 1 ? VISIBLE : INVISIBLE
        flag 4 (0x10L): viewModel.organizationPathNodes.getValue().size() > 1 ? VISIBLE : INVISIBLE
    flag mapping end*/
}
