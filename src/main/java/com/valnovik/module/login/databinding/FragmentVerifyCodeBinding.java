/*
 * Declares the binding for the verify-code layout. It holds that layout's views as final fields
 * plus a bindable VerifyCodeViewModel, and offers static inflate and bind factories that all
 * resolve to the fragment_verify_code layout. The overloads without a component fetch the default
 * DataBindingComponent and hand it to the deprecated variants, which do the work.
 */
package com.valnovik.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.base.view.titlebar.CommonTitleBar;
import com.valnovik.module.login.R;
import com.valnovik.module.login.viewmodel.VerifyCodeViewModel;

/**
 * Abstract because setViewModel is left to the concrete binding that inflating or binding the
 * layout produces.
 */
public abstract class FragmentVerifyCodeBinding extends ViewDataBinding {

  @NonNull public final CardView cvSendCode;

  @NonNull public final EditText etCode;

  @NonNull public final CommonTitleBar titleBar;

  @NonNull public final TextView tvCodeHint;

  @NonNull public final TextView tvNext;

  @NonNull public final TextView tvSendCode;

  @NonNull public final TextView tvSendPhone;

  @NonNull public final TextView tvSendPhoneTitle;

  @NonNull public final View viewLine;

  /**
   * Written through setViewModel and read by getViewModel; it stays null until a view model is
   * supplied.
   */
  @Bindable protected VerifyCodeViewModel mViewModel;

  protected FragmentVerifyCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvSendCode, EditText etCode, CommonTitleBar titleBar, TextView tvCodeHint,
      TextView tvNext, TextView tvSendCode, TextView tvSendPhone, TextView tvSendPhoneTitle,
      View viewLine) {
    // _localFieldCount sets how many observable fields the base class tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvSendCode = cvSendCode;
    this.etCode = etCode;
    this.titleBar = titleBar;
    this.tvCodeHint = tvCodeHint;
    this.tvNext = tvNext;
    this.tvSendCode = tvSendCode;
    this.tvSendPhone = tvSendPhone;
    this.tvSendPhoneTitle = tvSendPhoneTitle;
    this.viewLine = viewLine;
  }

  public abstract void setViewModel(@Nullable VerifyCodeViewModel viewModel);

  @Nullable
  public VerifyCodeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; the binding is returned
    // either way.
    return ViewDataBinding.<FragmentVerifyCodeBinding>inflateInternal(inflater, R.layout.fragment_verify_code, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view is not attached and parent-dependent layout
    // parameters of its root are not resolved.
    return ViewDataBinding.<FragmentVerifyCodeBinding>inflateInternal(inflater, R.layout.fragment_verify_code, null, false, component);
  }

  public static FragmentVerifyCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentVerifyCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding for a view that was already inflated from fragment_verify_code, using
    // the given component.
    return (FragmentVerifyCodeBinding)bind(component, view, R.layout.fragment_verify_code);
  }
}
