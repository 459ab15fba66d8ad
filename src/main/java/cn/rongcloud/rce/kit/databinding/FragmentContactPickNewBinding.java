/*
 * Holds typed references to the views of the fragment_contact_pick_new layout, so callers reach
 * the tab strip, pager, search bar, checked list and summary through fields instead of
 * findViewById. The static inflate and bind factories either inflate that layout or wrap a view
 * already inflated from it, and return an instance of the concrete subclass. The overloads without
 * a component forward to the ones that take DataBindingUtil's default component, so every path
 * ends in inflateInternal or bind with the same layout id.
 */
package cn.rongcloud.rce.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.rce.kit.R;

public abstract class FragmentContactPickNewBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView checkedRecyclerView;

  @NonNull
  public final cn.rongcloud.contact.databinding.ContactPickSummaryBinding contactPickSummary;

  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

  @NonNull
  public final android.widget.FrameLayout flPickContainer;

  @NonNull
  public final android.widget.ImageView ivGroupChatForward;

  @NonNull
  public final android.widget.ImageView ivToCheckedList;

  @NonNull
  public final com.valnovik.base.view.search.SearchBarView searchBar;

  @NonNull
  public final com.ogaclejapan.smarttablayout.SmartTabLayout smartTabLayout;

  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvMultipleChoice;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * Views are taken in alphabetical order of field name, not in layout order. A subclass that
   * swapped two arguments of the same type, such as the two ImageViews or the two TextViews, would
   * still compile but bind the wrong view.
   */
  protected FragmentContactPickNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView checkedRecyclerView,
      cn.rongcloud.contact.databinding.ContactPickSummaryBinding contactPickSummary,
      androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
      android.widget.FrameLayout flPickContainer,
      android.widget.ImageView ivGroupChatForward,
      android.widget.ImageView ivToCheckedList,
      com.valnovik.base.view.search.SearchBarView searchBar,
      com.ogaclejapan.smarttablayout.SmartTabLayout smartTabLayout,
      android.widget.TextView tvCancel,
      android.widget.TextView tvMultipleChoice,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedRecyclerView = checkedRecyclerView;
    this.contactPickSummary = contactPickSummary;
    this.coordinatorLayout = coordinatorLayout;
    this.flPickContainer = flPickContainer;
    this.ivGroupChatForward = ivGroupChatForward;
    this.ivToCheckedList = ivToCheckedList;
    this.searchBar = searchBar;
    this.smartTabLayout = smartTabLayout;
    this.tvCancel = tvCancel;
    this.tvMultipleChoice = tvMultipleChoice;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentContactPickNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned root view itself; with true it is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactPickNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactPickNewBinding>inflateInternal(inflater, R.layout.fragment_contact_pick_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactPickNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no layout parameters from a container until it is added
    // to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactPickNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentContactPickNewBinding>inflateInternal(inflater, R.layout.fragment_contact_pick_new, null, false, component);
  }

  public static FragmentContactPickNewBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_contact_pick_new inflation; the layout id passed on
    // tells DataBindingUtil which binding to build for it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactPickNewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentContactPickNewBinding)bind(component, view, R.layout.fragment_contact_pick_new);
  }
}
