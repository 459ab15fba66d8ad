package com.valnovik.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.search.viewmodel.SearchCenterPortalViewModel;

public abstract class FragmentSearchCenterPortalBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView recyclerViewCategory;

  @NonNull
  public final RecyclerView recyclerViewHistory;

  @Bindable
  protected SearchCenterPortalViewModel mViewModel;

  protected FragmentSearchCenterPortalBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClear, RecyclerView recyclerViewCategory, RecyclerView recyclerViewHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClear = ivClear;
    this.recyclerViewCategory = recyclerViewCategory;
    this.recyclerViewHistory = recyclerViewHistory;
  }

  public abstract void setViewModel(@Nullable SearchCenterPortalViewModel viewModel);

  @Nullable
  public SearchCenterPortalViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSearchCenterPortalBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentSearchCenterPortalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchCenterPortalBinding>inflateInternal(inflater, R.layout.fragment_search_center_portal, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchCenterPortalBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentSearchCenterPortalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchCenterPortalBinding>inflateInternal(inflater, R.layout.fragment_search_center_portal, null, false, component);
  }

  public static FragmentSearchCenterPortalBinding bind(@NonNull View view) {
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
  public static FragmentSearchCenterPortalBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchCenterPortalBinding)bind(component, view, R.layout.fragment_search_center_portal);
  }
}
