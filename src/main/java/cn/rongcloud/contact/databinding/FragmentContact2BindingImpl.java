/*
 * Builds the fragment_contact2 binding and keeps its listeners in step with the view model. The
 * constructor maps tagged and id'd views into a seven-slot array and passes five of them to the
 * parent. It then clears the tags on the two unnamed layouts and marks everything dirty.
 * setViewModel sets bit 0x1 and invalidateAll sets bit 0x2. Each call asks for a rebind, and
 * executeBindings then takes and clears the bits under the lock and wires the clicks of the three
 * organization entries.
 */
package cn.rongcloud.contact.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import cn.rongcloud.contact.BR;
import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.ContactViewModel2;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class FragmentContact2BindingImpl extends FragmentContact2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 are the two
        // LinearLayouts, which are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_group_company, 2);
        sViewsWithIds.put(R.id.iv_company, 3);
        sViewsWithIds.put(R.id.iv_department, 4);
        sViewsWithIds.put(R.id.smart_tab_layout, 5);
        sViewsWithIds.put(R.id.view_pager, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public FragmentContact2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the array, covering slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentContact2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects company, department, group company, so slots 3, 4 and 2 are passed in
        // that order. Zero observed fields are passed.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (SmartTabLayout) bindings[5]
            , (ViewPager) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root, so it can be found again from the view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, which drops any pending 0x1. Bit 0x2 alone still
                // passes the 0x3 test in executeBindings, so the listeners are applied again.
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
        // Returns false for an unknown id so the caller knows the value was ignored. A value of
        // the wrong type throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((ContactViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ContactViewModel2 viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // OR keeps a pending 0x2, so an earlier invalidateAll is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of BR.viewModel first, then schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setViewModel that runs during binding
        // therefore sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactViewModel2 viewModel = mViewModel;
        // 0x3 covers both bits. A null model removes the listeners. All three entries call the
        // same onGroupCompanyClick with the clicked view, and each method reference captures the
        // model held at this moment.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivGroupCompany.setOnClickListener(viewModel == null ? null : viewModel::onGroupCompanyClick);
            this.ivCompany.setOnClickListener(viewModel == null ? null : viewModel::onGroupCompanyClick);
            this.ivDepartment.setOnClickListener(viewModel == null ? null : viewModel::onGroupCompanyClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
