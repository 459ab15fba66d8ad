/*
 * Holds typed references to a RecyclerView and a TextView from the fg_middle_price layout. Its
 * static factories either inflate that layout or wrap a view that is already inflated. Each
 * inflate overload leads into ViewDataBinding.inflateInternal with that layout id, and bind casts
 * the result of the library's bind lookup. Overloads without a component pass DataBindingUtil's
 * default one. The concrete subclass passes the located views to the constructor, and they stay
 * fixed afterwards.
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
import androidx.recyclerview.widget.RecyclerView;

import com.valnovik.module.home.R;

public abstract class FgMiddlePriceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDataBoardDate;

  protected FgMiddlePriceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView tvDataBoardDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvDataBoardDate = tvDataBoardDate;
  }

  @NonNull
  public static FgMiddlePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgMiddlePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root, but the returned object is
    // still this layout's binding.
    return ViewDataBinding.<FgMiddlePriceBinding>inflateInternal(inflater, R.layout.fg_middle_price, root, attachToRoot, component);
  }

  @NonNull
  public static FgMiddlePriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FgMiddlePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's XML layout params are not applied, so the caller attaches the
    // view itself.
    return ViewDataBinding.<FgMiddlePriceBinding>inflateInternal(inflater, R.layout.fg_middle_price, null, false, component);
  }

  public static FgMiddlePriceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FgMiddlePriceBinding bind(@NonNull View view, @Nullable Object component) {
    return (FgMiddlePriceBinding)bind(component, view, R.layout.fg_middle_price);
  }
}
