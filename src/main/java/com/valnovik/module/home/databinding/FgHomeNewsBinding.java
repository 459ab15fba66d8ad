/*
 * Declares the news section's tab strip, title and pager fields, a bindable HomeNewsViewModel, and
 * the typed factories for fg_home_news. The subclass fills the fields from the tree and implements
 * setViewModel, whose stored value getViewModel returns. The inflate overloads end in
 * ViewDataBinding.inflateInternal and the bind overloads in ViewDataBinding.bind, both with this
 * layout's id.
 */
package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valnovik.module.home.R;
import com.valnovik.module.home.viewmodel.HomeNewsViewModel;

/**
 * Binding for fg_home_news: section title, category tab strip and pager, plus a HomeNewsViewModel
 * whose goSubscribe handles the "more" text.
 */
public abstract class FgHomeNewsBinding extends ViewDataBinding {
  @NonNull
  public final SmartTabLayout smartTabLayoutNews;

  @NonNull
  public final TextView tvNewsName;

  @NonNull
  public final ViewPager viewPagerNews;

  /**
   * Written by the subclass's setViewModel, which also marks the binding dirty. It is null before
   * any call or after null is set.
   */
  @Bindable
  protected HomeNewsViewModel mViewModel;

  /**
   * The subclass passes zero observed fields, because the view model is read directly rather than
   * observed for field changes.
   */
  protected FgHomeNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartTabLayout smartTabLayoutNews,
      TextView tvNewsName,
      ViewPager viewPagerNews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smartTabLayoutNews = smartTabLayoutNews;
    this.tvNewsName = tvNewsName;
    this.viewPagerNews = viewPagerNews;
  }

  public abstract void setViewModel(@Nullable HomeNewsViewModel viewModel);

  @Nullable
  public HomeNewsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FgHomeNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgHomeNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new views to root; false lets root only supply layout parameters.
    return ViewDataBinding.<FgHomeNewsBinding>inflateInternal(inflater, R.layout.fg_home_news, root, attachToRoot, component);
  }

  @NonNull
  public static FgHomeNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgHomeNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FgHomeNewsBinding>inflateInternal(inflater, R.layout.fg_home_news, null, false, component);
  }

  public static FgHomeNewsBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component. The result wraps the given views instead of
    // inflating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FgHomeNewsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FgHomeNewsBinding)bind(component, view, R.layout.fg_home_news);
  }
}
