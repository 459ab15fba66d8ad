package com.valnovik.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.main.R;
import com.valnovik.module.main.viewmodel.MainViewModel;
import com.valnovik.module.main.widget.TabIndicatorItemView;

public abstract class ActivityMain2Binding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TextView tvFastMenu;

  @NonNull
  public final TabIndicatorItemView tiivChat;

  @NonNull
  public final TabIndicatorItemView tiivContact;

  @NonNull
  public final TabIndicatorItemView tiivFunction;

  @NonNull
  public final TabIndicatorItemView tiivHome;

  @NonNull
  public final TabIndicatorItemView tiivMe;

  @NonNull
  public final TabIndicatorItemView tiivNews;

  @Bindable
  protected MainViewModel mMainViewModel;

  protected ActivityMain2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, TextView tvFastMenu, TabIndicatorItemView tiivChat,
      TabIndicatorItemView tiivContact, TabIndicatorItemView tiivFunction,
      TabIndicatorItemView tiivHome, TabIndicatorItemView tiivMe, TabIndicatorItemView tiivNews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.tvFastMenu = tvFastMenu;
    this.tiivChat = tiivChat;
    this.tiivContact = tiivContact;
    this.tiivFunction = tiivFunction;
    this.tiivHome = tiivHome;
    this.tiivMe = tiivMe;
    this.tiivNews = tiivNews;
  }

  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMain2Binding>inflateInternal(inflater, R.layout.activity_main2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMain2Binding>inflateInternal(inflater, R.layout.activity_main2, null, false, component);
  }

  public static ActivityMain2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityMain2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMain2Binding)bind(component, view, R.layout.activity_main2);
  }
}
