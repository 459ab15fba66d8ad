/*
 * Holds the back icon, list, confirm and title views of fragment_contacts_checked, and creates
 * instances by inflating that layout or by binding an existing view of it. Overloads without a
 * component forward DataBindingUtil.getDefaultComponent() to their deprecated twins. Those twins
 * hand the layout id to ViewDataBinding, which returns the binding for that layout. All four
 * fields are final and set once in the constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.valnovik.module.contacts.R;

/**
 * Binding for fragment_contacts_checked: the picked list with back, the summary title and confirm.
 */
public abstract class FragmentContactsCheckedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass fills these from slots 1, 3, 4 and 2 in turn, so the parameter order does not
   * follow the slot order.
   */
  protected FragmentContactsCheckedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      RecyclerView recyclerView,
      TextView tvConfirm,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentContactsCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view to root, while false uses root only for layout
    // parameters and leaves attaching to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactsCheckedBinding>inflateInternal(inflater, R.layout.fragment_contacts_checked, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactsCheckedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated without a parent, so the root's layout_ attributes take effect only
    // once it is added to a container.
    return ViewDataBinding.<FragmentContactsCheckedBinding>inflateInternal(inflater, R.layout.fragment_contacts_checked, null, false, component);
  }

  public static FragmentContactsCheckedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactsCheckedBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an already inflated fragment_contacts_checked. The cast
    // relies on the layout id given here.
    return (FragmentContactsCheckedBinding)bind(component, view, R.layout.fragment_contacts_checked);
  }
}
