package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valnovik.module.home.R;

/**
 * Typed access to the views of R.layout.fg_home_data. The layout declares no variables, so this
 * class holds only view references.
 */
@SuppressWarnings("unchecked")
public abstract class FgHomeDataBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout flHomeDataPager;

  @NonNull
  public final ImageView ivDataBoard;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final SmartTabLayout smartTabLayoutData;

  @NonNull
  public final TextView tvDataName;

  @NonNull
  public final ViewPager viewPagerData;

  /**
   * _localFieldCount is the number of observable slots the subclass watches. The implementation
   * passes 0.
   */
  protected FgHomeDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout flHomeDataPager, ImageView ivDataBoard, LinearLayout llDetail,
      SmartTabLayout smartTabLayoutData, TextView tvDataName, ViewPager viewPagerData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flHomeDataPager = flHomeDataPager;
    this.ivDataBoard = ivDataBoard;
    this.llDetail = llDetail;
    this.smartTabLayoutData = smartTabLayoutData;
    this.tvDataName = tvDataName;
    this.viewPagerData = viewPagerData;
  }

  /**
   * Inflates R.layout.fg_home_data using the default DataBindingComponent. root and attachToRoot
   * keep their usual LayoutInflater meaning.
   */
  @NonNull
  public static FgHomeDataBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FgHomeDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FgHomeDataBinding>inflateInternal(inflater, R.layout.fg_home_data, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static FgHomeDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * If the method signature confuses you, just use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FgHomeDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FgHomeDataBinding>inflateInternal(inflater, R.layout.fg_home_data, null, false, component);
  }

  /**
   * Wraps a view already inflated from R.layout.fg_home_data, using the default component.
   */
  public static FgHomeDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * If the method signature confuses you, just use
   * {@link #bind(View)}
   */
  @Deprecated
  public static FgHomeDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (FgHomeDataBinding)bind(component, view, R.layout.fg_home_data);
  }
}
