/*
 * Exposes the title bar, tab strip and view pager of the data board layout as typed fields, and
 * offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Each overload without a component argument fetches DataBindingUtil's default component
 * and delegates to the overload that takes one. That overload hands the fixed fragment_data_board
 * resource to the library. The fields are set once in the constructor, so a subclass must pass the
 * views in the order tab layout, title bar, pager.
 */
package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valnovik.base.view.titlebar.CommonTitleBar;
import com.valnovik.module.home.R;

/**
 * Carries no bindable variables; FragmentDataBoardBindingImpl does the view lookup and the
 * rebinding.
 */
public abstract class FragmentDataBoardBinding extends ViewDataBinding {
  public final SmartTabLayout smartTabLayout;

  public final CommonTitleBar titleBar;

  public final ViewPager viewPager;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. Each view argument
   * must already be resolved from the layout.
   */
  protected FragmentDataBoardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartTabLayout smartTabLayout, CommonTitleBar titleBar, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smartTabLayout = smartTabLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentDataBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDataBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a component lets a caller supply its own binding adapters; the shorter overloads use
    // the default one.
    return ViewDataBinding.<FragmentDataBoardBinding>inflateInternal(inflater, R.layout.fragment_data_board, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDataBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDataBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached, so the caller must
    // add it to a container itself.
    return ViewDataBinding.<FragmentDataBoardBinding>inflateInternal(inflater, R.layout.fragment_data_board, null, false, component);
  }

  public static FragmentDataBoardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDataBoardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_data_board layout.
    return (FragmentDataBoardBinding)bind(component, view, R.layout.fragment_data_board);
  }
}
