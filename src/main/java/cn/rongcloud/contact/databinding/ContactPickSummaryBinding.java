/*
 * Abstract binding for the contact_pick_summary layout, exposing its root RelativeLayout
 * summaryLinearLayout with the summary and confirm text views. It declares no bound values, so
 * callers set text and handlers on these views directly. Every inflate and bind overload ends in
 * the ViewDataBinding helpers with the contact_pick_summary layout, using the default binding
 * component when none is given.
 */
package cn.rongcloud.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.contact.R;

public abstract class ContactPickSummaryBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout summaryLinearLayout;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSummary;

  /**
   * Views arrive already located; the subclass passes a local field count of 0.
   */
  protected ContactPickSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout summaryLinearLayout, TextView tvConfirm, TextView tvSummary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.summaryLinearLayout = summaryLinearLayout;
    this.tvConfirm = tvConfirm;
    this.tvSummary = tvSummary;
  }

  /**
   * Inflates under root, attaching only when attachToRoot is true.
   */
  @NonNull
  public static ContactPickSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactPickSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContactPickSummaryBinding>inflateInternal(inflater, R.layout.contact_pick_summary, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and returns the layout detached.
   */
  @NonNull
  public static ContactPickSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactPickSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContactPickSummaryBinding>inflateInternal(inflater, R.layout.contact_pick_summary, null, false, component);
  }

  /**
   * Wraps a view that must already hold the contact_pick_summary layout.
   */
  @NonNull
  public static ContactPickSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactPickSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContactPickSummaryBinding)bind(component, view, R.layout.contact_pick_summary);
  }
}
