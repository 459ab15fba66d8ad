/*
 * Holds typed references to a BannerViewPager and a LinearLayout from the fg_home_notice_list
 * layout. Its static factories either inflate that layout or attach to a view that is already
 * inflated. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id,
 * and bind casts the result of the library's bind lookup. The overloads without a component pass
 * DataBindingUtil's default one. The concrete subclass hands the located views to the constructor,
 * and they stay fixed for the life of the binding.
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

public abstract class FgHomeNoticeListBinding extends ViewDataBinding {
  @NonNull
  public final BannerViewPager bannerViewNews;

  @NonNull
  public final LinearLayout llHomeNewsNoData;

  /**
   * Receives views already found by the subclass; _localFieldCount sizes the observable-field
   * slots the base class tracks, and the subclass passes 0.
   */
  protected FgHomeNoticeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager bannerViewNews, LinearLayout llHomeNewsNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerViewNews = bannerViewNews;
    this.llHomeNewsNoData = llHomeNewsNoData;
  }

  @NonNull
  public static FgHomeNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgHomeNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FgHomeNoticeListBinding>inflateInternal(inflater, R.layout.fg_home_notice_list, root, attachToRoot, component);
  }

  @NonNull
  public static FgHomeNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgHomeNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the XML layout params of the root are not
    // resolved against any container, so the caller must add the view itself.
    return ViewDataBinding.<FgHomeNoticeListBinding>inflateInternal(inflater, R.layout.fg_home_notice_list, null, false, component);
  }

  public static FgHomeNoticeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FgHomeNoticeListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FgHomeNoticeListBinding)bind(component, view, R.layout.fg_home_notice_list);
  }
}
