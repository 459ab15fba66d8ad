/*
 * Abstract data binding for the include_group_company layout. It holds the three entry TextViews
 * and a ContactPickViewModel variable. Every static inflate and bind overload ends in
 * ViewDataBinding with this layout id, which creates the concrete binding for that layout. The
 * overloads without a component pass DataBindingUtil's default component. setViewModel is
 * implemented by IncludeGroupCompanyBindingImpl, which stores the model and wires the entries'
 * click listeners to it on the next rebind.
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
import cn.rongcloud.contact.R;
import cn.rongcloud.picker.ContactPickViewModel;

/**
 * Binding for include_group_company: the organization entries of the picker: group company, company, department.
 */
public abstract class IncludeGroupCompanyBinding extends ViewDataBinding {
  @NonNull
  public final TextView ivCompany;

  @NonNull
  public final TextView ivDepartment;

  @NonNull
  public final TextView ivGroupCompany;

  /**
   * The bound model. It is null until setViewModel is called, and getViewModel reads it back
   * without scheduling any work.
   */
  @Bindable
  protected ContactPickViewModel mViewModel;

  protected IncludeGroupCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ivCompany,
      TextView ivDepartment,
      TextView ivGroupCompany) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCompany = ivCompany;
    this.ivDepartment = ivDepartment;
    this.ivGroupCompany = ivGroupCompany;
  }

  /**
   * IncludeGroupCompanyBindingImpl stores the model, marks it dirty and requests a rebind. Passing
   * null removes the click listeners of all three entries on that rebind.
   */
  public abstract void setViewModel(@Nullable ContactPickViewModel viewModel);

  @Nullable
  public ContactPickViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IncludeGroupCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeGroupCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root. Otherwise root, if given, only
    // supplies layout parameters.
    return ViewDataBinding.<IncludeGroupCompanyBinding>inflateInternal(inflater, R.layout.include_group_company, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeGroupCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeGroupCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached, because root is null and attachToRoot is false, so the caller must
    // add getRoot() to a parent itself.
    return ViewDataBinding.<IncludeGroupCompanyBinding>inflateInternal(inflater, R.layout.include_group_company, null, false, component);
  }

  public static IncludeGroupCompanyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeGroupCompanyBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout. The cast holds because the layout id selects
    // this binding class.
    return (IncludeGroupCompanyBinding)bind(component, view, R.layout.include_group_company);
  }
}
