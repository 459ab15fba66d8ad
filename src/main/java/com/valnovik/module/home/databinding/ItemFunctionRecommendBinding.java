/*
 * Declares the icon and name views of one recommended-app item and its WorkbenchList variable. It
 * also gives static factories that inflate item_function_recommend or bind a view already inflated
 * from it. The variable is typed WorkbenchList even though its accessors are named
 * setWorkbenchBean and getWorkbenchBean. The subclass fills both views from that bean on each
 * binding pass.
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
 * Binding for item_function_recommend: one recommended app.
 */
public abstract class ItemFunctionRecommendBinding extends ViewDataBinding {
  /**
   * Gets its image through the subclass's call to loadPortrait with the bean's iconUrl.
   */
  @NonNull
  public final ImageView ivFunctionIcon;

  /**
   * Shows the bean's name after each binding pass.
   */
  @NonNull
  public final TextView tvFunctionName;

  /**
   * Holds a WorkbenchList, not a WorkbenchBean; only the subclass setter assigns it, and it may be
   * null.
   */
  @Bindable
  protected WorkbenchList mWorkbenchBean;

  /**
   * The parameters follow the slot order the subclass passes: icon, then name.
   */
  protected ItemFunctionRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFunctionIcon,
      TextView tvFunctionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFunctionIcon = ivFunctionIcon;
    this.tvFunctionName = tvFunctionName;
  }

  /**
   * Implemented by the subclass, which stores the item and schedules a rebind.
   */
  public abstract void setWorkbenchBean(@Nullable WorkbenchList workbenchBean);

  @Nullable
  public WorkbenchList getWorkbenchBean() {
    return mWorkbenchBean;
  }

  @NonNull
  public static ItemFunctionRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFunctionRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves item_function_recommend and leaves view mapping to the concrete binding.
    return ViewDataBinding.<ItemFunctionRecommendBinding>inflateInternal(inflater, R.layout.item_function_recommend, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFunctionRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFunctionRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view.
    return ViewDataBinding.<ItemFunctionRecommendBinding>inflateInternal(inflater, R.layout.item_function_recommend, null, false, component);
  }

  public static ItemFunctionRecommendBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFunctionRecommendBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_function_recommend.
    return (ItemFunctionRecommendBinding)bind(component, view, R.layout.item_function_recommend);
  }
}
