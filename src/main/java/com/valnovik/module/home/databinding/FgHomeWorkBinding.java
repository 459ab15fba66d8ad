/*
 * Holds typed references to a BannerViewPager, a LinearLayout and a TextView from the fg_home_work
 * layout, plus a HomeWorkViewModel slot that the layout reads. The static inflate and bind
 * factories resolve to the concrete binding through ViewDataBinding. When no component is given,
 * they fall back to DataBindingUtil's default. The model goes in through the abstract
 * setViewModel, so the subclass can mark it dirty and schedule a rebind. getViewModel returns the
 * last value stored, which may be null.
 */
package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.home.R;
import com.valnovik.module.home.viewmodel.HomeWorkViewModel;
import com.zhpan.bannerview.BannerViewPager;

public abstract class FgHomeWorkBinding extends ViewDataBinding {
  @NonNull
  public final BannerViewPager bannerViewWork;

  @NonNull
  public final LinearLayout llWorkNoData;

  @NonNull
  public final TextView tvWorkName;

  @Bindable
  protected HomeWorkViewModel mViewModel;

  protected FgHomeWorkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager bannerViewWork, LinearLayout llWorkNoData, TextView tvWorkName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerViewWork = bannerViewWork;
    this.llWorkNoData = llWorkNoData;
    this.tvWorkName = tvWorkName;
  }

  /**
   * The subclass stores the model, marks it dirty and requests a rebind; a null model leaves the
   * image without a click listener after the next binding pass.
   */
  public abstract void setViewModel(@Nullable HomeWorkViewModel viewModel);

  @Nullable
  public HomeWorkViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FgHomeWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgHomeWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FgHomeWorkBinding>inflateInternal(inflater, R.layout.fg_home_work, root, attachToRoot, component);
  }

  @NonNull
  public static FgHomeWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgHomeWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FgHomeWorkBinding>inflateInternal(inflater, R.layout.fg_home_work, null, false, component);
  }

  public static FgHomeWorkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FgHomeWorkBinding bind(@NonNull View view, @Nullable Object component) {
    return (FgHomeWorkBinding)bind(component, view, R.layout.fg_home_work);
  }
}
