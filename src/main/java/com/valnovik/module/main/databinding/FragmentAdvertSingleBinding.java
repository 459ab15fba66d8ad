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

/**
 * Binding for fragment_advert_single. It exposes no views, only the view model variable.
 */
public abstract class FragmentAdvertSingleBinding extends ViewDataBinding {
    @Bindable
    protected SplashViewModel mViewModel;

    /**
     * Has no view fields, so subclasses pass only the component, root and observed-field count.
     */
    protected FragmentAdvertSingleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Stores the view model for the layout's expressions and schedules a rebind.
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
    public static FragmentAdvertSingleBinding inflate(@NonNull LayoutInflater inflater,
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
    public static FragmentAdvertSingleBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Always inflates fragment_advert_single.
        return inflateInternal(inflater, R.layout.fragment_advert_single, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAdvertSingleBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static FragmentAdvertSingleBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object bindingComponent) {
        // The parent is null and attachToRoot is false.
        return inflateInternal(inflater, R.layout.fragment_advert_single, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentAdvertSingleBinding bind(@NonNull View view) {
        // The view must come from fragment_advert_single.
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
    public static FragmentAdvertSingleBinding bind(@NonNull View view,
                                                   @Nullable Object bindingComponent) {
        // The layout id picks the binding class, so a view from another layout will not produce
        // this type.
        return (FragmentAdvertSingleBinding) bind(bindingComponent, view, R.layout.fragment_advert_single);
    }
}
