/*
 * Exposes the app bar, tab layout and two recycler views of the function edit layout as typed
 * fields, and holds the FunctionEditViewModel bound to it. The static inflate overloads create the
 * layout with or without a parent. The bind overloads attach to a view already inflated from the
 * layout. Overloads without a component argument use DataBindingUtil's default component. The
 * model is assigned only through the abstract setViewModel, and getViewModel returns the stored
 * field, which stays null until a model is set.
 */
package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valnovik.module.home.R;
import com.valnovik.module.home.viewmodel.FunctionEditViewModel;

public abstract class FragmentFunctionEditBinding extends ViewDataBinding {
  public final AppBarLayout functionAppbarLayout;

  public final TabLayout functionTabLayout;

  public final RecyclerView rcyAllData;

  public final RecyclerView rcyFunctionData;

  /**
   * It is bindable so that listeners of BR.viewModel are told when it is replaced; assign it
   * through setViewModel so a rebind follows.
   */
  @Bindable
  protected FunctionEditViewModel mViewModel;

  /**
   * The four views arrive already resolved from the layout, and the constructor keeps them as
   * final fields; _localFieldCount counts the observable fields the subclass watches.
   */
  protected FragmentFunctionEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout functionAppbarLayout, TabLayout functionTabLayout, RecyclerView rcyAllData,
      RecyclerView rcyFunctionData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.functionAppbarLayout = functionAppbarLayout;
    this.functionTabLayout = functionTabLayout;
    this.rcyAllData = rcyAllData;
    this.rcyFunctionData = rcyFunctionData;
  }

  /**
   * Implementations store the model and schedule a rebind; null is accepted as the value.
   */
  public abstract void setViewModel(@Nullable FunctionEditViewModel viewModel);

  @Nullable
  public FunctionEditViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFunctionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFunctionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument lets a caller swap in its own binding adapters; the fixed resource
    // ties this binding to fragment_function_edit.
    return ViewDataBinding.<FragmentFunctionEditBinding>inflateInternal(inflater, R.layout.fragment_function_edit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFunctionEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFunctionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root comes back detached and without layout params from a container.
    return ViewDataBinding.<FragmentFunctionEditBinding>inflateInternal(inflater, R.layout.fragment_function_edit, null, false, component);
  }

  public static FragmentFunctionEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFunctionEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_function_edit layout.
    return (FragmentFunctionEditBinding)bind(component, view, R.layout.fragment_function_edit);
  }
}
