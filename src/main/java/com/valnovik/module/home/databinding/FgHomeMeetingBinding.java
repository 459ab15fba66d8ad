/*
 * Provides typed inflate and bind entry points for the meeting section layout. With no views or
 * variables to expose, the binding only wraps the root. The inflate overloads reach
 * ViewDataBinding.inflateInternal with fg_home_meeting, and the bind overloads reach
 * ViewDataBinding.bind with the same id.
 */
package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.home.R;

/**
 * Binding for fg_home_meeting, a static section with no variables and no views with ids.
 */
public abstract class FgHomeMeetingBinding extends ViewDataBinding {
  /**
   * There are no view fields, and the subclass passes zero observed fields.
   */
  protected FgHomeMeetingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FgHomeMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The shorter overloads use DataBindingUtil's default component, which is null unless the app
    // set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgHomeMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FgHomeMeetingBinding>inflateInternal(inflater, R.layout.fg_home_meeting, root, attachToRoot, component);
  }

  @NonNull
  public static FgHomeMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgHomeMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the root's layout_ attributes are not applied until it is attached.
    return ViewDataBinding.<FgHomeMeetingBinding>inflateInternal(inflater, R.layout.fg_home_meeting, null, false, component);
  }

  public static FgHomeMeetingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FgHomeMeetingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FgHomeMeetingBinding)bind(component, view, R.layout.fg_home_meeting);
  }
}
