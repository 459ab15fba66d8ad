/*
 * Holds the single CommonTitleBar of contacts_member_search_text_title, and creates instances by
 * inflating that layout or by binding a view already inflated from it. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to their deprecated twins. Those twins give
 * the layout id to ViewDataBinding, which returns the binding for that layout. titleBar is final
 * and set once in the constructor.
 */
package com.valnovik.module.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.base.view.titlebar.CommonTitleBar;
import com.valnovik.module.contacts.R;

/**
 * Binding for contacts_member_search_text_title: a fixed title bar.
 */
public abstract class ContactsMemberSearchTextTitleBinding extends ViewDataBinding {
  @NonNull
  public final CommonTitleBar titleBar;

  /**
   * _localFieldCount is the number of observed fields. The subclass passes 0 because the layout
   * declares none.
   */
  protected ContactsMemberSearchTextTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
  }

  @NonNull
  public static ContactsMemberSearchTextTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view.
    // With true, the view is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactsMemberSearchTextTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContactsMemberSearchTextTitleBinding>inflateInternal(inflater, R.layout.contacts_member_search_text_title, root, attachToRoot, component);
  }

  @NonNull
  public static ContactsMemberSearchTextTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactsMemberSearchTextTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes do not become layout parameters until the view
    // is added to a container.
    return ViewDataBinding.<ContactsMemberSearchTextTitleBinding>inflateInternal(inflater, R.layout.contacts_member_search_text_title, null, false, component);
  }

  public static ContactsMemberSearchTextTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactsMemberSearchTextTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an already inflated contacts_member_search_text_title. The cast
    // relies on the layout id given here.
    return (ContactsMemberSearchTextTitleBinding)bind(component, view, R.layout.contacts_member_search_text_title);
  }
}
