/*
 * Concrete binding for the contact detail row that turns its three values into view state through
 * a dirty-bit mask. Each setter stores its value, sets its bit under the object lock, notifies
 * listeners of that property and schedules a rebind. executeBindings then takes and clears the
 * mask in one locked step and updates only the views whose bits are set: content drives the row's
 * visibility and text, the listener drives the content view's click handler and color, and title
 * drives the title text.
 */
package cn.rongcloud.contact.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.rongcloud.contact.BR;
import cn.rongcloud.contact.R;

public class ContactDetailItemBindingImpl extends ContactDetailItemBinding {

    /**
     * Both tables are null, meaning no included layouts and no views looked up by id, so all three
     * views are found through their binding tags.
     */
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
    private final LinearLayout mboundView0;

    public ContactDetailItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: index 0 is the root, 1 the title and 2 the content.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ContactDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tags left on the views once they are mapped.
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Forces a full first pass so every view gets its initial state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 appears in each of the masks 0x9, 0xa and 0xc used by executeBindings, so
                // this one bit refreshes content, title and listener together.
                mDirtyFlags = 0x8L;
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

    /**
     * Routes a variable id to its setter and returns false for any other id; a value of the wrong
     * type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.content == variableId) {
            setContent((java.lang.String) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.onClickListener == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bits are 0x1 for content, 0x2 for title and 0x4 for the listener; all three setters follow
     * the same store, mark, notify, rebind order.
     */
    @Override
    public void setContent(@Nullable java.lang.String Content) {
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.content);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onClickListener);
        super.requestRebind();
    }

    /**
     * No observable fields are tracked, so field changes never trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen together under the lock, so a setter running during this pass
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String content = mContent;
        java.lang.String title = mTitle;
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        int contentVisibility = 0;
        int tvContentTextColor = 0;
        boolean contentEmpty = false;
        boolean onClickListenerNotNull = false;

        // Runs for a content change or a full invalidation: empty or null content yields GONE, so
        // content "" hides the row and "x" shows it.
        if ((dirtyFlags & 0x9L) != 0) {
                    // read content empty
                    contentEmpty = TextUtils.isEmpty(content);
                if((dirtyFlags & 0x9L) != 0) {
                    if(contentEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read content empty ? View.GONE : View.VISIBLE
                    contentVisibility = (contentEmpty ? View.GONE : View.VISIBLE);
        }
        // With a listener the content text takes c_003AA4; without one it takes c_05173C.
        if ((dirtyFlags & 0xcL) != 0) {
                    // read onClickListener != null
                    onClickListenerNotNull = (onClickListener) != (null);
                if((dirtyFlags & 0xcL) != 0) {
                    if(onClickListenerNotNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read onClickListener != null ? @color/c_003AA4 : @color/c_05173C
                    tvContentTextColor = getColorFromResource(tvContent, onClickListenerNotNull ? R.color.c_003AA4 : R.color.c_05173C);
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // Visibility goes on the root layout, so empty content hides the title as well.
            this.mboundView0.setVisibility(contentVisibility);
            TextViewBindingAdapter.setText(this.tvContent, content);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.tvContent.setOnClickListener(onClickListener);
            this.tvContent.setTextColor(tvContentTextColor);
        }
        // Title text updates only when bit 0x2 or the full-refresh bit 0x8 is set.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): title
        flag 2 (0x4L): onClickListener
        flag 3 (0x8L): null
        flag 4 (0x10L): onClickListener != null ? @color/c_003AA4 : @color/c_05173C
        flag 5 (0x20L): onClickListener != null ? @color/c_003AA4 : @color/c_05173C
        flag 6 (0x40L): content empty ? View.GONE : View.VISIBLE
        flag 7 (0x80L): content empty ? View.GONE : View.VISIBLE
    flag mapping end*/
}
