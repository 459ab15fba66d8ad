/*
 * Binds a SplashViewModel to a layout made of a FrameLayout root holding one Banner. The view
 * model's image list LiveData, image loader, play delay and click handler go to the banner through
 * BindingAdapters.bannerAdapter. setViewModel and image list updates each set a bit in mDirtyFlags
 * and ask for a rebind. executeBindings later takes and clears those bits under the object lock
 * and reapplies every value if any bit is set. Banner clicks reach the view model through one
 * reused OnBannerListenerImpl.
 */
package com.valnovik.module.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.valnovik.base.BindingAdapters;
import com.valnovik.module.main.BR;
import com.valnovik.module.main.viewmodel.SplashViewModel;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.List;

public class FragmentAdvertSingleBindingImpl extends FragmentAdvertSingleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final Banner mboundView1;
    @Nullable
    private OnBannerListenerImpl bannerListener;
    /**
     * Bit 0x1 means the image list LiveData changed, 0x2 a new view model, and 0x4 a full
     * invalidation; the starting -1 is replaced with 0x4 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public FragmentAdvertSingleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentAdvertSingleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field, slot 0, which executeBindings points at the view model's
        // imageList.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Banner) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds the banner even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
            // Any other id is reported as not belonging to this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SplashViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the imageList registration made in executeBindings.
                return onChangeViewModelImageList((LiveData<List<String>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelImageList(LiveData<List<String>> ViewModelImageList, int fieldId) {
        // A LiveData update arrives as BR._all, which sets bit 0x1 and returns true to ask for a
        // rebind; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<List<String>> viewModelImageList = null;
        int viewModelAdvertPlayDelayTime = 0;
        List<String> viewModelImageListGetValue = null;
        OnBannerListenerImpl viewModelAdvertListener = null;
        SplashViewModel viewModel = mViewModel;
        ImageLoaderInterface<ImageView> viewModelImageLoader = null;

        // Mask 0x7 covers all three bits, so any change rebinds the whole banner; e.g. after
        // construction the flags are 0x4, and 0x4 & 0x7 = 0x4, so the first pass runs and
        // re-points observed slot 0 at the current imageList.
        if ((dirtyFlags & 0x7L) != 0) {

            // read viewModel != null ? viewModel.imageList : null
            viewModelImageList = ((viewModel) != null) ?
                    viewModel.imageList : null;
            // read viewModel.imageList
            updateLiveDataRegistration(0, viewModelImageList);

            // With no view model the listener, loader and list stay null and the delay stays 0,
            // and these defaults still go to the banner.
            if (viewModel != null) {
                // read viewModel::onAdvertClick
                if (bannerListener == null) {
                    // Created once and reused across passes; setValue swaps in the current view
                    // model.
                    bannerListener = new OnBannerListenerImpl();
                }
                viewModelAdvertListener = bannerListener.setValue(viewModel);
                // read viewModel.imageLoader
                viewModelImageLoader = viewModel.imageLoader;
                // read viewModel.advertPlayDelayTime
                viewModelAdvertPlayDelayTime = viewModel.advertPlayDelayTime;
            }

            // read viewModel.imageList.getValue()
            viewModelImageListGetValue = (viewModelImageList != null) ?
                    viewModelImageList.getValue() : null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.bannerAdapter(this.mboundView1, viewModelImageLoader, viewModelAdvertPlayDelayTime, 0, viewModelAdvertListener, viewModelImageListGetValue, (List<String>) (null), false, false);
        }
    }

    /**
     * Forwards a banner click's position to the held view model's onAdvertClick; setValue returns
     * null for a null view model, so the banner then receives no listener object.
     */
    public static class OnBannerListenerImpl implements OnBannerListener {
        private SplashViewModel value;
        public OnBannerListenerImpl setValue(SplashViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void OnBannerClick(int position) {
            value.onAdvertClick(position);
        }
    }
}
