/*
 * Declares typed access to the star multi-pick layout: one RecyclerView for company and
 * organization groups and one for star contacts, plus a bindable view model. Static factories
 * inflate fragment_star_multi_pick or bind an existing view of it. The subclass implements
 * setViewModel, and getViewModel returns the stored field.
 */
package cn.rongcloud.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import cn.rongcloud.contact.R;
import cn.rongcloud.picker.ContactMultiPickViewModel;

/**
 * Binding for fragment_star_multi_pick: the multi pick home: the company with its organization and departments, then the checkable star contacts.
 */
public abstract class FragmentStarMultiPickBinding extends ViewDataBinding {
  /**
   * Group and company list; the subclass sets its adapter from the view model's
   * groupCompanyAdapter.
   */
  @NonNull
  public final RecyclerView rvGroupCompany;

  /**
   * Star contact list, whose adapter comes from starContactAdapter.
   */
  @NonNull
  public final RecyclerView rvStarContact;

  /**
   * Backing field for the viewModel variable, null until a subclass sets it.
   */
  @Bindable
  protected ContactMultiPickViewModel mViewModel;

  /**
   * Both lists arrive already cast from the subclass's mapped slots.
   */
  protected FragmentStarMultiPickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvGroupCompany,
      RecyclerView rvStarContact) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvGroupCompany = rvGroupCompany;
    this.rvStarContact = rvStarContact;
  }

  /**
   * Each subclass stores the value and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable ContactMultiPickViewModel viewModel);

  @Nullable
  public ContactMultiPickViewModel getViewModel() {
    // Returns the last stored view model, or null.
    return mViewModel;
  }

  @NonNull
  public static FragmentStarMultiPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component; the other arguments pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStarMultiPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStarMultiPickBinding>inflateInternal(inflater, R.layout.fragment_star_multi_pick, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStarMultiPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStarMultiPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is detached.
    return ViewDataBinding.<FragmentStarMultiPickBinding>inflateInternal(inflater, R.layout.fragment_star_multi_pick, null, false, component);
  }

  public static FragmentStarMultiPickBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStarMultiPickBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of fragment_star_multi_pick for the cast to hold.
    return (FragmentStarMultiPickBinding)bind(component, view, R.layout.fragment_star_multi_pick);
  }
}
