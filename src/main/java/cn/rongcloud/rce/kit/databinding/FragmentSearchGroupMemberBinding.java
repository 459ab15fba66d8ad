/*
 * Gives typed access to the back icon, list and search bar of the fragment_search_group_member
 * layout. The inflate overloads inflate that layout and the bind overloads wrap an existing view
 * from it. The overloads without a component pass DataBindingUtil's default one, so every path
 * ends at inflateInternal or bind with this layout id.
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

public abstract class FragmentSearchGroupMemberBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * This SearchBarView comes from the cn.rongcloud.search package, a different class from the one
   * in the contact pick layout, so the two are not interchangeable.
   */
  @NonNull
  public final cn.rongcloud.search.SearchBarView searchBar;

  /**
   * Arguments follow the field order ivBack, recyclerView, searchBar, which is not the layout
   * order; the subclass maps each one from its own slot.
   */
  protected FragmentSearchGroupMemberBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, androidx.recyclerview.widget.RecyclerView recyclerView, cn.rongcloud.search.SearchBarView searchBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
  }

  @NonNull
  public static FragmentSearchGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root only lends layout parameters unless attachToRoot is true, in which case the view is
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchGroupMemberBinding>inflateInternal(inflater, R.layout.fragment_search_group_member, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters come only once the view is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchGroupMemberBinding>inflateInternal(inflater, R.layout.fragment_search_group_member, null, false, component);
  }

  public static FragmentSearchGroupMemberBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_search_group_member inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchGroupMemberBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchGroupMemberBinding)bind(component, view, R.layout.fragment_search_group_member);
  }
}
