/*
 * Exposes the app bar, refresh container, tab layout, a linear layout and the workbench list of
 * the function layout as typed fields, and holds the HomeViewModel that drives them. The static
 * inflate and bind overloads without a component argument pass DataBindingUtil's default
 * component, and all of them end in a library call with the fixed fragment_function resource.
 * setViewModel is left to the subclass so that assigning a model also marks the binding dirty.
 * getViewModel only reads the stored field, which is null until a model is set.
 */
package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valnovik.module.home.R;
import com.valnovik.module.home.viewmodel.HomeViewModel;

public abstract class FragmentFunctionBinding extends ViewDataBinding {
  public final AppBarLayout functionAppbarLayout;

  public final SmartRefreshLayout functionRefresh;

  public final TabLayout functionTabLayout;

  public final LinearLayout linRecommendAndCommon;

  public final RecyclerView rvWorkbenchList;

  /**
   * It is bindable so that listeners registered for BR.viewModel hear about changes. Assign it
   * through setViewModel and not directly, or no rebind is scheduled.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * The five views arrive already resolved from the layout, and the constructor keeps them as
   * final fields.
   */
  protected FragmentFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout functionAppbarLayout, SmartRefreshLayout functionRefresh,
      TabLayout functionTabLayout, LinearLayout linRecommendAndCommon, RecyclerView rvWorkbenchList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.functionAppbarLayout = functionAppbarLayout;
    this.functionRefresh = functionRefresh;
    this.functionTabLayout = functionTabLayout;
    this.linRecommendAndCommon = linRecommendAndCommon;
    this.rvWorkbenchList = rvWorkbenchList;
  }

  /**
   * The implementation stores the model, flags it dirty and requests a rebind. It accepts null,
   * which leads to a null adapter being passed to the list on the next pass.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so that app-wide binding adapters apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFunctionBinding>inflateInternal(inflater, R.layout.fragment_function, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root: there is no parent and the view is not attached.
    return ViewDataBinding.<FragmentFunctionBinding>inflateInternal(inflater, R.layout.fragment_function, null, false, component);
  }

  public static FragmentFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_function layout.
    return (FragmentFunctionBinding)bind(component, view, R.layout.fragment_function);
  }
}
