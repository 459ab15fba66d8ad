/*
 * Holds the confirm and summary text views of contacts_pick_summary, and creates instances by
 * inflating that layout or by binding an existing view of it. Overloads without a component
 * forward DataBindingUtil.getDefaultComponent() to their deprecated twins. Those twins hand the
 * layout id to ViewDataBinding, which returns the binding for that layout. Both fields are final
 * and set once.
 */
package com.valnovik.module.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.contacts.R;

/**
 * Binding for contacts_pick_summary: the picked summary and the confirm button.
 */
public abstract class ContactsPickSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSummary;

  /**
   * The parameter order is confirm then summary, which crosses the slot order in the subclass,
   * where the summary is slot 1 and confirm is slot 2.
   */
  protected ContactsPickSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvConfirm,
      TextView tvSummary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvConfirm = tvConfirm;
    this.tvSummary = tvSummary;
  }

  @NonNull
  public static ContactsPickSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root, while false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactsPickSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContactsPickSummaryBinding>inflateInternal(inflater, R.layout.contacts_pick_summary, root, attachToRoot, component);
  }

  @NonNull
  public static ContactsPickSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactsPickSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated without a parent, so the caller attaches the root itself.
    return ViewDataBinding.<ContactsPickSummaryBinding>inflateInternal(inflater, R.layout.contacts_pick_summary, null, false, component);
  }

  public static ContactsPickSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactsPickSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an already inflated contacts_pick_summary.
    return (ContactsPickSummaryBinding)bind(component, view, R.layout.contacts_pick_summary);
  }
}
