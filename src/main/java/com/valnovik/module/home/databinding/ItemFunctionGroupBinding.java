/*
 * Declares the views of one workbench group, its name text and the RecyclerView for its apps,
 * together with the WorkbenchBean variable. It also gives static factories that inflate
 * item_function_group or bind a view already inflated from it. The subclass writes only the group
 * name from the bean. Filling rvWorkbenchList is left to the caller through the exposed handle.
 */
package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valnovik.http.business.bean.WorkbenchBean;
import com.valnovik.module.home.R;

/**
 * Binding for item_function_group: one workbench group, its name and the grid of its apps.
 */
public abstract class ItemFunctionGroupBinding extends ViewDataBinding {
  /**
   * The bean does not fill this list; a caller has to give it its own adapter and layout manager.
   */
  @NonNull
  public final RecyclerView rvWorkbenchList;

  /**
   * Shows the bean's groupName after each binding pass.
   */
  @NonNull
  public final TextView tvGroupName;

  /**
   * The current group, which may be null. Only the subclass setter assigns it.
   */
  @Bindable
  protected WorkbenchBean mWorkbenchBean;

  /**
   * The parameters come in the order the subclass passes its mapped slots: list first, then name.
   */
  protected ItemFunctionGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvWorkbenchList,
      TextView tvGroupName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvWorkbenchList = rvWorkbenchList;
    this.tvGroupName = tvGroupName;
  }

  /**
   * Implemented by the subclass, which stores the bean and schedules a rebind.
   */
  public abstract void setWorkbenchBean(@Nullable WorkbenchBean workbenchBean);

  @Nullable
  public WorkbenchBean getWorkbenchBean() {
    return mWorkbenchBean;
  }

  @NonNull
  public static ItemFunctionGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFunctionGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves item_function_group and leaves view lookup to the concrete binding.
    return ViewDataBinding.<ItemFunctionGroupBinding>inflateInternal(inflater, R.layout.item_function_group, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFunctionGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFunctionGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view.
    return ViewDataBinding.<ItemFunctionGroupBinding>inflateInternal(inflater, R.layout.item_function_group, null, false, component);
  }

  public static ItemFunctionGroupBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFunctionGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_function_group.
    return (ItemFunctionGroupBinding)bind(component, view, R.layout.item_function_group);
  }
}
