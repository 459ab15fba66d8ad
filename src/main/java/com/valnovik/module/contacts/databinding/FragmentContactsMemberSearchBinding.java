/*
 * Typed holder for the fragment_contacts_member_search layout, with three view fields: the root
 * LinearLayout, a title FrameLayout and a RecyclerView for results. The layout declares no
 * variables, so there is no view model slot and no setter. Callers get an instance from the static
 * inflate or bind factories and then work with the fields directly.
 */
package com.valnovik.module.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valnovik.module.contacts.R;

/**
 * Binding for fragment_contacts_member_search: the member search screen: a title container filled
 * by one of the two title layouts, and the result list.
 */
public abstract class FragmentContactsMemberSearchBinding extends ViewDataBinding {
  /**
   * This is also the root view; the concrete constructor takes it from slot 0.
   */
  @NonNull
  public final LinearLayout clContainer;

  /**
   * An empty holder; this binding puts nothing into it, so the title layout is added by the code
   * that owns the screen.
   */
  @NonNull
  public final FrameLayout flTitleContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameter order must match the casts in the concrete constructor.
   */
  protected FragmentContactsMemberSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clContainer,
      FrameLayout flTitleContainer,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.flTitleContainer = flTitleContainer;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentContactsMemberSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls through to the overload that takes a component, passing DataBindingUtil's default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsMemberSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters for the inflated view.
    return ViewDataBinding.<FragmentContactsMemberSearchBinding>inflateInternal(inflater, R.layout.fragment_contacts_member_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactsMemberSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsMemberSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and has no parent layout parameters.
    return ViewDataBinding.<FragmentContactsMemberSearchBinding>inflateInternal(inflater, R.layout.fragment_contacts_member_search, null, false, component);
  }

  public static FragmentContactsMemberSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactsMemberSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the layout id ensures the returned binding is of this type.
    return (FragmentContactsMemberSearchBinding)bind(component, view, R.layout.fragment_contacts_member_search);
  }
}
