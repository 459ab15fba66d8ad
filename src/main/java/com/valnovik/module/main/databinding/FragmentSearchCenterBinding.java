package com.valnovik.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import cn.rongcloud.search.SearchBarView;
import com.valnovik.module.main.R;

public abstract class FragmentSearchCenterBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flSearchInnerContainer;

  @NonNull
  public final FrameLayout flSearchOuterContainer;

  @NonNull
  public final SearchBarView searchBar;

  @NonNull
  public final TextView tvCancel;

  protected FragmentSearchCenterBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flSearchInnerContainer, FrameLayout flSearchOuterContainer, SearchBarView searchBar, TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flSearchInnerContainer = flSearchInnerContainer;
    this.flSearchOuterContainer = flSearchOuterContainer;
    this.searchBar = searchBar;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static FragmentSearchCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentSearchCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchCenterBinding>inflateInternal(inflater, R.layout.fragment_search_center, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentSearchCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchCenterBinding>inflateInternal(inflater, R.layout.fragment_search_center, null, false, component);
  }

  public static FragmentSearchCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentSearchCenterBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchCenterBinding)bind(component, view, R.layout.fragment_search_center);
  }
}
