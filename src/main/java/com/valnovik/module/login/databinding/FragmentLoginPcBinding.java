/*
 * Binding base for the fragment_login_pc layout. It exposes the layout's seven id'd views as final
 * fields and stores a LoginPcViewModel for a subclass to bind. Every inflate and bind factory
 * passes R.layout.fragment_login_pc down to ViewDataBinding. When no component is given, the
 * factories use DataBindingUtil's default component.
 */
package com.valnovik.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.login.R;
import com.valnovik.module.login.viewmodel.LoginPcViewModel;

public abstract class FragmentLoginPcBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPcImage;

  @NonNull
  public final TextView tvErrorTip;

  @NonNull
  public final TextView tvFirstTip;

  @NonNull
  public final TextView tvLoginPc;

  @NonNull
  public final TextView tvReScan;

  @NonNull
  public final TextView tvSecondTip;

  @Bindable
  protected LoginPcViewModel mViewModel;

  /**
   * The views come from the subclass's bindings array in this fixed order. _localFieldCount is the
   * number of observable slots the subclass tracks.
   */
  protected FragmentLoginPcBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, ImageView ivPcImage, TextView tvErrorTip, TextView tvFirstTip,
      TextView tvLoginPc, TextView tvReScan, TextView tvSecondTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivPcImage = ivPcImage;
    this.tvErrorTip = tvErrorTip;
    this.tvFirstTip = tvFirstTip;
    this.tvLoginPc = tvLoginPc;
    this.tvReScan = tvReScan;
    this.tvSecondTip = tvSecondTip;
  }

  /**
   * The subclass decides how assigning a model marks bindings for refresh.
   */
  public abstract void setViewModel(@Nullable LoginPcViewModel viewModel);

  @Nullable
  public LoginPcViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLoginPcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is false, the root's layout params are applied but the view is not added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginPcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginPcBinding>inflateInternal(inflater, R.layout.fragment_login_pc, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginPcBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the resulting root view has no parent layout params and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginPcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginPcBinding>inflateInternal(inflater, R.layout.fragment_login_pc, null, false, component);
  }

  /**
   * For a view already inflated from fragment_login_pc. The cast in the two-argument form depends
   * on the view coming from that layout.
   */
  public static FragmentLoginPcBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginPcBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoginPcBinding)bind(component, view, R.layout.fragment_login_pc);
  }
}
