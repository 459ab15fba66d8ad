/*
 * Gives typed access to the RecyclerView of fragment_home_function_pager. A caller gets an
 * instance from the inflate overloads, which build the view tree from
 * R.layout.fragment_home_function_pager, or from bind, which wraps a tree already inflated from
 * that layout. Overloads that take no component use DataBindingUtil's default one. The layout
 * declares no variables, so the class holds only the view reference, which the constructor sets
 * once.
 */
package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valnovik.module.home.R;

/**
 * Binding for fragment_home_function_pager: one page of the daily-app grid. No variables.
 */
public abstract class FragmentHomeFunctionPagerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvFunction;

  protected FragmentHomeFunctionPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvFunction) {
    // Calls the base constructor before assigning the view, so rvFunction is unset while the base
    // class initialises.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFunction = rvFunction;
  }

  @NonNull
  public static FragmentHomeFunctionPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeFunctionPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the returned root view is
    // not yet added to it.
    return ViewDataBinding.<FragmentHomeFunctionPagerBinding>inflateInternal(inflater, R.layout.fragment_home_function_pager, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeFunctionPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeFunctionPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the page root is detached and gets no layout parameters
    // from a parent.
    return ViewDataBinding.<FragmentHomeFunctionPagerBinding>inflateInternal(inflater, R.layout.fragment_home_function_pager, null, false, component);
  }

  public static FragmentHomeFunctionPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeFunctionPagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_home_function_pager and narrows the result to
    // this type.
    return (FragmentHomeFunctionPagerBinding)bind(component, view, R.layout.fragment_home_function_pager);
  }
}
