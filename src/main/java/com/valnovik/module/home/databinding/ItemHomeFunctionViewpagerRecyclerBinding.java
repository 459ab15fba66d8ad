/*
 * Declares the icon and name views of one cell of the daily-app grid and its WorkbenchList
 * variable. It also gives static factories that inflate item_home_function_viewpager_recycler or
 * bind a view already inflated from it. The subclass writes the name and drives the icon twice in
 * each pass: once through loadPortrait with the url, then again with the bean's local drawable.
 */
package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.http.business.bean.WorkbenchList;
import com.valnovik.module.home.R;

/**
 * Binding for item_home_function_viewpager_recycler: one cell of the daily-app grid. The settings
 * cell carries a local icon drawable instead of an icon url.
 */
public abstract class ItemHomeFunctionViewpagerRecyclerBinding extends ViewDataBinding {
  /**
   * Written twice per binding pass, first from iconUrl and then from iconDrawable.
   */
  @NonNull
  public final ImageView ivFunctionIcon;

  /**
   * Shows the bean's name after each binding pass.
   */
  @NonNull
  public final TextView tvFunctionName;

  /**
   * The current cell, which may be null. Only the subclass setter assigns it.
   */
  @Bindable
  protected WorkbenchList mHomeFunctionBean;

  /**
   * The parameters follow the slot order the subclass passes: icon, then name.
   */
  protected ItemHomeFunctionViewpagerRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFunctionIcon,
      TextView tvFunctionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFunctionIcon = ivFunctionIcon;
    this.tvFunctionName = tvFunctionName;
  }

  /**
   * Implemented by the subclass, which stores the bean and schedules a rebind.
   */
  public abstract void setHomeFunctionBean(@Nullable WorkbenchList homeFunctionBean);

  @Nullable
  public WorkbenchList getHomeFunctionBean() {
    return mHomeFunctionBean;
  }

  @NonNull
  public static ItemHomeFunctionViewpagerRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeFunctionViewpagerRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves item_home_function_viewpager_recycler and leaves mapping to the concrete binding.
    return ViewDataBinding.<ItemHomeFunctionViewpagerRecyclerBinding>inflateInternal(inflater, R.layout.item_home_function_viewpager_recycler, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeFunctionViewpagerRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeFunctionViewpagerRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view.
    return ViewDataBinding.<ItemHomeFunctionViewpagerRecyclerBinding>inflateInternal(inflater, R.layout.item_home_function_viewpager_recycler, null, false, component);
  }

  public static ItemHomeFunctionViewpagerRecyclerBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeFunctionViewpagerRecyclerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_home_function_viewpager_recycler.
    return (ItemHomeFunctionViewpagerRecyclerBinding)bind(component, view, R.layout.item_home_function_viewpager_recycler);
  }
}
