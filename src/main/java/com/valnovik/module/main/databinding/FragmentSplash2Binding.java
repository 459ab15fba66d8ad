/*
 * Typed binding base for the second splash layout. It exposes no view fields and no variables, so
 * what it offers is its factory methods. All inflate overloads end in inflateInternal with the
 * same layout resource, while the bind overloads wrap an existing view. The shorter forms supply
 * the default binding component first.
 */
package com.valnovik.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.main.R;

public abstract class FragmentSplash2Binding extends ViewDataBinding {
  protected FragmentSplash2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentSplash2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSplash2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // the layout parameters.
    return ViewDataBinding.<FragmentSplash2Binding>inflateInternal(inflater, R.layout.fragment_splash2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSplash2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSplash2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSplash2Binding>inflateInternal(inflater, R.layout.fragment_splash2, null, false, component);
  }

  public static FragmentSplash2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSplash2Binding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view passed in should come from the same layout
    // resource.
    return (FragmentSplash2Binding)bind(component, view, R.layout.fragment_splash2);
  }
}
