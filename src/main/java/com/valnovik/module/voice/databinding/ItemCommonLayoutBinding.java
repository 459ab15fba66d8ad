/*
 * Binds item_common_layout to a WorkbenchBean. This abstract class holds the bound bean and the
 * inflate and bind entry points, and ItemCommonLayoutBindingImpl implements setWorkbenchBean and
 * writes the bean's name into the view. Overloads without a component pass DataBindingUtil's
 * default component to the deprecated ones, which hand the layout id to
 * ViewDataBinding.inflateInternal or bind.
 */
package com.valnovik.module.voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.component.statistics.bean.WorkbenchBean;

import com.valnovik.module.voice.R;

/**
 * Binding for item_common_layout: one commonly used app of the voice assistant, its name bound to
 * workbenchBean.
 */
public abstract class ItemCommonLayoutBinding extends ViewDataBinding {
  @Bindable
  protected WorkbenchBean mWorkbenchBean;

  protected ItemCommonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the bean, mark it dirty and request a rebind, so the text changes on the
   * next executeBindings rather than during this call.
   */
  public abstract void setWorkbenchBean(@Nullable WorkbenchBean workbenchBean);

  @Nullable
  public WorkbenchBean getWorkbenchBean() {
    return mWorkbenchBean;
  }

  @NonNull
  public static ItemCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root. With false, root only supplies
    // layout params.
    return ViewDataBinding.<ItemCommonLayoutBinding>inflateInternal(inflater, R.layout.item_common_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCommonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a layout with no parent and no parent layout params.
    return ViewDataBinding.<ItemCommonLayoutBinding>inflateInternal(inflater, R.layout.item_common_layout, null, false, component);
  }

  public static ItemCommonLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCommonLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an item_common_layout inflation, because the layout id decides
    // which binding is returned for the cast.
    return (ItemCommonLayoutBinding)bind(component, view, R.layout.item_common_layout);
  }
}
