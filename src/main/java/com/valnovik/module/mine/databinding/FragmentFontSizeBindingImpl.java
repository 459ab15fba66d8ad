/*
 * Concrete binding for fragment_font_size. It maps the inflated tree into ten slots, wires in the
 * three included message-item bindings, and on a full refresh gives the two left items fixed text
 * strings. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings are each
 * forwarded to the three includes, so the includes refresh and observe together with this binding.
 * Flags 0 to 2 are set when an include reports a change through onFieldChange, and flag 3 marks a
 * full refresh; executeBindings tests only flag 3 itself.
 */
package com.valnovik.module.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.mine.BR;
import com.valnovik.module.mine.R;

public class FragmentFontSizeBindingImpl extends FragmentFontSizeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 10 matches the size of the bindings array. setIncludes records that the LinearLayout
        // in slot 1 holds the right item in slot 2 and the two left items in slots 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"me_msg_right_item", "me_msg_left_item", "me_msg_left_item"},
            new int[] {2, 3, 4},
            new int[] {com.valnovik.module.mine.R.layout.me_msg_right_item,
                com.valnovik.module.mine.R.layout.me_msg_left_item,
                com.valnovik.module.mine.R.layout.me_msg_left_item});
        // Ids for views without binding expressions, placed in slots 5 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_bar, 5);
        sViewsWithIds.put(R.id.iv_go_back, 6);
        sViewsWithIds.put(R.id.tv_save, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.seek_bar, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentFontSizeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 10 slots, building the include bindings from sIncludes along the way.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentFontSizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 reserves the observable slots that onFieldChange maps to the includes: 0 is the right
        // item, 1 is left item 2 and 2 is left item 1.
        super(bindingComponent, root, 3
            , (com.valnovik.module.mine.databinding.MeMsgLeftItemBinding) bindings[3]
            , (com.valnovik.module.mine.databinding.MeMsgLeftItemBinding) bindings[4]
            , (com.valnovik.module.mine.databinding.MeMsgRightItemBinding) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.valnovik.module.mine.widget.FontSizeSeekBar) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, the only flag that makes executeBindings resend the left items'
                // content.
                mDirtyFlags = 0x8L;
        }
        // The includes are invalidated as well, so they re-evaluate their own expressions in the
        // same pass.
        includeRightItem.invalidateAll();
        includeLeftItem1.invalidateAll();
        includeLeftItem2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in any include counts as pending for this binding too.
        if (includeRightItem.hasPendingBindings()) {
            return true;
        }
        if (includeLeftItem1.hasPendingBindings()) {
            return true;
        }
        if (includeLeftItem2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the same owner lets the includes observe LiveData on this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includeRightItem.setLifecycleOwner(lifecycleOwner);
        includeLeftItem1.setLifecycleOwner(lifecycleOwner);
        includeLeftItem2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot order here (0 right, 1 left item 2, 2 left item 1) differs from the
        // constructor's argument order and must stay matched to the reserved slots.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeRightItem((com.valnovik.module.mine.databinding.MeMsgRightItemBinding) object, fieldId);
            case 1 :
                return onChangeIncludeLeftItem2((com.valnovik.module.mine.databinding.MeMsgLeftItemBinding) object, fieldId);
            case 2 :
                return onChangeIncludeLeftItem1((com.valnovik.module.mine.databinding.MeMsgLeftItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeRightItem(com.valnovik.module.mine.databinding.MeMsgRightItemBinding IncludeRightItem, int fieldId) {
        // A change in an include arrives as BR._all; returning true asks the superclass to
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeLeftItem2(com.valnovik.module.mine.databinding.MeMsgLeftItemBinding IncludeLeftItem2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeLeftItem1(com.valnovik.module.mine.databinding.MeMsgLeftItemBinding IncludeLeftItem1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so bits set during the update start another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Texts are sent only on a full refresh, after construction or invalidateAll; bits 0 to 2
        // from include changes do not resend them.
        if ((dirtyFlags & 0x8L) != 0) {

            this.includeLeftItem1.setContent("你可以通过滑动下面按钮，设置字体大小");
            this.includeLeftItem2.setContent("设置后，化小易“消息”、“通讯录”、“门户”、“百宝箱”、“我的”模块字体将会随之改变，如使用中有任何问题，可通过“我的-意见反馈”告知化小易运营团队");
        }
        // Each include then runs its own pending bindings on every pass, after the content set
        // above, whichever flags were set here.
        executeBindingsOn(includeRightItem);
        executeBindingsOn(includeLeftItem1);
        executeBindingsOn(includeLeftItem2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeRightItem
        flag 1 (0x2L): includeLeftItem2
        flag 2 (0x4L): includeLeftItem1
        flag 3 (0x8L): null
    flag mapping end*/
}
