/*
 * Declares the starred contacts layout's three view fields and its typed factories; the concrete
 * subclass fills the fields from the inflated tree. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with fragment_contacts_star, and both bind overloads end in
 * ViewDataBinding.bind with the same id. The shorter forms supply DataBindingUtil's default
 * component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valnovik.module.contacts.R;

/**
 * Binding for fragment_contacts_star: the starred contacts list in a pull-to-refresh layout, under
 * its category title.
 */
public abstract class FragmentContactsStarBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvCategoryName;

  /**
   * Each view is assigned once here and the fields are final, so they always refer to the views of
   * this inflation.
   */
  protected FragmentContactsStarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView,
      SmartRefreshLayout smartRefreshLayout,
      TextView tvCategoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvCategoryName = tvCategoryName;
  }

  @NonNull
  public static FragmentContactsStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds a fresh tree on each call. With attachToRoot false, root only supplies layout
    // parameters; with true, the views are added to it.
    return ViewDataBinding.<FragmentContactsStarBinding>inflateInternal(inflater, R.layout.fragment_contacts_star, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactsStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not applied until it is attached.
    return ViewDataBinding.<FragmentContactsStarBinding>inflateInternal(inflater, R.layout.fragment_contacts_star, null, false, component);
  }

  public static FragmentContactsStarBinding bind(@NonNull View view) {
    // For a view tree already inflated from fragment_contacts_star; the returned fields point at
    // its existing views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactsStarBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentContactsStarBinding)bind(component, view, R.layout.fragment_contacts_star);
  }
}
