/*
 * Gives typed access to the seven views of fragment_contact_pick and to its ContactPickViewModel
 * variable. The inflate and bind overloads end in ViewDataBinding with this layout's id. The
 * non-deprecated ones supply DataBindingUtil's default component. The concrete binding passes the
 * found views to the constructor and implements setViewModel, which is the only writer of the
 * model field.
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
import androidx.viewpager.widget.ViewPager;
import cn.rongcloud.contact.R;
import cn.rongcloud.picker.ContactPickViewModel;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binding for fragment_contact_pick: the contact picker: cancel and search, the organization entries (group company, company, department) and the contact tabs.
 */
public abstract class FragmentContactPickBinding extends ViewDataBinding {
  @NonNull
  public final TextView ivCompany;

  @NonNull
  public final TextView ivDepartment;

  @NonNull
  public final TextView ivGroupCompany;

  @NonNull
  public final SmartTabLayout smartTabLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Null until setViewModel is called, and null again if it is called with null.
   */
  @Bindable
  protected ContactPickViewModel mViewModel;

  /**
   * Views come in the alphabetical order of the field names: company, department, group company,
   * tab layout, cancel, search, pager. A subclass must pass them in this order, because each one
   * is cast by its position.
   */
  protected FragmentContactPickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ivCompany,
      TextView ivDepartment,
      TextView ivGroupCompany,
      SmartTabLayout smartTabLayout,
      TextView tvCancel,
      TextView tvSearch,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCompany = ivCompany;
    this.ivDepartment = ivDepartment;
    this.ivGroupCompany = ivGroupCompany;
    this.smartTabLayout = smartTabLayout;
    this.tvCancel = tvCancel;
    this.tvSearch = tvSearch;
    this.viewPager = viewPager;
  }

  /**
   * Setting the model schedules a rebind that wires the three organization entries to it.
   */
  public abstract void setViewModel(@Nullable ContactPickViewModel viewModel);

  @Nullable
  public ContactPickViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentContactPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds getRoot()
    // to a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil and returns the binding class registered
    // for fragment_contact_pick.
    return ViewDataBinding.<FragmentContactPickBinding>inflateInternal(inflater, R.layout.fragment_contact_pick, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactPickBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout parameters are applied to the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentContactPickBinding>inflateInternal(inflater, R.layout.fragment_contact_pick, null, false, component);
  }

  public static FragmentContactPickBinding bind(@NonNull View view) {
    // For a view tree that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactPickBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_contact_pick layout, because the result is cast to
    // this type.
    return (FragmentContactPickBinding)bind(component, view, R.layout.fragment_contact_pick);
  }
}
