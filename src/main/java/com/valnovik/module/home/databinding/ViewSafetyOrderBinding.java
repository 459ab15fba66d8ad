/*
 * Gives typed access to the five views of the view_safety_order layout: an arrow image, a handle
 * container, a content container and two text views. Callers get an instance in one of two ways:
 * inflating the layout through an inflate overload, or binding a view that is already inflated
 * through bind. The overloads without a component pass the data binding default component on.
 * Every path ends in ViewDataBinding.inflateInternal or bind with R.layout.view_safety_order. The
 * view fields are final and are set once, in the constructor.
 */
package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.home.R;

public abstract class ViewSafetyOrderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final LinearLayout llHandleContainer;

  @NonNull
  public final TextView tvRemainTime;

  @NonNull
  public final TextView tvSafetyOrder;

  /**
   * Receives views that the concrete subclass has already located; _localFieldCount is the number
   * of observable fields the subclass tracks.
   */
  protected ViewSafetyOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArrow, LinearLayout llContentContainer, LinearLayout llHandleContainer,
      TextView tvRemainTime, TextView tvSafetyOrder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.llContentContainer = llContentContainer;
    this.llHandleContainer = llHandleContainer;
    this.tvRemainTime = tvRemainTime;
    this.tvSafetyOrder = tvSafetyOrder;
  }

  @NonNull
  public static ViewSafetyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller must add
    // the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSafetyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSafetyOrderBinding>inflateInternal(inflater, R.layout.view_safety_order, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSafetyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSafetyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewSafetyOrderBinding>inflateInternal(inflater, R.layout.view_safety_order, null, false, component);
  }

  public static ViewSafetyOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSafetyOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_safety_order layout, because the result of bind is cast
    // to this binding type.
    return (ViewSafetyOrderBinding)bind(component, view, R.layout.view_safety_order);
  }
}
