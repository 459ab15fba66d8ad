/*
 * Declares the remove icon, app icon and app name views of one edit-screen item together with its
 * WorkbenchList variable. It also gives static factories that inflate item_function_edit_child or
 * bind a view already inflated from it. The subclass fills the name and icon from the bean on each
 * binding pass. imEditDeleteIcon takes no value from the bean, so any behaviour on it has to be
 * set by the caller through this handle.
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
 * Binding for item_function_edit_child: one chosen home app on the edit screen, with its remove icon.
 */
public abstract class ItemFunctionEditChildBinding extends ViewDataBinding {
  /**
   * Not driven by any bean field; the binding only exposes this view.
   */
  @NonNull
  public final ImageView imEditDeleteIcon;

  /**
   * Receives the icon through the subclass's binding pass, which calls loadPortrait with the
   * bean's iconUrl.
   */
  @NonNull
  public final ImageView ivFunctionIcon;

  /**
   * Shows the bean's name after each binding pass.
   */
  @NonNull
  public final TextView tvFunctionName;

  /**
   * The current item, which may be null. Only the subclass setter assigns it.
   */
  @Bindable
  protected WorkbenchList mWorkbenchListBean;

  /**
   * The parameter order must match the order the subclass passes its mapped views in, or the
   * handles would point at the wrong views.
   */
  protected ItemFunctionEditChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imEditDeleteIcon,
      ImageView ivFunctionIcon,
      TextView tvFunctionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imEditDeleteIcon = imEditDeleteIcon;
    this.ivFunctionIcon = ivFunctionIcon;
    this.tvFunctionName = tvFunctionName;
  }

  /**
   * Implemented by the subclass, which stores the bean and schedules a rebind.
   */
  public abstract void setWorkbenchListBean(@Nullable WorkbenchList workbenchListBean);

  @Nullable
  public WorkbenchList getWorkbenchListBean() {
    return mWorkbenchListBean;
  }

  @NonNull
  public static ItemFunctionEditChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFunctionEditChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves item_function_edit_child and leaves view mapping to the concrete binding.
    return ViewDataBinding.<ItemFunctionEditChildBinding>inflateInternal(inflater, R.layout.item_function_edit_child, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFunctionEditChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFunctionEditChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller has to place the root view
    // itself.
    return ViewDataBinding.<ItemFunctionEditChildBinding>inflateInternal(inflater, R.layout.item_function_edit_child, null, false, component);
  }

  public static ItemFunctionEditChildBinding bind(@NonNull View view) {
    // Uses the default component, like the simpler inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFunctionEditChildBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_function_edit_child.
    return (ItemFunctionEditChildBinding)bind(component, view, R.layout.item_function_edit_child);
  }
}
