/*
 * Binds the multi-image advert layout to a SplashViewModel by observing its imageList LiveData. It
 * passes that list, the view model's image loader, its play delay and a click forwarder to
 * BindingAdapters.bannerAdapter for the Banner. Any source change (an imageList update, a new view
 * model or a full invalidate) falls under mask 0x7 and repeats the same single adapter call.
 * advertIndicator is mapped but gets no bound values.
 */
package com.valnovik.module.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.valnovik.base.BindingAdapters;
import com.valnovik.module.main.BR;
import com.valnovik.module.main.R;
import com.valnovik.module.main.viewmodel.SplashViewModel;
import com.valnovik.module.main.widget.AdvertIndicatorView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.List;

public class FragmentAdvertMultipleBindingImpl extends FragmentAdvertMultipleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // advert_indicator is looked up by id at index 2; the root (0) and advertBanner (1) come
        // from binding tags.
        sViewsWithIds.put(R.id.advert_indicator, 2);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Created once and kept across rebinds; each pass points it at the current view model.
     */
    @Nullable
    private OnBannerListenerImpl bannerListener;
    /**
     * -1 marks everything dirty until invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentAdvertMultipleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentAdvertMultipleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed LiveData slots, with imageList in slot 0.
        super(bindingComponent, root, 1
                , (Banner) bindings[1]
                , (AdvertIndicatorView) bindings[2]
        );
        this.advertBanner.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit; 0x2 marks a new view model and 0x1 an imageList change.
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
                return onChangeViewModelImageList((LiveData<List<String>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelImageList(LiveData<List<String>> ViewModelImageList, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so changes during the pass cause another
        // pass.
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

        // 0x7 covers every source bit, so any rebind re-reads all inputs.
        if ((dirtyFlags & 0x7L) != 0) {

            // read viewModel != null ? viewModel.imageList : null
            viewModelImageList = ((viewModel) != null) ?
                    viewModel.imageList : null;
            // read viewModel.imageList
            updateLiveDataRegistration(0, viewModelImageList);

            // With no view model, the loader and listener stay null, the delay stays 0 and the
            // list is null, and all of these are passed on as they are.
            if (viewModel != null) {
                // read viewModel::onAdvertClick
                if (bannerListener == null) {
                    bannerListener = new OnBannerListenerImpl();
                }
                // setValue returns null for a null view model; here it is non-null, so the reused
                // listener itself is returned.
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
            // Called once per pass with the current inputs; the arguments after the list are
            // constants.
            BindingAdapters.bannerAdapter(this.advertBanner, viewModelImageLoader, viewModelAdvertPlayDelayTime, 0, viewModelAdvertListener, viewModelImageListGetValue, (List<String>) (null), false, false);
        }
    }

    /**
     * Forwards a banner item click to the view model's onAdvertClick with the clicked position.
     */
    public static class OnBannerListenerImpl implements OnBannerListener {
        private SplashViewModel value;
        public OnBannerListenerImpl setValue(SplashViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void OnBannerClick(int position) {
            // value is non-null here, since setValue hands out this listener only after storing a
            // non-null view model.
            value.onAdvertClick(position);
        }
    }
}
