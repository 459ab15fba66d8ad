/*
 * Base binding type for fg_news_pager that holds the tab strip and the pager and offers static
 * inflate and bind methods. Overloads without a component use DataBindingUtil's default component
 * and delegate to the deprecated ones, which inflate R.layout.fg_news_pager through
 * inflateInternal.
 */
package com.valnovik.module.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import com.valnovik.module.news.R;

/**
 * Binding for fg_news_pager: one column's sub-column tabs and their pager. No variables.
 */
public abstract class FgNewsPagerBinding extends ViewDataBinding {
  @NonNull
  public final SmartTabLayout smartTabLayout;

  @NonNull
  public final ViewPager viewPager;

  protected FgNewsPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartTabLayout smartTabLayout,
      ViewPager viewPager) {
    // Both views come from the subclass's mapped array and are final once set here.
    super(_bindingComponent, _root, _localFieldCount);
    this.smartTabLayout = smartTabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FgNewsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgNewsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters for the new tree; attachToRoot decides whether
    // the tree is also added to root.
    return ViewDataBinding.<FgNewsPagerBinding>inflateInternal(inflater, R.layout.fg_news_pager, root, attachToRoot, component);
  }

  @NonNull
  public static FgNewsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgNewsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is not attached to anything.
    return ViewDataBinding.<FgNewsPagerBinding>inflateInternal(inflater, R.layout.fg_news_pager, null, false, component);
  }

  public static FgNewsPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FgNewsPagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fg_news_pager instead of inflating a new one.
    return (FgNewsPagerBinding)bind(component, view, R.layout.fg_news_pager);
  }
}
