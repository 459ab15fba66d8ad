/*
 * Holds typed references to the views of the fg_module_home layout, together with a HomeViewModel
 * slot that the layout reads. The views are a SmartRefreshLayout, a TwoLevelHeader, a
 * NestedScrollView, two LinearLayouts and a TextView. The static inflate and bind factories route
 * through ViewDataBinding with that layout id, falling back to DataBindingUtil's default component
 * when none is given. The subclass sets the model through setViewModel, so it can mark it dirty
 * and rebind. getViewModel returns whatever was last stored, which may be null.
 */
package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valnovik.module.home.R;
import com.valnovik.module.home.viewmodel.HomeViewModel;

public abstract class FgModuleHomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView editHomeLayout;

  @NonNull
  public final LinearLayout flHomeContainer;

  @NonNull
  public final NestedScrollView homeScroll;

  @NonNull
  public final TwoLevelHeader homeTwoLevelHeader;

  @NonNull
  public final LinearLayout linHomeFragment;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @Bindable
  protected HomeViewModel mViewModel;

  protected FgModuleHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView editHomeLayout, LinearLayout flHomeContainer, NestedScrollView homeScroll,
      TwoLevelHeader homeTwoLevelHeader, LinearLayout linHomeFragment,
      SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editHomeLayout = editHomeLayout;
    this.flHomeContainer = flHomeContainer;
    this.homeScroll = homeScroll;
    this.homeTwoLevelHeader = homeTwoLevelHeader;
    this.linHomeFragment = linHomeFragment;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  /**
   * The subclass stores the model and schedules a rebind that rewires the refresh listener; a null
   * model sends a null refresh listener on.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FgModuleHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgModuleHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FgModuleHomeBinding>inflateInternal(inflater, R.layout.fg_module_home, root, attachToRoot, component);
  }

  @NonNull
  public static FgModuleHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgModuleHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent means the root's XML layout params are not applied, so the caller attaches
    // the view itself.
    return ViewDataBinding.<FgModuleHomeBinding>inflateInternal(inflater, R.layout.fg_module_home, null, false, component);
  }

  public static FgModuleHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FgModuleHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FgModuleHomeBinding)bind(component, view, R.layout.fg_module_home);
  }
}
