package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.home.R;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Typed access to the views of R.layout.fg_home_leader. There are no variables, only four view
 * references, each non-null once bound.
 */
@SuppressWarnings("unchecked")
public abstract class FgHomeLeaderBinding extends ViewDataBinding {
  @NonNull
  public final BannerViewPager bannerViewLeader;

  @NonNull
  public final FrameLayout flHomeLeaderPager;

  @NonNull
  public final ImageView ivHomeLeaderSelectAll;

  @NonNull
  public final LinearLayout llLeaderNoData;

  /**
   * _localFieldCount is the number of observable slots the subclass watches. The implementation
   * passes 0.
   */
  protected FgHomeLeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager bannerViewLeader, FrameLayout flHomeLeaderPager,
      ImageView ivHomeLeaderSelectAll, LinearLayout llLeaderNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerViewLeader = bannerViewLeader;
    this.flHomeLeaderPager = flHomeLeaderPager;
    this.ivHomeLeaderSelectAll = ivHomeLeaderSelectAll;
    this.llLeaderNoData = llLeaderNoData;
  }

  /**
   * Inflates R.layout.fg_home_leader using the default DataBindingComponent.
   */
  @NonNull
  public static FgHomeLeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * If the method signature confuses you, just use
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FgHomeLeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FgHomeLeaderBinding>inflateInternal(inflater, R.layout.fg_home_leader, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static FgHomeLeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * If the method signature confuses you, just use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FgHomeLeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FgHomeLeaderBinding>inflateInternal(inflater, R.layout.fg_home_leader, null, false, component);
  }

  /**
   * Wraps a view already inflated from R.layout.fg_home_leader, using the default component.
   */
  public static FgHomeLeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * If the method signature confuses you, just use
   * {@link #bind(View)}
   */
  @Deprecated
  public static FgHomeLeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (FgHomeLeaderBinding)bind(component, view, R.layout.fg_home_leader);
  }
}
