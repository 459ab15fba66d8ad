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
import com.valnovik.module.home.viewmodel.HealthViewModel;
import com.youth.banner.Banner;

/**
 * Binding for R.layout.fg_home_health: one banner view and a HealthViewModel variable.
 */
@SuppressWarnings("unchecked")
public abstract class FgHomeHealthBinding extends ViewDataBinding {
  @NonNull
  public final Banner bannerHealth;

  /**
   * Holds the value last passed to setViewModel. It is null until a view model is set.
   */
  @Bindable
  protected HealthViewModel mViewModel;

  protected FgHomeHealthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner bannerHealth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerHealth = bannerHealth;
  }

  /**
   * The subclass decides whether storing a new view model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable HealthViewModel viewModel);

  /**
   * Returns the stored view model, or null if none has been set.
   */
  @Nullable
  public HealthViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates R.layout.fg_home_health with the default DataBindingComponent.
   */
  @NonNull
  public static FgHomeHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * If the method signature confuses you, just use
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FgHomeHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FgHomeHealthBinding>inflateInternal(inflater, R.layout.fg_home_health, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static FgHomeHealthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * If the method signature confuses you, just use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FgHomeHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FgHomeHealthBinding>inflateInternal(inflater, R.layout.fg_home_health, null, false, component);
  }

  /**
   * Wraps a view already inflated from R.layout.fg_home_health, using the default component.
   */
  public static FgHomeHealthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * If the method signature confuses you, just use
   * {@link #bind(View)}
   */
  @Deprecated
  public static FgHomeHealthBinding bind(@NonNull View view, @Nullable Object component) {
    return (FgHomeHealthBinding)bind(component, view, R.layout.fg_home_health);
  }
}
