/*
 * Binds a HomeViewModel to a banner carousel and its page indicator inside a frame root. Setting
 * the view model, or a change in any of six observed LiveData fields, ORs a bit into mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits under the lock, rereads
 * the LiveData values, re-registers the observers and pushes the results through BindingAdapters
 * and the indicator's visibility. Bits 0x1 to 0x20 track imageList, bannerShowTitle, titleList,
 * bannerAutoPlay, playStatus and delayTime, 0x40 tracks the view model itself and 0x80 means a
 * full refresh. One reusable OnBannerListenerImpl forwards banner clicks to the bound view model.
 */
package com.valnovik.module.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valnovik.base.BindingAdapters;
import com.valnovik.module.home.BR;
import com.valnovik.module.home.viewmodel.HomeViewModel;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.List;

public class FgHomeBannerBindingImpl extends FgHomeBannerBinding  {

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
    private final android.widget.FrameLayout rootLayout;
    // listeners
    private OnBannerListenerImpl bannerListener;
    // status bit map
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FgHomeBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: the private constructor casts slot 0 to the root
        // frame, slot 1 to the banner and slot 2 to the indicator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FgHomeBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local field slots are reserved, one per LiveData, matching indexes 0 to 5 in
        // onFieldChange and in the updateLiveDataRegistration calls.
        super(bindingComponent, root, 6
            , (com.youth.banner.Banner) bindings[1]
            , (com.valnovik.module.home.widget.HomeBannerIndicatorView) bindings[2]
            );
        // The tags are cleared once the views are found. setRootTag then ties the root to this
        // binding, and invalidateAll schedules the first full pass.
        this.bannerHome.setTag(null);
        this.bannerIndicator.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x80 is set, yet every mask tested in executeBindings includes 0x80, so
                // this one bit refreshes the banner content, the play status and the indicator.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value that the
            // constructor replaces through invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.valnovik.module.home.viewmodel.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.valnovik.module.home.viewmodel.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 falls inside the 0xef, 0xc3 and 0xd0 masks, so a new view model rereads every
            // field and re-registers all six observers.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. Each case ORs its own
        // bit, so executeBindings reruns only the branches whose masks contain that bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelImageList((androidx.lifecycle.LiveData<java.util.List<java.lang.String>>) object, fieldId);
            case 1 :
                return onChangeViewModelBannerShowTitle((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTitleList((androidx.lifecycle.LiveData<java.util.List<java.lang.String>>) object, fieldId);
            case 3 :
                return onChangeViewModelBannerAutoPlay((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelPlayStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelDelayTime((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelImageList(androidx.lifecycle.LiveData<java.util.List<java.lang.String>> ViewModelImageList, int fieldId) {
        // Only a whole-value change (BR._all) marks the field dirty; any other field id returns
        // false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBannerShowTitle(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelBannerShowTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleList(androidx.lifecycle.LiveData<java.util.List<java.lang.String>> ViewModelTitleList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBannerAutoPlay(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelBannerAutoPlay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayStatus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPlayStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDelayTime(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelDelayTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. Changes that arrive while this pass
        // runs therefore set fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeViewModel viewModel = mViewModel;
        List<String> viewModelImageListValue = null;
        List<String> viewModelTitleListValue = null;
        boolean safeUnboxViewModelBannerShowTitle = false;
        boolean safeUnboxViewModelBannerAutoPlay = false;
        int safeUnboxViewModelDelayTime = 0;
        boolean safeUnboxViewModelPlayStatus = false;
        int indicatorVisibility = 0;
        ImageLoaderInterface<ImageView> viewModelImageLoader = null;
        OnBannerListenerImpl viewModelOnBannerItemClick = null;

        // When the view model is null, every local keeps its default (null, false or 0), so the
        // adapters below receive empty values rather than being skipped.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0xef covers every tracked bit except playStatus (0x10), so a play/pause change on
            // its own does not rebuild the banner content.
            if ((dirtyFlags & 0xefL) != 0) {
                LiveData<List<String>> viewModelImageList = null;
                LiveData<Boolean> viewModelBannerShowTitle = null;
                LiveData<List<String>> viewModelTitleList = null;
                LiveData<Boolean> viewModelBannerAutoPlay = null;
                LiveData<Integer> viewModelDelayTime = null;

                if (viewModel != null) {
                    // read viewModel.imageList
                    viewModelImageList = viewModel.imageList;
                    // read viewModel.bannerShowTitle
                    viewModelBannerShowTitle = viewModel.bannerShowTitle;
                    // read viewModel.titleList
                    viewModelTitleList = viewModel.titleList;
                    // read viewModel.bannerAutoPlay
                    viewModelBannerAutoPlay = viewModel.bannerAutoPlay;
                    // read viewModel.delayTime
                    viewModelDelayTime = viewModel.delayTime;
                    // read viewModel.imageLoader
                    viewModelImageLoader = viewModel.imageLoader;

                    if (bannerListener == null) {
                        bannerListener = new OnBannerListenerImpl();
                    }
                    viewModelOnBannerItemClick = bannerListener.setValue(viewModel);
                }

                // These slots are re-pointed on every pass through this branch, so they follow the
                // current view model's LiveData; a null source leaves the slot with nothing
                // observed.
                updateLiveDataRegistration(0, viewModelImageList);
                updateLiveDataRegistration(1, viewModelBannerShowTitle);
                updateLiveDataRegistration(2, viewModelTitleList);
                updateLiveDataRegistration(3, viewModelBannerAutoPlay);
                updateLiveDataRegistration(5, viewModelDelayTime);

                if (viewModelImageList != null) {
                    viewModelImageListValue = viewModelImageList.getValue();
                }
                Boolean viewModelBannerShowTitleValue = viewModelBannerShowTitle != null ? viewModelBannerShowTitle.getValue() : null;
                if (viewModelTitleList != null) {
                    viewModelTitleListValue = viewModelTitleList.getValue();
                }
                Boolean viewModelBannerAutoPlayValue = viewModelBannerAutoPlay != null ? viewModelBannerAutoPlay.getValue() : null;
                Integer viewModelDelayTimeValue = viewModelDelayTime != null ? viewModelDelayTime.getValue() : null;

                // safeUnbox turns a null Boolean into false and a null Integer into 0, so unset
                // LiveData means titles hidden, no autoplay and a zero delay.
                safeUnboxViewModelBannerShowTitle = ViewDataBinding.safeUnbox(viewModelBannerShowTitleValue);
                safeUnboxViewModelBannerAutoPlay = ViewDataBinding.safeUnbox(viewModelBannerAutoPlayValue);
                safeUnboxViewModelDelayTime = ViewDataBinding.safeUnbox(viewModelDelayTimeValue);

                // 0xc3 stands for imageList, bannerShowTitle, the view model or a full refresh,
                // which are the only inputs to the indicator's visibility.
                if ((dirtyFlags & 0xc3L) != 0) {
                    // the indicator shows only for more than one image while titles are hidden
                    int imageCount = viewModelImageListValue != null ? viewModelImageListValue.size() : 0;
                    // Three images with titles hidden give VISIBLE. One image, a null list (count
                    // 0) or titles shown give GONE.
                    boolean showIndicator = imageCount > 1 && !safeUnboxViewModelBannerShowTitle;
                    // Bits 0x200 and 0x100 record which branch was taken; none of the masks tested
                    // later include them.
                    dirtyFlags |= showIndicator ? 0x200L : 0x100L;
                    indicatorVisibility = showIndicator ? View.VISIBLE : View.GONE;
                }
            }
            // 0xd0 stands for playStatus, the view model or a full refresh. playStatus uses slot 4
            // and is registered apart from the other five fields.
            if ((dirtyFlags & 0xd0L) != 0) {
                MutableLiveData<Boolean> viewModelPlayStatus = null;
                if (viewModel != null) {
                    // read viewModel.playStatus
                    viewModelPlayStatus = viewModel.playStatus;
                }
                updateLiveDataRegistration(4, viewModelPlayStatus);
                safeUnboxViewModelPlayStatus = ViewDataBinding.safeUnbox(viewModelPlayStatus != null ? viewModelPlayStatus.getValue() : null);
            }
        }

            // Play status is applied before the adapter call, and both run when the view model
            // changes or on a full refresh.
            if ((dirtyFlags & 0xd0L) != 0) {
                BindingAdapters.bannerPlayStatus(this.bannerHome, safeUnboxViewModelPlayStatus);
            }
            if ((dirtyFlags & 0xefL) != 0) {
                // The banner receives its whole content state in one call, so a change to any one
                // of imageList, titleList, bannerShowTitle, bannerAutoPlay or delayTime resends
                // all of them.
                BindingAdapters.bannerAdapter(this.bannerHome, viewModelImageLoader, safeUnboxViewModelDelayTime, 5, viewModelOnBannerItemClick, viewModelImageListValue, viewModelTitleListValue, safeUnboxViewModelBannerShowTitle, safeUnboxViewModelBannerAutoPlay);
            }
            if ((dirtyFlags & 0xc3L) != 0) {
                // 0xc3 is a subset of 0xef, so whenever this mask matches, indicatorVisibility has
                // already been computed above and its default of 0 is never applied alone.
                this.bannerIndicator.setVisibility(indicatorVisibility);
            }
    }
    // Listener Impl
    public static class OnBannerListenerImpl implements com.youth.banner.listener.OnBannerListener {
        private com.valnovik.module.home.viewmodel.HomeViewModel viewModel;
        /**
         * The one listener instance is rebound on each pass. Returning null when no view model is
         * bound means the banner gets no click listener.
         */
        public OnBannerListenerImpl setValue(com.valnovik.module.home.viewmodel.HomeViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void OnBannerClick(int position){
            // Forwards the clicked position to the view model set by the latest setValue call.
            viewModel.onBannerItemClick(position);
        }
    }
}
