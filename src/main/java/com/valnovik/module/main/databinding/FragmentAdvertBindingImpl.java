/*
 * Binds the advert fragment layout to a SplashViewModel by observing its advertCache and
 * countDownLastTime LiveData. It hides the share view or the skip button when the cached advert's
 * isShare or isSkipped equals "0", shows a skip label with the remaining count, and sends clicks
 * on those two views to the view model. Each change sets a bit in mDirtyFlags and requestRebind
 * schedules executeBindings, which updates only the views whose masks match. Until a view model is
 * set, both views stay visible, the label reads 跳过 and clicks do nothing.
 */
package com.valnovik.module.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.valnovik.http.business.bean.AdvertBean;
import com.valnovik.module.main.BR;
import com.valnovik.module.main.R;
import com.valnovik.module.main.generated.callback.OnClickListener;
import com.valnovik.module.main.viewmodel.SplashViewModel;

public class FragmentAdvertBindingImpl extends FragmentAdvertBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only fl_advert_content is looked up by id, at index 3; the root (0), tvSkip (1) and
        // mboundView2 (2) are found through their binding tags.
        sViewsWithIds.put(R.id.fl_advert_content, 3);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * -1 marks everything dirty until the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragmentAdvertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array, indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentAdvertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData slots: 0 for advertCache and 1 for
        // countDownLastTime, matching onFieldChange.
        super(bindingComponent, root, 2
                , (FrameLayout) bindings[3]
                , (TextView) bindings[1]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvSkip.setTag(null);
        setRootTag(root);
        // Source id 1 is the listener later put on tvSkip and runs onAdvertSkipClick, while id 2
        // goes on mboundView2 and runs onAdvertShareClick. The field names run opposite to the
        // ids, so keep that pairing in executeBindings.
        mCallback2 = new OnClickListener(this, 1);
        mCallback1 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit, and it is in both masks 0xd and 0xe. It is the only bit
            // that attaches the click listeners.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SplashViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SplashViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x4 marks a new view model and is part of both 0xd and 0xe, so both LiveData are
            // read and registered again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids come from the updateLiveDataRegistration calls in executeBindings: 0 is
        // advertCache and 1 is countDownLastTime.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAdvertCache((MutableLiveData<AdvertBean>) object, fieldId);
            case 1:
                return onChangeViewModelCountDownLastTime((MutableLiveData<Long>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelAdvertCache(MutableLiveData<AdvertBean> ViewModelAdvertCache, int fieldId) {
        // Only whole-value notifications (BR._all) count; returning true makes the base class
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as the advertCache handler, but it sets bit 0x2.
     */
    private boolean onChangeViewModelCountDownLastTime(MutableLiveData<Long> ViewModelCountDownLastTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Long viewModelCountDownLastTimeGetValue = null;
        boolean viewModelCountDownLastTimeGetValueLong0L = false;
        MutableLiveData<AdvertBean> viewModelAdvertCache = null;
        MutableLiveData<Long> viewModelCountDownLastTime = null;
        int viewModelAdvertCacheIsSkippedInt0Visible = 0;
        int viewModelAdvertCacheIsShareInt0Visible = 0;
        SplashViewModel viewModel = mViewModel;
        String viewModelAdvertCacheIsShare = null;
        String viewModelAdvertCacheIsSkipped = null;
        boolean isSkippedInt0Boolean = false;
        boolean isShareInt0Boolean = false;
        AdvertBean viewModelAdvertCacheGetValue = null;
        String skipWithCountDownText = null;
        String tvSkipText = null;

        // 0xf is any of the four source bits; bits from 0x10 upward are only added to this local
        // copy below.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is an advertCache change, a new view model or a full rebind; any of them
            // re-reads the advert and recomputes both visibilities.
            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel != null ? viewModel.advertCache : null
                viewModelAdvertCache = ((viewModel) != null) ?
                        viewModel.advertCache : null;
                // read viewModel.advertCache
                updateLiveDataRegistration(0, viewModelAdvertCache);
                // read viewModel.advertCache.getValue()
                viewModelAdvertCacheGetValue = (viewModelAdvertCache != null) ?
                        viewModelAdvertCache.getValue() : null;

                // With no advert value both strings stay null, neither equals "0", and so both
                // views end up VISIBLE.
                if (viewModelAdvertCacheGetValue != null) {
                    // read viewModel.advertCache.getValue().isSkipped
                    viewModelAdvertCacheIsSkipped = viewModelAdvertCacheGetValue.isSkipped;
                    // read viewModel.advertCache.getValue().isShare
                    viewModelAdvertCacheIsShare = viewModelAdvertCacheGetValue.isShare;
                }

                // read "0".equals(viewModel.advertCache.getValue().isSkipped)
                isSkippedInt0Boolean = "0".equals(viewModelAdvertCacheIsSkipped);
                // read "0".equals(viewModel.advertCache.getValue().isShare)
                isShareInt0Boolean = "0".equals(viewModelAdvertCacheIsShare);
                // Records the skip branch in the local copy: 0x20 when isSkipped is "0", otherwise
                // 0x10; the share test below uses 0x80 and 0x40 the same way.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (isSkippedInt0Boolean) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (isShareInt0Boolean) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }

                // read "0".equals(viewModel.advertCache.getValue().isSkipped) ? View.GONE : View.VISIBLE
                viewModelAdvertCacheIsSkippedInt0Visible = (isSkippedInt0Boolean) ? (View.GONE) : (View.VISIBLE);
                // read "0".equals(viewModel.advertCache.getValue().isShare) ? View.GONE : View.VISIBLE
                viewModelAdvertCacheIsShareInt0Visible = (isShareInt0Boolean) ? (View.GONE) : (View.VISIBLE);
            }

            // 0xe is a countdown change, a new view model or a full rebind.
            if ((dirtyFlags & 0xeL) != 0) {
                // read viewModel != null ? viewModel.countDownLastTime : null
                viewModelCountDownLastTime = ((viewModel) != null) ?
                        viewModel.countDownLastTime : null;
                // read viewModel.countDownLastTime
                updateLiveDataRegistration(1, viewModelCountDownLastTime);
                // read viewModel.countDownLastTime.getValue()
                viewModelCountDownLastTimeGetValue = (viewModelCountDownLastTime != null) ?
                        viewModelCountDownLastTime.getValue() : null;

                // read ViewDataBinding.safeUnbox(viewModel.countDownLastTime.getValue()) == 0L
                viewModelCountDownLastTimeGetValueLong0L = ViewDataBinding.safeUnbox(viewModelCountDownLastTimeGetValue) == 0L;
                // 0x200 means the count is zero, and a null value counts as zero because safeUnbox
                // turns it into 0. 0x100 means the count is nonzero, and only that case builds the
                // combined text.
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModelCountDownLastTimeGetValueLong0L) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
        }

        // Example: a count of 3 gives 跳过3, while a count of 0 sets 0x200 instead and this string
        // is never built.
        if ((dirtyFlags & 0x100L) != 0) {
            // read "跳过" + viewModel.countDownLastTime.getValue()
            skipWithCountDownText = "跳过" + viewModelCountDownLastTimeGetValue;
        }
        // Uses the plain 跳过 when the count is zero, otherwise the text with the count appended.
        if ((dirtyFlags & 0xeL) != 0) {
            // read countDownLastTime == 0 ? "跳过" : "跳过" + countDownLastTime
            tvSkipText = viewModelCountDownLastTimeGetValueLong0L ? "跳过" : skipWithCountDownText;
        }
        // Listeners are attached only on a full rebind. They read mViewModel when clicked, so
        // replacing the view model needs no new listeners.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView2.setOnClickListener(mCallback1);
            this.tvSkip.setOnClickListener(mCallback2);
        }
        // Share view and skip button follow the advert flags, which were computed under the same
        // mask.
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView2.setVisibility(viewModelAdvertCacheIsShareInt0Visible);
            this.tvSkip.setVisibility(viewModelAdvertCacheIsSkippedInt0Visible);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.tvSkip, tvSkipText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the id each OnClickListener received in the constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                SplashViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model set, the click is ignored.
                if (viewModelJavaLangObjectNull) {
                    viewModel.onAdvertSkipClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                SplashViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Same null guard for the share click.
                if (viewModelJavaLangObjectNull) {
                    viewModel.onAdvertShareClick();
                }
                break;
            }
        }
    }
}
