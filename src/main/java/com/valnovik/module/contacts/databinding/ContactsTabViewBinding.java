/*
 * Holds the indicator, icon, container and title views of contacts_tab_view, and creates instances
 * by inflating that layout or by binding an existing view of it. Overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to their deprecated twins. Those twins hand the
 * layout id to ViewDataBinding, which returns the binding for that layout. Unlike the other
 * bindings here, one field, llTabContainer, is filled in the subclass from the layout's root slot.
 */
package com.valnovik.module.contacts.databinding;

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

import com.valnovik.module.contacts.R;

/**
 * Binding for contacts_tab_view: one tab of the contacts home: icon, title and the selected
 * indicator.
 */
public abstract class ContactsTabViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final LinearLayout llTabContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * In the subclass, llTabContainer is filled from slot 0, the layout root, while the three other
   * views come from slots 1 to 3.
   */
  protected ContactsTabViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIndicator,
      ImageView ivTabIcon,
      LinearLayout llTabContainer,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIndicator = ivIndicator;
    this.ivTabIcon = ivTabIcon;
    this.llTabContainer = llTabContainer;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ContactsTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view to root, while false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactsTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContactsTabViewBinding>inflateInternal(inflater, R.layout.contacts_tab_view, root, attachToRoot, component);
  }

  @NonNull
  public static ContactsTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactsTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and not attached, so the caller must add the root to a
    // container.
    return ViewDataBinding.<ContactsTabViewBinding>inflateInternal(inflater, R.layout.contacts_tab_view, null, false, component);
  }

  public static ContactsTabViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactsTabViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an already inflated contacts_tab_view. The cast relies on the
    // layout id given here.
    return (ContactsTabViewBinding)bind(component, view, R.layout.contacts_tab_view);
  }
}
