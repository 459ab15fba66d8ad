/*
 * Declares the views and the one WorkbenchBean variable of the group heading layout, and gives
 * static factories that either inflate that layout or attach to a view already inflated from it. A
 * caller gets an instance through inflate or bind and then calls setWorkbenchBean. The concrete
 * subclass keeps the dirty state and writes the bean's groupName into tvGroupName on the next
 * binding pass.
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

import com.valnovik.http.business.bean.WorkbenchBean;
import com.valnovik.module.home.R;

/**
 * Binding for item_function_edit: a workbench group heading.
 */
public abstract class ItemFunctionEditBinding extends ViewDataBinding {
  /**
   * The heading text view. It is assigned once in the constructor and is final, so it points to
   * the same view for the whole life of the binding.
   */
  @NonNull
  public final TextView tvGroupName;

  /**
   * The current bean, which may be null. Only the subclass setter assigns it, and getWorkbenchBean
   * returns it unchanged.
   */
  @Bindable
  protected WorkbenchBean mWorkbenchBean;

  /**
   * Receives the view already found by the subclass's mapping, so this constructor does no lookup
   * itself.
   */
  protected ItemFunctionEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvGroupName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGroupName = tvGroupName;
  }

  /**
   * Implemented by the subclass, which stores the bean and schedules a rebind rather than writing
   * the view at once.
   */
  public abstract void setWorkbenchBean(@Nullable WorkbenchBean workbenchBean);

  @Nullable
  public WorkbenchBean getWorkbenchBean() {
    return mWorkbenchBean;
  }

  @NonNull
  public static ItemFunctionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, passing the default binding component set for the app.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFunctionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a null parent together with attachToRoot true is the caller's choice; the inflater
    // decides what that means.
    return ViewDataBinding.<ItemFunctionEditBinding>inflateInternal(inflater, R.layout.item_function_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFunctionEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFunctionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a parent itself.
    return ViewDataBinding.<ItemFunctionEditBinding>inflateInternal(inflater, R.layout.item_function_edit, null, false, component);
  }

  public static ItemFunctionEditBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads without a component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFunctionEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from item_function_edit.
    return (ItemFunctionEditBinding)bind(component, view, R.layout.item_function_edit);
  }
}
