/*
 * Builds the contact pick binding from a view tree. The public constructor has mapBindings collect
 * the root and the id-bearing views into a twelve-slot array, and the private constructor casts
 * each slot into the base class fields. The layout has no variables and no observed fields, so the
 * dirty flag only records that a pass is due. Most of each pass goes to the nested summary
 * binding: invalidation, pending checks, the lifecycle owner and execution are all passed on to
 * it.
 */
package cn.rongcloud.rce.kit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.rce.kit.R;

public class FragmentContactPickNewBindingImpl extends FragmentContactPickNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The included summary is bound here by its own binding class.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array. Slot 0 is kept for the root, so ids
        // start at 1, and the highest, 11, is why the array size below is 12.
        sViewsWithIds.put(R.id.tv_cancel, 1);
        sViewsWithIds.put(R.id.tv_multiple_choice, 2);
        sViewsWithIds.put(R.id.search_bar, 3);
        sViewsWithIds.put(R.id.coordinator_layout, 4);
        sViewsWithIds.put(R.id.iv_group_chat_forward, 5);
        sViewsWithIds.put(R.id.smart_tab_layout, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
        sViewsWithIds.put(R.id.fl_pick_container, 8);
        sViewsWithIds.put(R.id.checked_recycler_view, 9);
        sViewsWithIds.put(R.id.iv_to_checked_list, 10);
        sViewsWithIds.put(R.id.contact_pick_summary, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentContactPickNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size must exceed every slot number in sViewsWithIds; 12 covers slots 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentContactPickNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields. bindings[9] comes first because the base
        // constructor takes checkedRecyclerView first, whatever its slot in the layout.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , new cn.rongcloud.contact.databinding.ContactPickSummaryBindingImpl(bindingComponent, (View) bindings[11])
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (com.valnovik.base.view.search.SearchBarView) bindings[3]
            , (com.ogaclejapan.smarttablayout.SmartTabLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            );
        // Makes the summary a child of this binding, so its rebind requests go through this one
        // instead of being scheduled on their own.
        setContainedBinding(this.contactPickSummary);
        // Slot 0 holds the root LinearLayout that mapBindings found by its tag; clearing the tag
        // leaves getTag free for other code.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding, so a later DataBindingUtil lookup on that view returns
        // this instance.
        setRootTag(root);
        // Marks a first pass as due before any view is drawn.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit means rebind everything; there are no other bits, because no variable or
                // field feeds this layout.
                mDirtyFlags = 0x1L;
        }
        // The summary must be invalidated as well, or its own flags would stay clear and the pass
        // below would skip it.
        contactPickSummary.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the summary counts as pending here, so a check on this binding also sees
        // changes in the child.
        return contactPickSummary.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the summary so both observe with one lifecycle.
        contactPickSummary.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the summary's pending bindings inside this pass, since as a contained binding it
        // does not schedule a pass of its own.
        executeBindingsOn(contactPickSummary);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
