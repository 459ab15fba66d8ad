/*
 * Typed holder for the fragment_contacts_org_search layout. It exposes the title as a nested
 * ContactsMemberSearchEditTitleBinding, a RecyclerView for results and the SmartRefreshLayout
 * around the list. It declares no variables. Callers get an instance from the static inflate or
 * bind factories and reach the title's own views through includeTitle.
 */
package com.valnovik.module.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valnovik.module.contacts.R;

/**
 * Binding for fragment_contacts_org_search: the search title (an included
 * contacts_member_search_edit_title) above the paged result list.
 */
public abstract class FragmentContactsOrgSearchBinding extends ViewDataBinding {
  /**
   * The included title layout has its own binding, so its views are reached through this field and
   * not as direct fields here.
   */
  @NonNull
  public final ContactsMemberSearchEditTitleBinding includeTitle;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The refresh container; pull-to-refresh and load-more behaviour are configured on it by the
   * code that owns the screen.
   */
  @NonNull
  public final SmartRefreshLayout smartRefresh;

  /**
   * Parameter order must match the order in which the concrete constructor passes its slots.
   */
  protected FragmentContactsOrgSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContactsMemberSearchEditTitleBinding includeTitle,
      RecyclerView recyclerView,
      SmartRefreshLayout smartRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeTitle = includeTitle;
    this.recyclerView = recyclerView;
    this.smartRefresh = smartRefresh;
  }

  @NonNull
  public static FragmentContactsOrgSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component on to the full overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsOrgSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters for the inflated view.
    return ViewDataBinding.<FragmentContactsOrgSearchBinding>inflateInternal(inflater, R.layout.fragment_contacts_org_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactsOrgSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsOrgSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent layout parameters.
    return ViewDataBinding.<FragmentContactsOrgSearchBinding>inflateInternal(inflater, R.layout.fragment_contacts_org_search, null, false, component);
  }

  public static FragmentContactsOrgSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactsOrgSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks this binding type, so the cast holds for a view inflated from this
    // layout.
    return (FragmentContactsOrgSearchBinding)bind(component, view, R.layout.fragment_contacts_org_search);
  }
}
