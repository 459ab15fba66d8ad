/*
 * Declares the binding for the fragment_verify_pwd layout. Public final fields hold its views and
 * mViewModel holds the bound VerifyPwdViewModel. The static inflate and bind factories build
 * instances through ViewDataBinding and DataBindingUtil, while setViewModel is left abstract for a
 * subclass to implement.
 */
package com.valnovik.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.base.view.titlebar.CommonTitleBar;
import com.valnovik.module.login.R;
import com.valnovik.module.login.viewmodel.VerifyPwdViewModel;

public abstract class FragmentVerifyPwdBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbPwdVisible;

  @NonNull
  public final EditText etOldPwd;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvUpdateByFace;

  @NonNull
  public final TextView tvUpdateHint;

  @NonNull
  public final View viewLine;

  @Bindable
  protected VerifyPwdViewModel mViewModel;

  /**
   * The subclass passes in the views it has located along with _localFieldCount, the number of
   * observable fields it tracks.
   */
  protected FragmentVerifyPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbPwdVisible, EditText etOldPwd, CommonTitleBar titleBar, TextView tvNext,
      TextView tvUpdateByFace, TextView tvUpdateHint, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbPwdVisible = cbPwdVisible;
    this.etOldPwd = etOldPwd;
    this.titleBar = titleBar;
    this.tvNext = tvNext;
    this.tvUpdateByFace = tvUpdateByFace;
    this.tvUpdateHint = tvUpdateHint;
    this.viewLine = viewLine;
  }

  /**
   * An implementation is expected to store the model and trigger a rebind.
   */
  public abstract void setViewModel(@Nullable VerifyPwdViewModel viewModel);

  @Nullable
  public VerifyPwdViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVerifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVerifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. The view is attached to root
    // only when attachToRoot is true.
    return ViewDataBinding.<FragmentVerifyPwdBinding>inflateInternal(inflater, R.layout.fragment_verify_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVerifyPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVerifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the resulting view is detached and has no parent layout
    // params.
    return ViewDataBinding.<FragmentVerifyPwdBinding>inflateInternal(inflater, R.layout.fragment_verify_pwd, null, false, component);
  }

  @NonNull
  public static FragmentVerifyPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVerifyPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that has already been inflated. The cast assumes that view came from
    // fragment_verify_pwd.
    return (FragmentVerifyPwdBinding)bind(component, view, R.layout.fragment_verify_pwd);
  }
}
