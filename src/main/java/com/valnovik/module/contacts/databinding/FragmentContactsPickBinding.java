/*
 * Declares the view fields and factory methods for the contacts picker layout; the concrete
 * subclass fills every field from the view tree and implements setViewModel. Each inflate overload
 * ends in ViewDataBinding.inflateInternal with this layout's id, and both bind overloads end in
 * ViewDataBinding.bind. Callers therefore get a typed binding either from a fresh inflation or
 * from views that already exist. The overloads without a component pass DataBindingUtil's default
 * component.
 */
package com.valnovik.module.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valnovik.base.view.search.SearchBarView;
import com.valnovik.module.contacts.R;
import com.valnovik.module.contacts.ui.ContactsPickViewModel;

/**
 * Binding for fragment_contacts_pick: the picker: cancel and title, the search bar, the function
 * area with the tab pager, a container for member lists and search results on top, the picked
 * portraits and the included summary. The viewModel variable is read by no expression.
 */
public abstract class FragmentContactsPickBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView checkedRecyclerView;

  /**
   * This is the binding of the included summary layout, not a plain view. The subclass passes its
   * own lifecycle owner to it and runs its bindings.
   */
  @NonNull
  public final ContactsPickSummaryBinding contactsPickSummary;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout flContentContainer;

  @NonNull
  public final FrameLayout flFunctionContainer;

  @NonNull
  public final ImageView ivToCheckedList;

  @NonNull
  public final SearchBarView searchBar;

  @NonNull
  public final SmartTabLayout smartTabLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Set only through setViewModel. getViewModel returns the value as last stored, or null before
   * any call.
   */
  @Bindable
  protected ContactsPickViewModel mViewModel;

  /**
   * The fields are final and set once here. _localFieldCount sizes the observed-field slots, and
   * the subclass passes zero.
   */
  protected FragmentContactsPickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView checkedRecyclerView,
      ContactsPickSummaryBinding contactsPickSummary,
      CoordinatorLayout coordinatorLayout,
      FrameLayout flContentContainer,
      FrameLayout flFunctionContainer,
      ImageView ivToCheckedList,
      SearchBarView searchBar,
      SmartTabLayout smartTabLayout,
      TextView tvCancel,
      TextView tvTitle,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedRecyclerView = checkedRecyclerView;
    this.contactsPickSummary = contactsPickSummary;
    this.coordinatorLayout = coordinatorLayout;
    this.flContentContainer = flContentContainer;
    this.flFunctionContainer = flFunctionContainer;
    this.ivToCheckedList = ivToCheckedList;
    this.searchBar = searchBar;
    this.smartTabLayout = smartTabLayout;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable ContactsPickViewModel viewModel);

  @Nullable
  public ContactsPickViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentContactsPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app set one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new views are added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentContactsPickBinding>inflateInternal(inflater, R.layout.fragment_contacts_pick, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactsPickBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied until a parent
    // gives it layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentContactsPickBinding>inflateInternal(inflater, R.layout.fragment_contacts_pick, null, false, component);
  }

  public static FragmentContactsPickBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from fragment_contacts_pick, so the fields point at
    // existing views rather than new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactsPickBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentContactsPickBinding)bind(component, view, R.layout.fragment_contacts_pick);
  }
}
