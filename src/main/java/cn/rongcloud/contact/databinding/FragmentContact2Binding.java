/*
 * Gives typed access to the views of the fragment_contact2 layout and to its ContactViewModel2
 * variable. The static inflate and bind overloads create the binding or attach it to a view. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated ones,
 * which hand this layout's id to ViewDataBinding. The concrete binding built there fills the final
 * view fields through the constructor and implements setViewModel.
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
import cn.rongcloud.contactx.ContactViewModel2;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binding for fragment_contact2: the contacts tab of the enterprise IM: the organization entries (group company, company, department) and the recent, star and group tabs.
 */
public abstract class FragmentContact2Binding extends ViewDataBinding {
  @NonNull
  public final TextView ivCompany;

  @NonNull
  public final TextView ivDepartment;

  @NonNull
  public final TextView ivGroupCompany;

  @NonNull
  public final SmartTabLayout smartTabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Returned by getViewModel. Only a subclass's setViewModel writes it, so it is null until that
   * has been called.
   */
  @Bindable
  protected ContactViewModel2 mViewModel;

  /**
   * The views arrive already found in the inflated tree, in alphabetical order of the field names,
   * and a subclass must pass them in that order. _localFieldCount is the number of observed
   * fields; the concrete class passes zero.
   */
  protected FragmentContact2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ivCompany,
      TextView ivDepartment,
      TextView ivGroupCompany,
      SmartTabLayout smartTabLayout,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCompany = ivCompany;
    this.ivDepartment = ivDepartment;
    this.ivGroupCompany = ivGroupCompany;
    this.smartTabLayout = smartTabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Setting the model also schedules a rebind, which wires the organization entries' clicks to the
   * model.
   */
  public abstract void setViewModel(@Nullable ContactViewModel2 viewModel);

  @Nullable
  public ContactViewModel2 getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentContact2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds getRoot()
    // to a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContact2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil and returns the binding registered for
    // fragment_contact2.
    return ViewDataBinding.<FragmentContact2Binding>inflateInternal(inflater, R.layout.fragment_contact2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContact2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContact2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentContact2Binding>inflateInternal(inflater, R.layout.fragment_contact2, null, false, component);
  }

  public static FragmentContact2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContact2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_contact2 layout, because the result is
    // cast to this type.
    return (FragmentContact2Binding)bind(component, view, R.layout.fragment_contact2);
  }
}
