/*
 * Exposes the views of fg_main_news as typed fields, filled once by the constructor and never
 * reassigned. A fragment can then reach the tab strip, the pager, the edit button and the
 * empty-state views without lookups. With no variables there is nothing to rebind. The static
 * inflate and bind methods create the binding or attach it to an existing view.
 */
package com.valnovik.module.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.valnovik.module.news.widget.NewsSmartTabLayout;

import com.valnovik.module.news.R;

/**
 * Binding for fg_main_news: the subscribed columns' tab strip and pager, the edit button and the
 * empty hint. No variables.
 */
public abstract class FgMainNewsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEditSubscribe;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final NewsSmartTabLayout smartTabLayoutNews;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final ViewPager viewPagerNews;

  protected FgMainNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEditSubscribe,
      ImageView ivNoData,
      NewsSmartTabLayout smartTabLayoutNews,
      TextView tvNoData,
      ViewPager viewPagerNews) {
    // The local field count passed on is the number of observed fields, supplied by the concrete
    // subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEditSubscribe = ivEditSubscribe;
    this.ivNoData = ivNoData;
    this.smartTabLayoutNews = smartTabLayoutNews;
    this.tvNoData = tvNoData;
    this.viewPagerNews = viewPagerNews;
  }

  @NonNull
  public static FgMainNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads pass DataBindingUtil's default component. The deprecated ones
    // take the component as a parameter.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgMainNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FgMainNewsBinding>inflateInternal(inflater, R.layout.fg_main_news, root, attachToRoot, component);
  }

  @NonNull
  public static FgMainNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgMainNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so no layout params from a parent are applied
    // and the caller adds the root.
    return ViewDataBinding.<FgMainNewsBinding>inflateInternal(inflater, R.layout.fg_main_news, null, false, component);
  }

  public static FgMainNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FgMainNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from fg_main_news.
    return (FgMainNewsBinding)bind(component, view, R.layout.fg_main_news);
  }
}
