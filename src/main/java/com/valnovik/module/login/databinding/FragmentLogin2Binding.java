/*
 * Binding base for the fragment_login2 layout. It exposes each view that has an id as a non-null
 * final field, and it stores the LoginViewModel2 that a concrete subclass binds to those views.
 * Every static inflate and bind factory passes R.layout.fragment_login2 down to ViewDataBinding.
 * When no component is given, the factories use DataBindingUtil's default component. Assigning the
 * model is left abstract, so the subclass decides what to mark dirty.
 */
package com.valnovik.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.base.view.CheckImageView;
import com.valnovik.module.login.R;
import com.valnovik.module.login.viewmodel.LoginViewModel2;

public abstract class FragmentLogin2Binding extends ViewDataBinding {
  @NonNull
  public final CheckImageView cbPwdVisible;

  @NonNull
  public final EditText etLoginAccount;

  @NonNull
  public final EditText etLoginPwd;

  @NonNull
  public final ImageView ivInputIcon;

  @NonNull
  public final ImageView ivLoginLogo;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginByFace;

  @NonNull
  public final TextView tvLoginWelcome;

  @NonNull
  public final View viewEditBg;

  @NonNull
  public final View viewEditLine;

  @Bindable
  protected LoginViewModel2 mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The view arguments
   * arrive in this fixed order from the subclass's bindings array, so that order and the field
   * order must stay in step.
   */
  protected FragmentLogin2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckImageView cbPwdVisible, EditText etLoginAccount, EditText etLoginPwd,
      ImageView ivInputIcon, ImageView ivLoginLogo, TextView tvForgetPwd, TextView tvLogin,
      TextView tvLoginByFace, TextView tvLoginWelcome, View viewEditBg, View viewEditLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbPwdVisible = cbPwdVisible;
    this.etLoginAccount = etLoginAccount;
    this.etLoginPwd = etLoginPwd;
    this.ivInputIcon = ivInputIcon;
    this.ivLoginLogo = ivLoginLogo;
    this.tvForgetPwd = tvForgetPwd;
    this.tvLogin = tvLogin;
    this.tvLoginByFace = tvLoginByFace;
    this.tvLoginWelcome = tvLoginWelcome;
    this.viewEditBg = viewEditBg;
    this.viewEditLine = viewEditLine;
  }

  /**
   * The implementation stores the model, sets a dirty bit and requests a rebind rather than
   * updating views at once.
   */
  public abstract void setViewModel(@Nullable LoginViewModel2 viewModel);

  @Nullable
  public LoginViewModel2 getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is false, the inflated tree gets root's layout params but is not added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLogin2Binding>inflateInternal(inflater, R.layout.fragment_login2, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no parent layout params and is left unattached.
   */
  @NonNull
  public static FragmentLogin2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLogin2Binding>inflateInternal(inflater, R.layout.fragment_login2, null, false, component);
  }

  /**
   * For a view already inflated from fragment_login2. The cast in the two-argument form depends on
   * the view coming from that layout.
   */
  public static FragmentLogin2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLogin2Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLogin2Binding)bind(component, view, R.layout.fragment_login2);
  }
}
