/*
 * Base binding type for fragment_subscribe_edit: it exposes the close icon, the edit toggle and
 * four RecyclerViews as final fields, and provides the static ways to create or attach a binding.
 * Calls without a component fill in DataBindingUtil's default component and go through the
 * deprecated overloads, which all inflate R.layout.fragment_subscribe_edit with inflateInternal.
 * bind is the route for a view tree inflated elsewhere from the same layout.
 */
package com.valnovik.module.news.databinding;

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

import com.valnovik.module.news.R;

/**
 * Binding for fragment_subscribe_edit: the subscribed and unsubscribed channel lists, each with the
 * preview grid of its checked channel, the edit toggle and the close button. No variables.
 */
public abstract class FragmentSubscribeEditBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView subscribeContainer;

  @NonNull
  public final RecyclerView subscribeSubContainer;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final RecyclerView unsubscribeContainer;

  @NonNull
  public final RecyclerView unsubscribeSubContainer;

  protected FragmentSubscribeEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose,
      RecyclerView subscribeContainer,
      RecyclerView subscribeSubContainer,
      TextView tvEdit,
      RecyclerView unsubscribeContainer,
      RecyclerView unsubscribeSubContainer) {
    // The six views are supplied by the subclass in this parameter order; swapping two
    // RecyclerView arguments would still compile and would wire the wrong lists, since they share
    // a type.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.subscribeContainer = subscribeContainer;
    this.subscribeSubContainer = subscribeSubContainer;
    this.tvEdit = tvEdit;
    this.unsubscribeContainer = unsubscribeContainer;
    this.unsubscribeSubContainer = unsubscribeSubContainer;
  }

  @NonNull
  public static FragmentSubscribeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubscribeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A root, when present, gives the new tree its layout parameters; attachToRoot decides whether
    // the tree is also added under it.
    return ViewDataBinding.<FragmentSubscribeEditBinding>inflateInternal(inflater, R.layout.fragment_subscribe_edit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSubscribeEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubscribeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Neither a parent nor attachment is used; the caller adds getRoot() to its own container.
    return ViewDataBinding.<FragmentSubscribeEditBinding>inflateInternal(inflater, R.layout.fragment_subscribe_edit, null, false, component);
  }

  public static FragmentSubscribeEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubscribeEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The given view must be the root of a fragment_subscribe_edit tree; the result is cast to
    // this type.
    return (FragmentSubscribeEditBinding)bind(component, view, R.layout.fragment_subscribe_edit);
  }
}
