/*
 * Base binding type for news_view_tab that holds the tab's indicator image and name text and
 * offers static inflate and bind methods. Overloads without a component pass DataBindingUtil's
 * default component to the deprecated ones, which inflate R.layout.news_view_tab through
 * inflateInternal.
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

import com.valnovik.module.news.R;

/**
 * Binding for news_view_tab, the custom tab of the news tab strips: its name and the indicator
 * under it. No variables.
 */
public abstract class NewsViewTabBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final TextView tvTabName;

  protected NewsViewTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIndicator,
      TextView tvTabName) {
    // Both views are set once from the subclass and cannot be replaced later.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIndicator = ivIndicator;
    this.tvTabName = tvTabName;
  }

  @NonNull
  public static NewsViewTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsViewTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Given a root, the tab view takes its layout parameters; attachToRoot decides whether it is
    // also added to that root.
    return ViewDataBinding.<NewsViewTabBinding>inflateInternal(inflater, R.layout.news_view_tab, root, attachToRoot, component);
  }

  @NonNull
  public static NewsViewTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsViewTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates a detached view; the caller must place getRoot() in a parent itself.
    return ViewDataBinding.<NewsViewTabBinding>inflateInternal(inflater, R.layout.news_view_tab, null, false, component);
  }

  public static NewsViewTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsViewTabBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to a view already inflated from news_view_tab.
    return (NewsViewTabBinding)bind(component, view, R.layout.news_view_tab);
  }
}
