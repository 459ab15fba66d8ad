/*
 * Gives typed access to the title bar, search entry and member list of fragment_group_member_list.
 * It declares no layout variable, so it carries no view model. Every inflate and bind overload
 * ends in ViewDataBinding with this layout's id. The non-deprecated overloads supply
 * DataBindingUtil's default component, and the deprecated ones take the component as a plain
 * Object.
 */
package cn.rongcloud.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import cn.rongcloud.contact.R;
import com.valnovik.base.view.titlebar.CommonTitleBar;

/**
 * Binding for fragment_group_member_list: the members of a group: title bar, search entry and the member list.
 */
public abstract class FragmentGroupMemberListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvSearch;

  /**
   * The views arrive in the alphabetical order of the field names (recycler view, title bar,
   * search), already found in the inflated tree. A concrete class must pass them in that order,
   * because each is cast to the type at its position.
   */
  protected FragmentGroupMemberListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView,
      CommonTitleBar titleBar,
      TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvSearch = tvSearch;
  }

  @NonNull
  public static FragmentGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root. With false, root only supplies layout parameters
    // for getRoot().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil and returns the binding class registered
    // for fragment_group_member_list.
    return ViewDataBinding.<FragmentGroupMemberListBinding>inflateInternal(inflater, R.layout.fragment_group_member_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGroupMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGroupMemberListBinding>inflateInternal(inflater, R.layout.fragment_group_member_list, null, false, component);
  }

  public static FragmentGroupMemberListBinding bind(@NonNull View view) {
    // Attaches to a view tree that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGroupMemberListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_group_member_list layout, since the result is cast
    // to this type.
    return (FragmentGroupMemberListBinding)bind(component, view, R.layout.fragment_group_member_list);
  }
}
