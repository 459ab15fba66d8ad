/*
 * Gives typed access to the single TextView of home_news_view_tab. A caller gets an instance from
 * inflate, which builds the view tree from R.layout.home_news_view_tab, or from bind, which wraps
 * a tree already inflated from it. Forms without a component use DataBindingUtil's default one.
 * The class holds only the label reference, which the constructor sets once.
 */
package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.home.R;

/**
 * Binding for home_news_view_tab, the custom tab of the home section tab strips. No variables.
 */
public abstract class HomeNewsViewTabBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTabName;

  protected HomeNewsViewTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTabName) {
    // The base constructor runs before tvTabName is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTabName = tvTabName;
  }

  @NonNull
  public static HomeNewsViewTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeNewsViewTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the tab view is not added
    // to it.
    return ViewDataBinding.<HomeNewsViewTabBinding>inflateInternal(inflater, R.layout.home_news_view_tab, root, attachToRoot, component);
  }

  @NonNull
  public static HomeNewsViewTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeNewsViewTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false yield a detached tab view, which the caller places itself.
    return ViewDataBinding.<HomeNewsViewTabBinding>inflateInternal(inflater, R.layout.home_news_view_tab, null, false, component);
  }

  public static HomeNewsViewTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeNewsViewTabBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from home_news_view_tab and narrows the result to this type.
    return (HomeNewsViewTabBinding)bind(component, view, R.layout.home_news_view_tab);
  }
}
