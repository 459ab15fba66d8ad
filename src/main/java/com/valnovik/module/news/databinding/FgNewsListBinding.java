/*
 * Base binding type for fg_news_list: it keeps final references to the layout's five views and
 * offers the static ways to get an instance. The inflate overloads without a component pass
 * DataBindingUtil's default component on to the deprecated overloads, which inflate
 * R.layout.fg_news_list through inflateInternal; bind wraps a view tree that is already inflated
 * from this layout.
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
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.valnovik.module.news.R;

/**
 * Binding for fg_news_list: pinned items above the paged list, in a refresh layout, and the empty
 * hint. No variables.
 */
public abstract class FgNewsListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewTop;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvNoData;

  protected FgNewsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivNoData,
      RecyclerView recyclerView,
      RecyclerView recyclerViewTop,
      SmartRefreshLayout refreshLayout,
      TextView tvNoData) {
    // Subclasses pass the views found in the inflated tree; each field is set once here and never
    // reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNoData = ivNoData;
    this.recyclerView = recyclerView;
    this.recyclerViewTop = recyclerViewTop;
    this.refreshLayout = refreshLayout;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public static FgNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null, its layout parameters are applied to the new root view, and
    // attachToRoot decides whether the view is also added to it.
    return ViewDataBinding.<FgNewsListBinding>inflateInternal(inflater, R.layout.fg_news_list, root, attachToRoot, component);
  }

  @NonNull
  public static FgNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the caller must add getRoot() to a container itself.
    return ViewDataBinding.<FgNewsListBinding>inflateInternal(inflater, R.layout.fg_news_list, null, false, component);
  }

  public static FgNewsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FgNewsListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from fg_news_list; the result is cast to this
    // type.
    return (FgNewsListBinding)bind(component, view, R.layout.fg_news_list);
  }
}
