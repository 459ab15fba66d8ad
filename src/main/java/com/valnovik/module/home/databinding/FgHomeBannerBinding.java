package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.home.R;
import com.valnovik.module.home.viewmodel.HomeViewModel;
import com.valnovik.module.home.widget.HomeBannerIndicatorView;
import com.youth.banner.Banner;

/**
 * Abstract binding for fg_home_banner. It exposes the banner and its indicator as non-null views,
 * plus the viewModel variable.
 */
public abstract class FgHomeBannerBinding extends ViewDataBinding {
  @NonNull
  public final Banner bannerHome;

  @NonNull
  public final HomeBannerIndicatorView bannerIndicator;

  /**
   * Holds the most recently set view model; the subclass setter assigns it.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  protected FgHomeBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner bannerHome, HomeBannerIndicatorView bannerIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerHome = bannerHome;
    this.bannerIndicator = bannerIndicator;
  }

  /**
   * The subclass implements this for the viewModel variable.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    // Null until setViewModel has been called with a value.
    return mViewModel;
  }

  @NonNull
  public static FgHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component. With attachToRoot true, the inflated tree is added to
    // root. With false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the specified {@code component} instead of the default one. Prefer the {@link #inflate(LayoutInflater, ViewGroup, boolean)} version of this method in Activities,
   * Fragments, and ViewHolders. Only use this version if a different {@link DataBindingComponent} is necessary.
   *
   * @return The ViewDataBinding corresponding to the inflated layout.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} unless a specific {@link DataBindingComponent} is needed
   */
  @Deprecated
  @NonNull
  public static FgHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FgHomeBannerBinding>inflateInternal(inflater, R.layout.fg_home_banner, root, attachToRoot, component);
  }

  @NonNull
  public static FgHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the specified {@code component} instead of the default one. Prefer the {@link #inflate(LayoutInflater, ViewGroup, boolean)} version of this method in Activities,
   * Fragments, and ViewHolders. Only use this version if a different {@link DataBindingComponent} is necessary.
   *
   * @return The ViewDataBinding corresponding to the inflated layout.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} unless a specific {@link DataBindingComponent} is needed
   */
  @Deprecated
  @NonNull
  public static FgHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the root detached and without parent layout
    // params.
    return ViewDataBinding.<FgHomeBannerBinding>inflateInternal(inflater, R.layout.fg_home_banner, null, false, component);
  }

  @NonNull
  public static FgHomeBannerBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fg_home_banner layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the specified {@code component} instead of the default one. Prefer the {@link #bind(View)} version of this method in Activities, Fragments, and ViewHolders. Only
   * use this version if a different {@link DataBindingComponent} is necessary.
   *
   * @return The ViewDataBinding that is bound to the specified {@code view} or {@code null} if no binding is found.
   * @deprecated Use {@link #bind(View)} unless a specific {@link DataBindingComponent} is needed
   */
  @Deprecated
  @NonNull
  public static FgHomeBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which binding class to create for this view.
    return (FgHomeBannerBinding)bind(component, view, R.layout.fg_home_banner);
  }
}
