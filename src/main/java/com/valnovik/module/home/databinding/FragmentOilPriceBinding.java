/*
 * Gives typed access to the MPAndroidChart LineChart in fragment_oil_price. A caller gets an
 * instance from inflate, which builds the view tree from R.layout.fragment_oil_price, or from
 * bind, which wraps a tree already built from it. Forms without a component use DataBindingUtil's
 * default one. The class holds only the chart reference, which the constructor sets once.
 */
package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.valnovik.module.home.R;

/**
 * Binding for fragment_oil_price: the crude oil price chart. No variables.
 */
public abstract class FragmentOilPriceBinding extends ViewDataBinding {
  @NonNull
  public final LineChart lineChartOil;

  protected FragmentOilPriceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LineChart lineChartOil) {
    // The base constructor runs before the chart field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.lineChartOil = lineChartOil;
  }

  @NonNull
  public static FragmentOilPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOilPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the chart's root view is
    // not added to it.
    return ViewDataBinding.<FragmentOilPriceBinding>inflateInternal(inflater, R.layout.fragment_oil_price, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOilPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOilPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached root with no layout parameters from a parent.
    return ViewDataBinding.<FragmentOilPriceBinding>inflateInternal(inflater, R.layout.fragment_oil_price, null, false, component);
  }

  public static FragmentOilPriceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOilPriceBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_oil_price and narrows the result to this type.
    return (FragmentOilPriceBinding)bind(component, view, R.layout.fragment_oil_price);
  }
}
