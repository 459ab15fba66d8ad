/*
 * Declares typed access to the mute-list pick layout: the included pick summary binding, a
 * RecyclerView and a cancel TextView. Static factories inflate the layout or bind an existing
 * view. Each inflate overload ends in inflateInternal with fragment_group_member_mute_list, and
 * each bind overload ends in ViewDataBinding.bind with the same id. The binder's mapping for that
 * layout therefore decides which concrete subclass is built.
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
import cn.rongcloud.contact.databinding.ContactPickSummaryBinding;

/**
 * Binding for fragment_group_member_mute_list: picking group members for the mute list: cancel, the checkable members and the pick summary.
 */
public abstract class FragmentGroupMemberMuteListBinding extends ViewDataBinding {
  /**
   * Binding of the included layout rather than a View; its own views and state are reached through
   * it.
   */
  @NonNull
  public final ContactPickSummaryBinding includePickSummary;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCancel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the subclass passes in the
   * views it found through its id map.
   */
  protected FragmentGroupMemberMuteListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContactPickSummaryBinding includePickSummary,
      RecyclerView recyclerView,
      TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includePickSummary = includePickSummary;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static FragmentGroupMemberMuteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience form that supplies the app's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGroupMemberMuteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and, when attachToRoot is true, becomes the parent the inflated
    // view is added to.
    return ViewDataBinding.<FragmentGroupMemberMuteListBinding>inflateInternal(inflater, R.layout.fragment_group_member_mute_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGroupMemberMuteListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the parentless overload below, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGroupMemberMuteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the result is detached and has no layout params from a
    // parent.
    return ViewDataBinding.<FragmentGroupMemberMuteListBinding>inflateInternal(inflater, R.layout.fragment_group_member_mute_list, null, false, component);
  }

  public static FragmentGroupMemberMuteListBinding bind(@NonNull View view) {
    // Uses the default component, for a view that was inflated without data binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGroupMemberMuteListBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated fragment_group_member_mute_list; the cast relies on the
    // binder mapping that layout to this type.
    return (FragmentGroupMemberMuteListBinding)bind(component, view, R.layout.fragment_group_member_mute_list);
  }
}
