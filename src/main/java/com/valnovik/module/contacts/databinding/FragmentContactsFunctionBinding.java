/*
 * Declares the typed holder for the fragment_contacts_function layout: three TextView fields for
 * the rows and a bindable ContactsFunctionViewModel slot. Callers get an instance from one of the
 * static inflate or bind factories, all of which pass R.layout.fragment_contacts_function to
 * ViewDataBinding. They then hand over the view model through setViewModel, whose body is in
 * FragmentContactsFunctionBindingImpl.
 */
package com.valnovik.module.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.contacts.R;
import com.valnovik.module.contacts.ui.ContactsFunctionViewModel;

/**
 * Binding for fragment_contacts_function: the group company, own company and own department
 * entries, each clicking through to its view model handler.
 */
public abstract class FragmentContactsFunctionBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvGroupCompany;

  @NonNull
  public final TextView tvMyCompany;

  @NonNull
  public final TextView tvMyDepartment;

  /**
   * FragmentContactsFunctionBindingImpl.setViewModel writes this field and getViewModel reads it;
   * it is null until a view model is set.
   */
  @Bindable
  protected ContactsFunctionViewModel mViewModel;

  /**
   * The views arrive already resolved from the inflated hierarchy. _localFieldCount is the number
   * of observable fields the subclass tracks and goes straight to ViewDataBinding.
   */
  protected FragmentContactsFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvGroupCompany,
      TextView tvMyCompany,
      TextView tvMyDepartment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGroupCompany = tvGroupCompany;
    this.tvMyCompany = tvMyCompany;
    this.tvMyDepartment = tvMyDepartment;
  }

  /**
   * Abstract because the subclass pairs storing the value with its dirty-flag bookkeeping and a
   * rebind request.
   */
  public abstract void setViewModel(@Nullable ContactsFunctionViewModel viewModel);

  @Nullable
  public ContactsFunctionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentContactsFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component, so any component set through DataBindingUtil also
    // applies here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater rules: when attachToRoot is false, root only
    // supplies layout parameters for the new root view.
    return ViewDataBinding.<FragmentContactsFunctionBinding>inflateInternal(inflater, R.layout.fragment_contacts_function, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactsFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no parent layout parameters and is not
    // attached anywhere.
    return ViewDataBinding.<FragmentContactsFunctionBinding>inflateInternal(inflater, R.layout.fragment_contacts_function, null, false, component);
  }

  public static FragmentContactsFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactsFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps a view that is already inflated onto this binding. The cast holds because the layout id
    // picks this binding type.
    return (FragmentContactsFunctionBinding)bind(component, view, R.layout.fragment_contacts_function);
  }
}
