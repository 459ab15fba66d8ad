package com.valnovik.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.main.R;
import com.valnovik.module.main.viewmodel.SplashViewModel;

/**
 * Binding for fragment_advert: the skip label, the content frame, and a SplashViewModel variable.
 */
public abstract class FragmentAdvertBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flAdvertContent;
    @NonNull
    public final TextView tvSkip;
    /**
     * Read by the click callbacks when a click happens. A click while it is null does nothing.
     */
    @Bindable
    protected SplashViewModel mViewModel;

    protected FragmentAdvertBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    FrameLayout flAdvertContent, TextView tvSkip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flAdvertContent = flAdvertContent;
        this.tvSkip = tvSkip;
    }

    /**
     * Setting this marks the visibility and text expressions dirty and schedules a rebind.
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
    public static FragmentAdvertBinding inflate(@NonNull LayoutInflater inflater,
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
    public static FragmentAdvertBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Always inflates fragment_advert.
        return inflateInternal(inflater, R.layout.fragment_advert, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates detached with no parent. The view model stays null until setViewModel is called.
     */
    @NonNull
    public static FragmentAdvertBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static FragmentAdvertBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object bindingComponent) {
        // The parent is null and attachToRoot is false.
        return inflateInternal(inflater, R.layout.fragment_advert, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentAdvertBinding bind(@NonNull View view) {
        // The view must come from fragment_advert.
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
    public static FragmentAdvertBinding bind(@NonNull View view,
                                             @Nullable Object bindingComponent) {
        // The layout id decides the binding class, so a view from another layout will not produce
        // this type.
        return (FragmentAdvertBinding) bind(bindingComponent, view, R.layout.fragment_advert);
    }
}
