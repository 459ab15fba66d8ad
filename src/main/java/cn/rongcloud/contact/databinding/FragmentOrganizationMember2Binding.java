/*
 * Declares typed access to the organization member browser layout: a horizontal path list, back
 * and close icons, a member RecyclerView, a search text and a title. It also declares a bindable
 * view model variable that subclasses set. Static factories inflate fragment_organization_member2
 * or bind an existing view of it. The component-free overloads fill in DataBindingUtil's default
 * component and delegate to the deprecated overloads, which call inflateInternal or
 * ViewDataBinding.bind.
 */
package cn.rongcloud.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.organization.OrganizationMemberViewModel;
import cn.rongcloud.widget.HorizontalListView;

/**
 * Binding for fragment_organization_member2: the organization browser: back and close, title, search, the path bar and the member list.
 */
public abstract class FragmentOrganizationMember2Binding extends ViewDataBinding {
  /**
   * Path list for the organization levels shown above the member list.
   */
  @NonNull
  public final HorizontalListView horizontalListView;

  /**
   * Back icon; no listener is attached in this class.
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * Close icon; like ivBack, it has no handler here.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Search entry shown as a TextView, not an input field.
   */
  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected OrganizationMemberViewModel mViewModel;

  /**
   * Views arrive already cast by the subclass; the order here is alphabetical by field name.
   */
  protected FragmentOrganizationMember2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalListView horizontalListView,
      ImageView ivBack,
      ImageView ivClose,
      RecyclerView recyclerView,
      TextView tvSearch,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalListView = horizontalListView;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.tvSearch = tvSearch;
    this.tvTitle = tvTitle;
  }

  /**
   * Subclasses implement this to store the model and schedule its use in the views.
   */
  public abstract void setViewModel(@Nullable OrganizationMemberViewModel viewModel);

  /**
   * Returns mViewModel as last assigned, or null before any assignment.
   */
  @Nullable
  public OrganizationMemberViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentOrganizationMember2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and keeps the caller's root and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrganizationMember2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and it is also the parent when attachToRoot is true.
    return ViewDataBinding.<FragmentOrganizationMember2Binding>inflateInternal(inflater, R.layout.fragment_organization_member2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrganizationMember2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrganizationMember2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root view is detached.
    return ViewDataBinding.<FragmentOrganizationMember2Binding>inflateInternal(inflater, R.layout.fragment_organization_member2, null, false, component);
  }

  public static FragmentOrganizationMember2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrganizationMember2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of fragment_organization_member2.
    return (FragmentOrganizationMember2Binding)bind(component, view, R.layout.fragment_organization_member2);
  }
}
