/*
 * Gives typed access to the back icon, search bar and cancel text of
 * contacts_member_search_edit_title, and creates instances either by inflating that layout or by
 * binding a view already inflated from it. Each overload without a component argument forwards to
 * its deprecated twin with DataBindingUtil.getDefaultComponent(). Those twins hand the layout id
 * to ViewDataBinding, which returns the binding for that layout. The three view fields are final
 * and set once in the constructor, so they stay fixed for the binding's life.
 */
package com.valnovik.module.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.base.view.search.SearchBarView;
import com.valnovik.module.contacts.R;

/**
 * Binding for contacts_member_search_edit_title: back, the search bar and cancel.
 */
public abstract class ContactsMemberSearchEditTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SearchBarView searchBar;

  @NonNull
  public final TextView tvCancel;

  /**
   * The views arrive already located by the subclass. _localFieldCount is the number of observed
   * fields, and the subclass passes 0.
   */
  protected ContactsMemberSearchEditTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      SearchBarView searchBar,
      TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.searchBar = searchBar;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static ContactsMemberSearchEditTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: true adds the new view to root, while false uses root
    // only for layout parameters and leaves adding the view to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactsMemberSearchEditTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContactsMemberSearchEditTitleBinding>inflateInternal(inflater, R.layout.contacts_member_search_edit_title, root, attachToRoot, component);
  }

  @NonNull
  public static ContactsMemberSearchEditTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactsMemberSearchEditTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and not attached, so the caller must add the root view
    // itself.
    return ViewDataBinding.<ContactsMemberSearchEditTitleBinding>inflateInternal(inflater, R.layout.contacts_member_search_edit_title, null, false, component);
  }

  public static ContactsMemberSearchEditTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactsMemberSearchEditTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an already inflated contacts_member_search_edit_title. The
    // cast relies on the layout id given here.
    return (ContactsMemberSearchEditTitleBinding)bind(component, view, R.layout.contacts_member_search_edit_title);
  }
}
