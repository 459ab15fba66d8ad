/*
 * Typed holder for the fragment_contacts_members layout. It exposes a ConstraintLayout root, a
 * title bar of back, close and title views, a search TextView, a checked icon and label with their
 * Group, and two RecyclerViews, one for the path and one for the nodes. It also keeps a bindable
 * ContactsMembersViewModel slot. Callers get an instance from the static inflate or bind
 * factories, both of which resolve to R.layout.fragment_contacts_members, and then attach adapters
 * and listeners through the fields.
 */
package com.valnovik.module.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valnovik.module.contacts.R;
import com.valnovik.module.contacts.ui.ContactsMembersViewModel;

/**
 * Binding for fragment_contacts_members: the organization browser: title bar, search entry,
 * breadcrumb, select-all group and the node list. The viewModel variable is read by no expression.
 */
public abstract class FragmentContactsMembersBinding extends ViewDataBinding {
  /**
   * The root view; the concrete constructor takes it from slot 0.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * A ConstraintLayout Group: a visibility set on it applies to every view it references in the
   * layout.
   */
  @NonNull
  public final Group groupChecked;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivClose;

  /**
   * Holds the list of nodes; pathRecyclerView below is the second list, which holds the path.
   */
  @NonNull
  public final RecyclerView nodeRecyclerView;

  @NonNull
  public final RecyclerView pathRecyclerView;

  @NonNull
  public final TextView tvChecked;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stored by setViewModel and returned by getViewModel; it is null until a model is set.
   */
  @Bindable
  protected ContactsMembersViewModel mViewModel;

  /**
   * Parameters follow field-name order, not layout order. The subclass must pass its binding slots
   * in exactly this order, or the casts and the fields will not match.
   */
  protected FragmentContactsMembersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContainer,
      Group groupChecked,
      ImageView ivBack,
      ImageView ivChecked,
      ImageView ivClose,
      RecyclerView nodeRecyclerView,
      RecyclerView pathRecyclerView,
      TextView tvChecked,
      TextView tvSearch,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.groupChecked = groupChecked;
    this.ivBack = ivBack;
    this.ivChecked = ivChecked;
    this.ivClose = ivClose;
    this.nodeRecyclerView = nodeRecyclerView;
    this.pathRecyclerView = pathRecyclerView;
    this.tvChecked = tvChecked;
    this.tvSearch = tvSearch;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract, so the concrete binding decides whether storing a model schedules a rebind.
   */
  public abstract void setViewModel(@Nullable ContactsMembersViewModel viewModel);

  @Nullable
  public ContactsMembersViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentContactsMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component on to the full overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters to the inflated view.
    return ViewDataBinding.<FragmentContactsMembersBinding>inflateInternal(inflater, R.layout.fragment_contacts_members, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactsMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent layout parameters.
    return ViewDataBinding.<FragmentContactsMembersBinding>inflateInternal(inflater, R.layout.fragment_contacts_members, null, false, component);
  }

  public static FragmentContactsMembersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactsMembersBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding type to build, so the cast holds.
    return (FragmentContactsMembersBinding)bind(component, view, R.layout.fragment_contacts_members);
  }
}
