package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valnovik.module.home.R;

/**
 * Abstract binding for fg_exchange_price. The RecyclerView and the date TextView are non-null once
 * the subclass constructor has run.
 */
public abstract class FgExchangePriceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerViewExchange;

  @NonNull
  public final TextView tvExchangeDate;

  protected FgExchangePriceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerViewExchange, TextView tvExchangeDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewExchange = recyclerViewExchange;
    this.tvExchangeDate = tvExchangeDate;
  }

  @NonNull
  public static FgExchangePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component. With attachToRoot true, the inflated tree is added to
    // root. With false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the specified {@code component} instead of the default one. Prefer the {@link #inflate(LayoutInflater, ViewGroup, boolean)} version of this method in Activities,
   * Fragments, and ViewHolders. Only use this version if a different {@link DataBindingComponent} is necessary.
   *
   * @return The ViewDataBinding corresponding to the inflated layout.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} unless a specific {@link DataBindingComponent} is needed
   */
  @Deprecated
  @NonNull
  public static FgExchangePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FgExchangePriceBinding>inflateInternal(inflater, R.layout.fg_exchange_price, root, attachToRoot, component);
  }

  @NonNull
  public static FgExchangePriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the specified {@code component} instead of the default one. Prefer the {@link #inflate(LayoutInflater, ViewGroup, boolean)} version of this method in Activities,
   * Fragments, and ViewHolders. Only use this version if a different {@link DataBindingComponent} is necessary.
   *
   * @return The ViewDataBinding corresponding to the inflated layout.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} unless a specific {@link DataBindingComponent} is needed
   */
  @Deprecated
  @NonNull
  public static FgExchangePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the root detached and without parent layout
    // params.
    return ViewDataBinding.<FgExchangePriceBinding>inflateInternal(inflater, R.layout.fg_exchange_price, null, false, component);
  }

  @NonNull
  public static FgExchangePriceBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fg_exchange_price layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the specified {@code component} instead of the default one. Prefer the {@link #bind(View)} version of this method in Activities, Fragments, and ViewHolders. Only
   * use this version if a different {@link DataBindingComponent} is necessary.
   *
   * @return The ViewDataBinding that is bound to the specified {@code view} or {@code null} if no binding is found.
   * @deprecated Use {@link #bind(View)} unless a specific {@link DataBindingComponent} is needed
   */
  @Deprecated
  @NonNull
  public static FgExchangePriceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which binding class to create for this view.
    return (FgExchangePriceBinding)bind(component, view, R.layout.fg_exchange_price);
  }
}
