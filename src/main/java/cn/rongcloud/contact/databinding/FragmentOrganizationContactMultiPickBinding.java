/*
 * Declares typed access to the organization contact multi-pick layout: a horizontal path list, the
 * check-all row and icon, and a member RecyclerView. It also declares a bindable view model
 * variable that only a subclass can set. Static factories inflate
 * fragment_organization_contact_multi_pick or bind an existing view of it, passing the default
 * component when none is given. getViewModel simply returns whatever the subclass last stored.
 */
package cn.rongcloud.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import cn.rongcloud.contact.R;
import cn.rongcloud.picker.organization.OrganizationContactMultiPickViewModel;
import cn.rongcloud.widget.HorizontalListView;

/**
 * Binding for fragment_organization_contact_multi_pick: an organization in the picker: the path bar, check-all and the checkable member list.
 */
public abstract class FragmentOrganizationContactMultiPickBinding extends ViewDataBinding {
  /**
   * Path list whose adapter the subclass takes from the view model.
   */
  @NonNull
  public final HorizontalListView horizontalListView;

  /**
   * Check-all icon; the class binds no state to it, so callers drive its look.
   */
  @NonNull
  public final ImageView ivCheckAll;

  /**
   * Clickable check-all row; this class attaches no listener to it.
   */
  @NonNull
  public final LinearLayout llCheckAll;

  /**
   * Member list whose adapter the subclass takes from the view model.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected OrganizationContactMultiPickViewModel mViewModel;

  /**
   * The four views arrive already cast by the subclass from its mapped slots.
   */
  protected FragmentOrganizationContactMultiPickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalListView horizontalListView,
      ImageView ivCheckAll,
      LinearLayout llCheckAll,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalListView = horizontalListView;
    this.ivCheckAll = ivCheckAll;
    this.llCheckAll = llCheckAll;
    this.recyclerView = recyclerView;
  }

  /**
   * Each subclass stores the value, marks its dirty flag and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable OrganizationContactMultiPickViewModel viewModel);

  @Nullable
  public OrganizationContactMultiPickViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentOrganizationContactMultiPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrganizationContactMultiPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOrganizationContactMultiPickBinding>inflateInternal(inflater, R.layout.fragment_organization_contact_multi_pick, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrganizationContactMultiPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrganizationContactMultiPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is detached.
    return ViewDataBinding.<FragmentOrganizationContactMultiPickBinding>inflateInternal(inflater, R.layout.fragment_organization_contact_multi_pick, null, false, component);
  }

  public static FragmentOrganizationContactMultiPickBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrganizationContactMultiPickBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of fragment_organization_contact_multi_pick for the cast to hold.
    return (FragmentOrganizationContactMultiPickBinding)bind(component, view, R.layout.fragment_organization_contact_multi_pick);
  }
}
