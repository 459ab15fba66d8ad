/*
 * Gives typed access to the news-list layout's banner pager and its no-data container, and
 * provides static factories that either inflate the layout or attach to a view that is already
 * inflated. The overloads that take no component fill in DataBindingUtil's default component. They
 * then delegate to the overloads that take one, which pass the fixed layout resource to
 * ViewDataBinding. The layout declares no variables, so after creation callers only read the two
 * view fields.
 */
package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.home.R;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Binding for fg_home_news_list: the paged news banner and its no-data view. No variables.
 */
public abstract class FgHomeNewsListBinding extends ViewDataBinding {
  @NonNull
  public final BannerViewPager bannerViewNews;

  @NonNull
  public final LinearLayout llHomeNewsNoData;

  /**
   * The concrete subclass calls this constructor after it has pulled each view out of the mapped
   * binding array. _localFieldCount is the number of observed fields.
   */
  protected FgHomeNewsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager bannerViewNews,
      LinearLayout llHomeNewsNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerViewNews = bannerViewNews;
    this.llHomeNewsNoData = llHomeNewsNoData;
  }

  @NonNull
  public static FgHomeNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgHomeNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated view is not added to root, though root is still used to
    // produce its layout parameters.
    return ViewDataBinding.<FgHomeNewsListBinding>inflateInternal(inflater, R.layout.fg_home_news_list, root, attachToRoot, component);
  }

  @NonNull
  public static FgHomeNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgHomeNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view gets no container layout parameters until the
    // caller adds it somewhere.
    return ViewDataBinding.<FgHomeNewsListBinding>inflateInternal(inflater, R.layout.fg_home_news_list, null, false, component);
  }

  public static FgHomeNewsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FgHomeNewsListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an fg_home_news_list hierarchy for the cast to hold.
    return (FgHomeNewsListBinding)bind(component, view, R.layout.fg_home_news_list);
  }
}
