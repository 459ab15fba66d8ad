/*
 * Gives typed access to the text view of a right-hand message row. It declares no binding
 * variables, so nothing in the binding writes tvRightContent. The static inflate and bind methods
 * create a binding for me_msg_right_item or attach one, using the default binding component when
 * none is passed.
 */
package com.valnovik.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.mine.R;

/**
 * Binding for R.layout.me_msg_right_item: a sent-message bubble with fixed preview text.
 */
public abstract class MeMsgRightItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvRightContent;

  protected MeMsgRightItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvRightContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRightContent = tvRightContent;
  }

  @NonNull
  public static MeMsgRightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which the deprecated overload takes as an
    // explicit argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeMsgRightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MeMsgRightItemBinding>inflateInternal(inflater, R.layout.me_msg_right_item, root, attachToRoot, component);
  }

  @NonNull
  public static MeMsgRightItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeMsgRightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the caller places the returned root.
    return ViewDataBinding.<MeMsgRightItemBinding>inflateInternal(inflater, R.layout.me_msg_right_item, null, false, component);
  }

  public static MeMsgRightItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeMsgRightItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from me_msg_right_item.
    return (MeMsgRightItemBinding)bind(component, view, R.layout.me_msg_right_item);
  }
}
