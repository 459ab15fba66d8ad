/*
 * Declares the view fields and view-model slot for the fragment_setting layout, plus static
 * factories that either inflate that layout or bind an existing view of it, all through
 * ViewDataBinding. A concrete subclass supplies setViewModel and the code that pushes
 * SettingViewModel values into these views.
 */
package com.valnovik.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.base.view.MarkPointView;
import com.valnovik.base.view.titlebar.CommonTitleBar;
import com.valnovik.module.mine.R;
import com.valnovik.module.mine.viewmodel.SettingViewModel;

public abstract class FragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final MarkPointView mpvFontSize;

  @NonNull
  public final ConstraintLayout rlAbout;

  @NonNull
  public final RelativeLayout rlClearCacheContainer;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAboutTitle;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvFontSize;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvNotification;

  /**
   * Stored by the subclass's setViewModel and returned by getViewModel; it is null until a view
   * model is set.
   */
  @Bindable
  protected SettingViewModel mViewModel;

  /**
   * _localFieldCount goes to the base class as the number of observed field slots the subclass
   * will use.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MarkPointView mpvFontSize, ConstraintLayout rlAbout, RelativeLayout rlClearCacheContainer,
      CommonTitleBar titleBar, TextView tvAbout, TextView tvAboutTitle, TextView tvCacheSize,
      TextView tvFontSize, TextView tvLogout, TextView tvNotification) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mpvFontSize = mpvFontSize;
    this.rlAbout = rlAbout;
    this.rlClearCacheContainer = rlClearCacheContainer;
    this.titleBar = titleBar;
    this.tvAbout = tvAbout;
    this.tvAboutTitle = tvAboutTitle;
    this.tvCacheSize = tvCacheSize;
    this.tvFontSize = tvFontSize;
    this.tvLogout = tvLogout;
    this.tvNotification = tvNotification;
  }

  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @Nullable
  public SettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot false, root only supplies layout
    // parameters and the new view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root view gets no layout parameters from a
    // container.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of a fragment_setting inflation, and the base result is
    // cast to this type.
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
