/*
 * Binds item_tips_layout to a single String. This abstract class holds the value and the inflate
 * and bind entry points, and ItemTipsLayoutBindingImpl implements setName and writes the value
 * into the layout's TextView. Overloads without a component pass DataBindingUtil's default
 * component to the deprecated ones, which give the layout id to ViewDataBinding.inflateInternal or
 * bind.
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

import com.valnovik.module.voice.R;

/**
 * Binding for item_tips_layout: one tip of the voice assistant, its text bound to name.
 */
public abstract class ItemTipsLayoutBinding extends ViewDataBinding {
  @Bindable
  protected String mName;

  protected ItemTipsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The new text appears on the next executeBindings, not during this call.
   */
  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  @NonNull
  public static ItemTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the layout to root. With false, root only supplies layout params.
    return ViewDataBinding.<ItemTipsLayoutBinding>inflateInternal(inflater, R.layout.item_tips_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root gives an unattached view with no parent layout params.
    return ViewDataBinding.<ItemTipsLayoutBinding>inflateInternal(inflater, R.layout.item_tips_layout, null, false, component);
  }

  public static ItemTipsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTipsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_tips_layout.
    return (ItemTipsLayoutBinding)bind(component, view, R.layout.item_tips_layout);
  }
}
