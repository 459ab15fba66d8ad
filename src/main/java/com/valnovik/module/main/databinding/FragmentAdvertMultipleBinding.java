package com.valnovik.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.main.R;
import com.valnovik.module.main.viewmodel.SplashViewModel;
import com.valnovik.module.main.widget.AdvertIndicatorView;
import com.youth.banner.Banner;

/**
 * Binding for fragment_advert_multiple: the image banner, its indicator, and a SplashViewModel
 * variable.
 */
public abstract class FragmentAdvertMultipleBinding extends ViewDataBinding {
    @NonNull
    public final Banner advertBanner;
    @NonNull
    public final AdvertIndicatorView advertIndicator;
    /**
     * Supplies the banner's images, loader, delay and click handler. When it is null, the banner
     * gets null values and a delay of 0.
     */
    @Bindable
    protected SplashViewModel mViewModel;

    protected FragmentAdvertMultipleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            Banner advertBanner, AdvertIndicatorView advertIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.advertBanner = advertBanner;
        this.advertIndicator = advertIndicator;
    }

    /**
     * Setting this rebinds the whole banner, because every expression depends on the view model.
     */
    public abstract void setViewModel(@Nullable SplashViewModel viewModel);

    @Nullable
    public SplashViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component. The view is attached only when root is non-null and
     * attachToRoot is true.
     */
    @NonNull
    public static FragmentAdvertMultipleBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another component.
     *
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static FragmentAdvertMultipleBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Always inflates fragment_advert_multiple.
        return inflateInternal(inflater, R.layout.fragment_advert_multiple, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAdvertMultipleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent and a null view model.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another component.
     *
     * @deprecated Use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static FragmentAdvertMultipleBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable Object bindingComponent) {
        // The parent is null and attachToRoot is false.
        return inflateInternal(inflater, R.layout.fragment_advert_multiple, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentAdvertMultipleBinding bind(@NonNull View view) {
        // The view must come from fragment_advert_multiple.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another component.
     *
     * @deprecated Use {@link #bind(View)}
     */
    @NonNull
    @Deprecated
    public static FragmentAdvertMultipleBinding bind(@NonNull View view,
                                                     @Nullable Object bindingComponent) {
        // The layout id picks the binding class, so a view from another layout will not produce
        // this type.
        return (FragmentAdvertMultipleBinding) bind(bindingComponent, view, R.layout.fragment_advert_multiple);
    }
}
